/*
 * Builds the editing panel for an EventConfigModel: a list of event groups on the left and, on the
 * right, tabs for basic fields, the event factory with its parameters, and pre/post triggers.
 * Selecting a group in the list runs selectEventAction, which points every wrapper, the factory
 * text, the parameter table and both trigger tables at that EventGroupModel. The trigger, factory
 * and delete actions read the current group back from eventViewer's selection, so they act on
 * whatever group the list shows as selected. Context menus add and delete groups and add, move and
 * delete triggers; each change ends by resetting a viewer's input so it re-reads the model. The
 * factory shown for a group is merged with its description from EventFactoryDescriptionModel by
 * getEventFactoryDescription.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;
import jp.co.eldeto.fw.producer.framework.event.composite.EventConfigFactoryContentProvider;
import jp.co.eldeto.fw.producer.framework.event.composite.EventGroupTableProvider;
import jp.co.eldeto.fw.producer.framework.event.composite.EventTriggerTableViewer;
import jp.co.eldeto.fw.producer.framework.event.dialog.EventDialog;
import jp.co.eldeto.fw.producer.framework.event.dialog.EventFactoryDescriptionListDialog;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryDescriptionModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.event.models.PostTriggerModel;
import jp.co.eldeto.fw.producer.framework.event.models.PreTriggerModel;
import jp.co.eldeto.fw.producer.framework.event.models.TriggerModel;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;
import org.eclipse.ui.part.CellEditorActionHandler;

/**
 * Two-column grid whose left cell holds the event list and whose right cell holds the tab folder;
 * the viewer and widget fields are filled while the constructor builds the tabs and the list.
 */
public class EventConfigComposite extends GridComposite {

    /**
     * モデル
     */
    private EventConfigModel model;

	/**
	 * エディタ
	 */
	private FrameworkPageEditor editor;

	/**
	 * イベントリストViewer
	 */
    private TableViewer eventViewer;

	/**
	 * イベントファクトリーリストViewer
	 */
    private TableViewer eventPointViewer;

	/**
	 * イベントプロパティViewer
	 */
    private TableViewer eventFactoryViewer;

	/**
	 * プリトリガーViewer
	 */
	private EventTriggerTableViewer preTriggerViewer;
	
	/**
	 * ポストトリガーViewer
	 */
	private EventTriggerTableViewer postTriggerViewer;
	
	/**
	 * ファクトリパラメタViewer
	 */
	private ParameterTableViewer parameterTableViewer;
	
	/**
	 * ラッパー
	 */
	private WidgetWrapper keyWarpper = null;
	/**
	 * Each wrapper is created in createEvent with one Text and a property name, and is re-pointed
	 * at a model through setModel by selectEventAction, or at an empty group by deleteEventAction.
	 */
	private WidgetWrapper nameWarpper = null;
	private WidgetWrapper descWarpper = null;
	private WidgetWrapper factoryWarpper = null;
	private WidgetWrapper resultWarpper = null;
	private WidgetWrapper classWarpper = null;

	/**
	 * txtName, txtKey and txtDescription are editable and registered with the editor's text action
	 * handler; txtClass, txtResult and txtFactory are read-only and change only through their
	 * select buttons or the selection code.
	 */
	private Text txtName;
	private Text txtKey;
	private Text txtClass;
	private Text txtResult;
	private Text txtDescription;
	private Text txtFactory;

	/**
	 * Taken from the editor in the constructor before any tab is built, because createTrigger
	 * hands cellActionHandler to both trigger viewers.
	 */
	TextActionHandler textActionHandler;
	CellEditorActionHandler cellActionHandler;

    /**
     * 
     * コンストラクタ
     * @param parent
     * @param model
     * @param editor
     */
	public EventConfigComposite(Composite parent, EventConfigModel model, FrameworkPageEditor editor) {
		// Two columns so the left and right boxes sit side by side.
		super(parent, 2, 10, 5);
        this.model = model;
		this.editor = editor;
		// These assignments must stay ahead of the createTrigger call below, or the trigger
		// viewers would receive a null handler.
		textActionHandler = editor.getTextActionHandler();
		cellActionHandler = editor.getCellActionHandler();

		// 初期設定
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
  		
		// オブジェクト
		Composite leftComposite = null;
		Composite rightComposite = null;
		
		// 基本色作成
		final Color color = new Color(this.getDisplay(), 255, 255,	255);
		
		// 左ボックス
		leftComposite = new GridComposite(this, 1, 0, 0);		
		// FILL_VERTICAL only, so the left box takes its width from the event table's widthHint of
		// 150 while the right box takes the remaining space.
		GridData gi = new GridData(GridData.FILL_VERTICAL);
		leftComposite.setLayoutData(gi);
		
		// 右ボックス
		rightComposite = new GridComposite(this, 1, 0, 0);		
		gi = new GridData(GridData.FILL_BOTH);
        gi.horizontalIndent = 15;
		rightComposite.setLayoutData(gi);
		
		// タブ位置
		new Label(rightComposite, SWT.NONE);

		// タブフォルダ
		CTabFolder tabFolder = new CTabFolder(rightComposite, SWT.TOP | SWT.BORDER | SWT.FLAT);
  		gi = new GridData(GridData.FILL_BOTH);
		tabFolder.setLayoutData(gi);
		tabFolder.setBackground(color);
		final Color selectionColor = new Color(getDisplay(),215,215,255);
		tabFolder.setSelectionBackground(new Color[] {selectionColor}, new int[0]);
		// Both colors are disposed when the tab folder is, which happens when this composite is
		// disposed.
		tabFolder.addDisposeListener(new DisposeListener() {
			@Override
            public void widgetDisposed(DisposeEvent e) {
				color.dispose();
				selectionColor.dispose();
			}
		});
		
		// イベント情報
		CTabItem eventItem = new CTabItem(tabFolder, SWT.NONE);
		eventItem.setText(Messages.getString("EventConfigComposite.0")); //$NON-NLS-1$
		eventItem.setControl(createEvent(tabFolder));

		// イベントファクトリリスト
		CTabItem factoryItem = new CTabItem(tabFolder, SWT.NONE);
		factoryItem.setText(Messages.getString("EventConfigComposite.1")); //$NON-NLS-1$
		factoryItem.setControl(createFactory(tabFolder));

		// トリガー
		CTabItem triggerItem = new CTabItem(tabFolder, SWT.NONE);
		triggerItem.setText(Messages.getString("EventConfigComposite.2")); //$NON-NLS-1$
		// All three tabs are built before createEventList, so the wrappers and trigger viewers
		// that selectEventAction uses exist before the list can report a selection.
		triggerItem.setControl(createTrigger(tabFolder));

		// 左ボックス作成
		createEventList(leftComposite);

		// イベントリスト部設定
		eventViewer.setInput(model);

		// タブ選択
		tabFolder.setSelection(eventItem);

	}

	/**
	 * ファクトリ情報
	 * 
	 * @param parent 親コンポジット
	 * @return コンポジット
	 */
	private Composite createFactory(Composite parent) {

		// コンポジット
		parent = new GridComposite(parent, 2, 5, 5);
		// The parameter is reused for the new tab content composite, which is what the method
		// returns to become the tab's control.
		GridData gi = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gi);

		// タイトル
		Label factoryLabel = new Label(parent,
				SWT.NONE);
		factoryLabel.setText(Messages.getString("EventConfigComposite.3")); //$NON-NLS-1$
		factoryLabel.setBackground(parent.getBackground());

		// Blank filler for the second column, so each row is either a title plus filler or a field
		// plus its button.
		new Label(parent, SWT.NONE);

		// ファクトリ名
		txtFactory = new Text(parent,
						SWT.BORDER | SWT.READ_ONLY);
		gi = new GridData(GridData.FILL_HORIZONTAL);
		txtFactory.setLayoutData(gi);
		txtFactory.setBackground(parent.getBackground());
		txtFactory.setEditable(false);

		// ボタン
		Button factoryButton = new Button(parent, SWT.PUSH | SWT.FLAT);
		factoryButton.setText(CoreConst.MB_SELECT);
		factoryButton.addSelectionListener(new SelectionListener() {
			@Override
            public void widgetSelected(SelectionEvent arg0) {
				// Opens the factory selection dialog for the group now selected in the event list.
				selectionFactoryAction();
			}
			
			@Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
		
		// タイトル
		Label propertyLabel = new Label(parent,
				SWT.NONE);
		propertyLabel.setText(Messages.getString("EventConfigComposite.4")); //$NON-NLS-1$
		propertyLabel.setBackground(parent.getBackground());

		new Label(parent, SWT.NONE);
		
		// The table receives the factory's children as input; names are shown but fixed,
		// descriptions and values can be edited, and key and kind columns are hidden.
		parameterTableViewer = new ParameterTableViewer(parent, this.editor.getCellActionHandler());
		parameterTableViewer.setContentProvider(new EventConfigFactoryContentProvider());
		parameterTableViewer.setEditName(false);
		parameterTableViewer.setEditDesc(true);
		parameterTableViewer.setEditKey(false);
		parameterTableViewer.setEditKind(false);
		parameterTableViewer.setEditValue(true);
		parameterTableViewer.setShowKey(false);
		parameterTableViewer.setShowKind(false);
		parameterTableViewer.setShowValue(true);
		parameterTableViewer.setShowName(true);
		parameterTableViewer.setShowDesc(true);
		gi = new GridData(GridData.FILL_BOTH);
		parameterTableViewer.getTable().setLayoutData(gi);
		
        return parent;
	}

	/**
	 * トリガー情報
	 * 
	 * @param parent 親コンポジット
	 * @return コンポジット
	 */
	private Composite createTrigger(Composite parent) {

		// コンポジット
		parent = new GridComposite(parent, 1, 5, 5);
		// One column, so the pre-trigger title and table are stacked above the post-trigger ones,
		// each table filling the space it gets.
		GridData gi = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gi);
		
		Label preTriggerTitle = new Label(parent, SWT.NONE);
		preTriggerTitle.setText(Messages.getString("EventConfigComposite.5")); //$NON-NLS-1$
		preTriggerTitle.setBackground(parent.getBackground());

		Table preTriggerTable = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		gi = new GridData(GridData.FILL_BOTH);
		preTriggerTable.setLayoutData(gi);
		// Both trigger viewers are given the same group as input in selectEventAction; the filter
		// keeps only PreTriggerModel children here, and the name "pre-trigger" is what
		// createTriggerAction checks to pick the new model's class.
		preTriggerViewer = new EventTriggerTableViewer(preTriggerTable, cellActionHandler, "pre-trigger"); //$NON-NLS-1$
		preTriggerViewer.addFilter(new InstanceFilter(PreTriggerModel.class));
		createTriggerActionMenu(preTriggerViewer);
		
		Label postTriggerTitle = new Label(parent, SWT.NONE);
		postTriggerTitle.setText(Messages.getString("EventConfigComposite.6")); //$NON-NLS-1$
		postTriggerTitle.setBackground(parent.getBackground());

		Table postTriggerTable = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		gi = new GridData(GridData.FILL_BOTH);
		postTriggerTable.setLayoutData(gi);
		// Same group input as the pre-trigger table, filtered to PostTriggerModel; "post-trigger"
		// selects PostTriggerModel in createTriggerAction.
		postTriggerViewer = new EventTriggerTableViewer(postTriggerTable, cellActionHandler, "post-trigger"); //$NON-NLS-1$
		postTriggerViewer.addFilter(new InstanceFilter(PostTriggerModel.class));
		createTriggerActionMenu(postTriggerViewer);

        return parent;
	}

    /**
     * 
     * アクションメニューを作成
     * @param ctrl
     */
    private void createTriggerActionMenu(TableViewer ctrl) {
    	
        // The same menu is built for each trigger viewer; every action passes getViewer() to its
        // handler, so one set of handlers serves both tables and tells them apart by type and
        // name.
        ViewerMenuManager menuMgr = new ViewerMenuManager(ctrl);

        ViewerAction action;
  
        action = new ViewerAction() {
            @Override
            public void run() {
            	createTriggerAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_ADD);
        action.setForce(true);
        menuMgr.add(action);
        
        ViewerSeparator separator1 = new ViewerSeparator();
        separator1.setSelection(true);
        menuMgr.add(separator1);

        action = new ViewerAction() {
            @Override
            public void run() {
            	upTriggerAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_UP);
        action.setForce(true);
        action.setSelection(true);
        menuMgr.add(action);
        
        action = new ViewerAction() {
            @Override
            public void run() {
            	downTriggerAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_DOWN);
        action.setSelection(true);
        action.setForce(true);
        menuMgr.add(action);		
        
        ViewerSeparator separator2 = new ViewerSeparator();
        separator2.setSelection(true);
        menuMgr.add(separator2);

        action = new ViewerAction() {
            @Override
            public void run() {
            	deleteTriggerAction(getViewer());
            }
        };
        action.setText(CoreConst.MB_DELETE);
        action.setForce(true);
        action.setSelection(true);
        // The Delete key also triggers this action.
        action.setAccelerator(SWT.DEL);
        menuMgr.add(action);
        
    }
    
    
    /**
     * @param viewer 
     * 
     */
    protected void downTriggerAction(Viewer viewer) {
    	
        // Handlers are reached only through the trigger menus, so the instanceof check guards the
        // cast to EventTriggerTableViewer.
        if (viewer instanceof EventTriggerTableViewer) {
        	
            EventTriggerTableViewer tableViewer = (EventTriggerTableViewer) viewer;
            
            // 選択なしの場合、異常
            if (tableViewer.getSelection().isEmpty()) {
                return;
            }

            TriggerModel element = (TriggerModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
            // The group comes from the event list, not from the trigger table, so the action works
            // on the group currently selected there.
            EventGroupModel group = (EventGroupModel) ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();
            // The index is in the group's full child list, which holds both pre and post triggers;
            // with idx 2 the child is moved to position 3 before the group is re-sorted with
            // InstanceComparator and the table input is reset to re-read it.
            int idx = group.getChildIndex(element);
            
            group.moveChild(idx, idx + 1);
            
            // ソート
            group.sort(new InstanceComparator(EventGroupModel.CHILD_MODELS));
            
            // 更新
            tableViewer.setInput(group);
            
        }
    }

    /**
     * @param viewer 
     * 
     */
    protected void upTriggerAction(Viewer viewer) {
    	
        if (viewer instanceof EventTriggerTableViewer) {
        	
            EventTriggerTableViewer tableViewer = (EventTriggerTableViewer) viewer;
            
            // 選択なしの場合、異常
            if (tableViewer.getSelection().isEmpty()) {
                return;
            }

            TriggerModel element = (TriggerModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
            EventGroupModel group = (EventGroupModel) ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();
            int idx = group.getChildIndex(element);
            
            // Mirror of downTriggerAction: with idx 2 the child is moved to position 1, then the
            // group is re-sorted and the table reloaded.
            group.moveChild(idx, idx - 1);
            
            // ソート
            group.sort(new InstanceComparator(EventGroupModel.CHILD_MODELS));
            
            // 更新
            tableViewer.setInput(group);
            
        }
    }

    /**
     * @param viewer 
     * 
     */
    protected void deleteTriggerAction(Viewer viewer) {
    	
        if (viewer instanceof EventTriggerTableViewer) {
        	
            EventTriggerTableViewer tableViewer = (EventTriggerTableViewer) viewer;
            
            // 選択なしの場合、異常
            if (tableViewer.getSelection().isEmpty()) {
                return;
            }

            // Only the first selected trigger is handled; its display name is shown in the
            // confirmation, and declining leaves the model untouched.
            TriggerModel element = (TriggerModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
            
            // 削除確認ダイアログ
            if (!CommonDialog.DeleteConfirmDialog(getShell(), element.getDisplayName())) {
                return;
            }

            EventGroupModel group = (EventGroupModel) ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();
            
            // 削除して更新
            element.remove();
            // The element removes itself from the model; resetting the input to the group makes
            // the table drop the deleted row.
            tableViewer.setInput(group);
            
        }
    }
	
    /**
     * @param viewer 
     */
    protected void createTriggerAction(Viewer viewer) {
    	
        if (viewer instanceof EventTriggerTableViewer) {

            // ビューア取得
            EventTriggerTableViewer tableViewer = (EventTriggerTableViewer) viewer;

            TriggerModel new_model;
            // The viewer's name decides the trigger class; a viewer with any other name returns
            // before anything is created.
            if (tableViewer.getName().equals("pre-trigger")) {
            	new_model = new PreTriggerModel();            	
            } else if (tableViewer.getName().equals("post-trigger")) {
            	new_model = new PostTriggerModel(); 
            } else {
            	
            	return;
            }

            EventGroupModel element = (EventGroupModel) ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();
            // With no group selected in the event list there is nothing to add the trigger to, so
            // the new model is discarded.
            if (element == null) {
                return;
            }
            
            //　一意文字列取得
            String displayName = element.getUnique("trigger","display-name");
            // The display name is produced by the group's getUnique from the base "trigger" and
            // the "display-name" property.
            new_model.setDisplayName(displayName);
            
            // 更新
            element.addChild(new_model);
            
            // ソート
            element.sort(new InstanceComparator(EventGroupModel.CHILD_MODELS));
            
            // After adding and re-sorting, the input is reset to the group so the filtered table
            // shows the new trigger.
            tableViewer.setInput(element);
            
        }
    }
	
	/**
	 * 基本情報
	 * 
	 * @param parent 親コンポジット
	 * @return コンポジット
	 */
	private Composite createEvent(Composite parent) {

		// コンポジット
		parent = new GridComposite(parent, 2, 5, 5);
		// Two columns: each field is a title plus filler row, then the field plus either a filler
		// or a select button.
		GridData gi = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gi);

		// 表示名
		Label txtLabel = new Label(parent, SWT.NONE);
		txtLabel.setText(Messages.getString("EventConfigComposite.8")); //$NON-NLS-1$
		txtLabel.setBackground(parent.getBackground());

		new Label(parent, SWT.NONE);
		
		txtName = new Text(parent, SWT.BORDER);
		gi = new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gi);
		// TextActionHandler routes the editor's cut, copy, paste and similar actions to this field
		// while it has focus.
		editor.getTextActionHandler().addText(txtName);
		// Whenever this wrapper reports a change, the event list is refreshed so its rows can show
		// the edited display name.
		nameWarpper = new WidgetWrapper(txtName, null, "display-name");
		nameWarpper.addPropertyChangeListener(new PropertyChangeListener(){
			@Override
            public void propertyChange(PropertyChangeEvent evt) {
				eventViewer.refresh();
			}			
		});

		new Label(parent, SWT.NONE);
		
		// 名称
		Label keyLabel = new Label(parent, SWT.NONE);
		keyLabel.setText(Messages.getString("EventConfigComposite.9")); //$NON-NLS-1$
		keyLabel.setBackground(parent.getBackground());

		new Label(parent, SWT.NONE);
		
		txtKey = new Text(parent, SWT.BORDER);
		gi = new GridData(GridData.FILL_HORIZONTAL);
		txtKey.setLayoutData(gi);
		editor.getTextActionHandler().addText(txtKey);
		keyWarpper = new WidgetWrapper(txtKey, null, "event-key");
		keyWarpper.addPropertyChangeListener(new PropertyChangeListener(){
			@Override
            public void propertyChange(PropertyChangeEvent evt) {
				
			}			
		});

		new Label(parent, SWT.NONE);
		
		// 実装クラス
		Label classLabel = new Label(parent,
				SWT.NONE);
		classLabel.setText(Messages.getString("EventConfigComposite.10")); //$NON-NLS-1$
		classLabel.setBackground(parent.getBackground());

		new Label(parent, SWT.NONE);
		
		txtClass = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		gi = new GridData(GridData.FILL_HORIZONTAL);
		txtClass.setLayoutData(gi);
		txtClass.setBackground(parent.getBackground());
		// Read-only; its text is set only by selectCalssAction, and classWarpper ties the field to
		// the "event-class" property.
		txtClass.setEditable(false);
		classWarpper = new WidgetWrapper(txtClass, null, "event-class");
		
		Button classButton = new Button(parent, SWT.PUSH | SWT.FLAT);
		classButton.setText(CoreConst.MB_SELECT);
		classButton.addSelectionListener(new SelectionListener() {
			@Override
            public void widgetSelected(SelectionEvent arg0) {
				selectCalssAction();
			}
			
			@Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
		
		// 戻り値
		Label resultLabel = new Label(parent,
				SWT.NONE);
		resultLabel.setText(Messages.getString("EventConfigComposite.11")); //$NON-NLS-1$
		resultLabel.setBackground(parent.getBackground());
		
		new Label(parent, SWT.NONE);
		
		txtResult = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		gi = new GridData(GridData.FILL_HORIZONTAL);
		txtResult.setLayoutData(gi);
		txtResult.setBackground(parent.getBackground());
		txtResult.setEditable(false);
		// Read-only like the class field; filled by selectResultAction and tied to "event-result".
		resultWarpper = new WidgetWrapper(txtResult, null, "event-result");
		
		Button resultButton = new Button(parent, SWT.PUSH | SWT.FLAT);
		resultButton.setText(CoreConst.MB_SELECT);
		resultButton.addSelectionListener(new SelectionListener() {
			@Override
            public void widgetSelected(SelectionEvent arg0) {
				selectResultAction();
			}
			
			@Override
            public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});
		
		// 説明
		Label descLabel = new Label(parent,
				SWT.NONE);
		descLabel.setText(Messages.getString("EventConfigComposite.12")); //$NON-NLS-1$
		descLabel.setBackground(parent.getBackground());

		new Label(parent, SWT.NONE);
		
		txtDescription = new Text(parent, SWT.BORDER);
		gi = new GridData(GridData.FILL_HORIZONTAL);
		txtDescription.setLayoutData(gi);
		editor.getTextActionHandler().addText(txtDescription);
		// Last field in this tab; the filler label after it completes the two-column row.
		descWarpper = new WidgetWrapper(txtDescription, null, "description");
		descWarpper.addPropertyChangeListener(new PropertyChangeListener(){
			@Override
            public void propertyChange(PropertyChangeEvent evt) {
				
			}	
		});
		new Label(parent, SWT.NONE);
		
		return parent;
	}

	/**
	 * イベントファクトリ選択
	 */
	protected void selectionFactoryAction() {
		
        // 選択なしの場合、異常
        if (eventViewer.getSelection().isEmpty()) {
            return;
        }

        // イベントグループ取得
        EventGroupModel element = (EventGroupModel) ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();        

        // ダイアログを開く
        EventFactoryDescriptionListDialog dialog = new EventFactoryDescriptionListDialog(getShell(), element);
        // The dialog is given the selected group; after OK the factory is read back from the group
        // rather than from the dialog.
        if (dialog.open() == Window.OK) {

        	// イベントファクトリ取得して設定
        	EventFactoryModel factory = element.getEventFactory();
        	// When the group has no factory after OK, the factory text and parameter table keep
        	// their previous content.
        	if (factory != null) {
        		txtFactory.setText(factory.getFactoryName());
        		// Here the factory's children are shown as they stand, without the description
        		// merge that selectEventAction applies through getEventFactoryDescription.
        		parameterTableViewer.setInput(factory.getChildren());
        	}
        }
        
	}

	/**
	 * クラス選択
	 */
	private void selectCalssAction() {
		
		// The descriptor limits choice to classes of the framework's Event type; the field's
		// current text is passed to the dialog and its returned string replaces that text.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
		cpd.setSuperType("jp.co.eldeto.framework.base.event.Event");
		cpd.setSuperClass("jp.co.eldeto.framework.base.event.Event");
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		
		txtClass.setText(dialog.open(txtClass.getText()));
	}

	/**
	 * 結果選択
	 */
	private void selectResultAction() {
		
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
		cpd.setSuperType("jp.co.eldeto.framework.base.event.EventResult");
        // Raw list of interface names; EventResult is set both as super type and as the only
        // interface.
        List  inf = new ArrayList();
        inf.add("jp.co.eldeto.framework.base.event.EventResult");
        cpd.setInterfaces(inf);
        
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		
		txtResult.setText(dialog.open(txtResult.getText()));
	}

	/**
	 * イベントリスト削除
	 * 
	 * @param ctrl
	 */
    protected void deleteEventAction(TableViewer ctrl) {
    	
        // 選択なしの場合、異常
        if (eventViewer.getSelection().isEmpty()) {
            return;
        }

        // The event table is SWT.SINGLE, so the first element is the only selected group; the ctrl
        // argument is not used.
        Object element = ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();
        EventGroupModel item = (EventGroupModel) element;

        // 削除確認ダイアログ
        if (!CommonDialog.DeleteConfirmDialog(getShell(), item.getDisplayName())) {
            return;
        }

        // 削除して更新
        item.remove();
        // The input is reset to the model so the table re-reads its children without the removed
        // group.
        eventViewer.setInput(model);
        
        // リストに項目がある場合は一番上を選択
        if (eventViewer.getTable().getItemCount() > 0) {
        	
    		// Programmatic setSelection notifies the selection listener, so selectEventAction
    		// rebinds all fields to the new first group.
    		eventViewer.setSelection(new StructuredSelection(eventViewer.getElementAt(0)));
        	
        } else {
    
        	// 自動的な選択が無い場合は画面を空にする
            EventGroupModel empty = new EventGroupModel();
            // With the list empty, every wrapper and both trigger tables are pointed at a fresh,
            // unattached group so nothing stays bound to the deleted one.
            keyWarpper.setModel(empty);
            nameWarpper.setModel(empty);
            descWarpper.setModel(empty);
            classWarpper.setModel(empty);
            resultWarpper.setModel(empty);
            preTriggerViewer.setInput(empty);
            postTriggerViewer.setInput(empty);

    		txtFactory.setText("");
    		EventFactoryModel factory = new EventFactoryModel();
    		// A blank factory supplies an empty child list, so the parameter table is cleared as
    		// well.
    		parameterTableViewer.setInput(factory.getChildren());
    		
        }
    }

	/**
	 * イベントリスト作成
	 * 
	 * @param ctrl
	 */
    protected void createEventAction(TableViewer ctrl) {
    	
        // The new group gets an event key from model.getUnique based on "event" and a display name
        // from model.getUnique based on a localized base, before the dialog lets the user edit it.
        EventGroupModel new_model = new EventGroupModel();

        // 固有キー
        new_model.setEventKey(model.getUnique("event", "event-key"));
        
        //　一意文字列取得
        String displayName = model.getUnique(Messages.getString("EventConfigComposite.23"), "display-name");
        new_model.setDisplayName(displayName);

        // 詳細設定
        EventDialog dialog = new EventDialog(getShell(), model, new_model);
        // On cancel the new group is simply dropped; it is added to the model only after OK.
        if (dialog.open() != Window.OK) {
            return;
        }
        
        // 設定を適用
        model.addChild(new_model);
        
        // イベントリスト部設定
        eventViewer.setInput(model);
        
    }	
	
	/**
	 * 左ボックス作成
	 */
	private void createEventList(Composite parent) {
		
		// ―――――イベントリスト―――――
		Label lbEventList = new Label(parent, SWT.NONE);
		lbEventList.setText(Messages.getString("EventConfigComposite.24")); //$NON-NLS-1$
		lbEventList.setBackground(parent.getBackground());

		// SWT.SINGLE keeps at most one group selected, which is what the getFirstElement reads
		// throughout rely on; widthHint fixes the list width at 150.
		Table table = new Table(parent, SWT.BORDER | SWT.SINGLE);
		GridData gi = new GridData(GridData.FILL_VERTICAL);
		gi.widthHint = 150;
		table.setLayoutData(gi);
		eventViewer = new TableViewer(table);
		eventViewer.setLabelProvider(new EventGroupTableProvider());
		// The content provider lists the model's children, so every element in the table is cast
		// to EventGroupModel elsewhere.
		eventViewer.setContentProvider(new TreeModelChildContentProvider());
		eventViewer.setInput(model);
		eventViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
                    public void selectionChanged(SelectionChangedEvent event) {
						// Fires both for user clicks and for the programmatic setSelection in
						// deleteEventAction.
						selectEventAction((TableViewer) event.getSource());
					}
				});

		
        // The event list menu has two entries, Add and Delete, with Delete also bound to the
        // Delete key.
        ViewerMenuManager menuMgr = new ViewerMenuManager(eventViewer);

		ViewerAction action;
  
        action = new ViewerAction() {
            @Override
            public void run() {
            	createEventAction(eventViewer);
            }
        };
        action.setText(CoreConst.MB_ADD);
        menuMgr.add(action);
        
        ViewerSeparator separator1 = new ViewerSeparator();
        separator1.setSelection(true);
        menuMgr.add(separator1);

        action = new ViewerAction() {
            @Override
            public void run() {
            	deleteEventAction(eventViewer);
            }
        };
        action.setText(CoreConst.MB_DELETE);
        action.setSelection(true);
        action.setAccelerator(SWT.DEL);
        menuMgr.add(action);


	}

	/**
	 * 左ボックス選択
	 */
	protected void selectEventAction(TableViewer viewer) {
		
        // 選択なしの場合、異常
        if (eventViewer.getSelection().isEmpty()) {
            return;
        }

        // イベントグループ取得
        Object element = ((IStructuredSelection) eventViewer.getSelection()).getFirstElement();
        EventGroupModel group = (EventGroupModel) element;        
		// The viewer argument is not used; the selection is read from eventViewer directly.
		keyWarpper.setModel(group);
		nameWarpper.setModel(group);
        classWarpper.setModel(group);
		resultWarpper.setModel(group);
		descWarpper.setModel(group);
        
		// getEventFactoryDescription never returns null, so the factory text and parameter table
		// can be filled without a check.
		EventFactoryModel factory = getEventFactoryDescription(group.getEventFactory());
		txtFactory.setText(factory.getFactoryName());
		parameterTableViewer.setInput(factory.getChildren());
				
		// Both trigger tables get the whole group; their instance filters split its children into
		// pre and post triggers.
		preTriggerViewer.setInput(group);
		postTriggerViewer.setInput(group);
		
	}

	/**
	 * イベントファクトリの説明取得
	 * @return	イベントファクトリ定義
	 */
	private EventFactoryModel getEventFactoryDescription(EventFactoryModel factory) {
		
		// A group without a factory is shown with a blank factory that is not attached to the
		// group.
		if (factory == null) {
			return new EventFactoryModel();
		} else {
			
           // The description registry supplies, for each known factory class, a factory whose name
           // and parameter names and kinds are copied onto the group's own factory.
           EventGroupModel parent = EventFactoryDescriptionModel.getModel();
           // When no description has the same "factory-class", a blank factory is returned
           // instead, so the table shows no parameters and the group's own factory is left
           // unchanged.
           if (parent.containsChildProperty(factory, factory.getFactoryClass(), "factory-class", false)) {
                EventFactoryModel temp = (EventFactoryModel) parent.getChild(EventFactoryModel.class, "factory-class", factory.getFactoryClass());
                // 個別説明設定
                factory.setReportEnabled(false);
                factory.setFactoryName(temp.getFactoryName());
                boolean exist = false;
                
                // ParameterModelの設定内容比較処理
    			TreeModel[] paramsDesc = temp.getChildren(ParameterModel.class);
    			TreeModel[] paramsWork = factory.getChildren(ParameterModel.class);
    			
    			// For each described parameter a working one with the same key gets the
    			// description's name and kind; if none exists, a new parameter with only that key
    			// is added. Description keys A and B against working keys B and C: B is updated, A
    			// is added, C stays as it was.
    			for (int idx = 0; idx < paramsDesc.length; idx++) {
    				ParameterModel tempDesc = (ParameterModel)paramsDesc[idx];
    				exist = false;
    				for (int loop = 0; loop < paramsWork.length; loop++) {
    					ParameterModel tempWork = (ParameterModel)paramsWork[loop];
    					if (tempDesc.getKey().equals(tempWork.getKey())) {
    						tempWork.setReportEnabled(false);
    						tempWork.setName(tempDesc.getName());
    						tempWork.setKind(tempDesc.getKind());
    						tempWork.setReportEnabled(true);
    						exist = true;
    						break;
    					}
    				}
    				if (!exist) {
    					ParameterModel newParam = new ParameterModel();
    					newParam.setReportEnabled(false);
    					newParam.setKey(tempDesc.getKey());
    					newParam.setReportEnabled(true);
    					factory.addChild(newParam);
    				}
    			}
                factory.setReportEnabled(true);
           } else {
        	   factory = new EventFactoryModel();
           }
		}
		// When a description matched, this is the group's own factory changed in place, so edits
		// made in the parameter table go to the group's model.
		return factory;
	}

    /**
     *
     * イベントリストビューアを取得する
     * @return イベントリストビューア
     */
    public TableViewer getEventViewer() {
        // Exposes the event list viewer to the owning editor.
        return eventViewer;
    }
	
}
