/*
 * Builds a two-tab editor for a controller converter. The settings tab lets the user pick a
 * screen, a node in that screen's layout tree and a controller object class; the second tab holds
 * a ConvertEditComposite that draws the conversion mapping. Choices on the settings tab are pushed
 * into that composite: the selected node's screen becomes its request model and the controller
 * object class name becomes its target model. The default screen is found by following the forward
 * mapping's first incoming connection back to a page's action mapping. That search also fills the
 * actionMappingModel and panelCompModel fields, which setViewModel later reads. Changes rerun
 * validation, which publishes an error message as an "error" property change.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewSelectionChangedListener;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionMappingModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentStructCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelContentCompModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelContentModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.view.dialogs.ViewListDialog;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Holds the widgets, the fields filled by the default-screen search and the last validation
 * message; callers read the conversion results through getRequestConvert, getTargetConvert and
 * updateConvertMapping.
 */
public class ControllerConverterEditComposite extends Composite {
	/**
	 * Property name of the events fired by validation; the new value is the current error message,
	 * or null when the input is complete.
	 */
	public static final String P_ID_ERROR = "error";
	
	/** リクエスト-リザルトモデル */
	private ForwardMappingModel forwardMappingModel;
	
	/** コントローラーコンバーターモデル */
	private ControllerConverterModel model;
	
	/** 対象画面モデル情報 */
	private ViewModel viewModel = null;
	
	/** デフォルトの画面モデル情報 */
	private ViewModel defaultViewModel = null;
	
	/** コンテンツのモデル情報 */
	private PanelCompModel panelCompModel = null;
	
	/** アクションのモデル情報 */
	private ActionMappingModel actionMappingModel = null;
	
	/** 画面レイアウトのビュワー */
	private TreeViewer viewViewer = null;
	
	/** タブフォルダ */
	CTabFolder folder = null;
	
	/** 変換設定のビュワー */
	private ConvertEditComposite convertEditViewer = null;
	
	/** リスナー */
	private PropertyChangeSupport support = new PropertyChangeSupport( this );
	
	/** バリデーションメッセージ */
	private String message = null;
	
	/**
	 * コンストラクタ.<br>
	 *
	 * @param parent 親
	 * @param style スタイル
	 * @param forwardMappingModel リクエスト-リザルトモデル
	 * @param model コントローラーコンバーターモデル
	 */
	public ControllerConverterEditComposite(Composite parent, int style, ForwardMappingModel forwardMappingModel, ControllerConverterModel model) {
		super(parent, style);
		
		this.forwardMappingModel = forwardMappingModel;
		this.model = model;
		
		setLayoutData(new GridData(GridData.FILL_BOTH));
		setLayout(new GridLayout());

		createTabFolderStub(this);
	}
	
	/**
	 * タブフォルダを作成する.<br>
	 * 
	 * @param parent 親
	 * @return タブフォルダ
	 */
	private Composite createTabFolderStub(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayout(new GridLayout(1, false));
		
		// The folder's height is fixed by a 300 pixel hint while its width fills the row.
		folder = new CTabFolder(composite, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 300;
		folder.setLayoutData(gd);

		// コンバター
		convertEditViewer = new ConvertEditComposite(folder, SWT.NONE, model);
		
		// convertEditViewer has to exist before this tab's content is built, because
		// createSettingStub pushes the default screen and controller object into it; tab 0 is the
		// settings page and tab 1 the converter, the indexes used by getFolderIndex and
		// setFolderIndex.
		CTabItem tabItem = new CTabItem(folder, SWT.NONE);
		tabItem.setText(Messages.getString("ControllerConverterEditComposite.1"));
		tabItem.setControl(createSettingStub(folder));
		
		tabItem = new CTabItem(folder, SWT.NONE);
		tabItem.setText(Messages.getString("ControllerConverterEditComposite.2"));
		tabItem.setControl(convertEditViewer);
		
		folder.setSelection(0);
		
		return composite;
	}
	
	/**
	 * 設定スタブを作成する.<br>
	 * 
	 * @param parent 親
	 * @return 設定スタブ
	 */
	private Composite createSettingStub(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Three columns per row: label, field and select button; the tree row fills its third cell
		// with an empty label.
		composite.setLayout(new GridLayout(3, false));
		
		///////////////////////
		// View
		///////////////////////
		Label lblView = new Label(composite, SWT.NONE);
		lblView.setText(Messages.getString("ControllerConverterEditComposite.3"));

		// 画面
		final Text txtView = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		txtView.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Button btnView = new Button(composite,  SWT.PUSH | SWT.FLAT);
		btnView.setText(CoreConst.MB_SELECT);
		// The read-only text is handed to the listener so selectViewAction can write the chosen
		// screen's full name into it.
		btnView.addSelectionListener(new ControlSelectionListener(txtView) {
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectViewAction((Text)ctrl);
			}
		});

		// View Tree
		Label lblViewTree = new Label(composite, SWT.NONE);
		lblViewTree.setText(Messages.getString("ControllerConverterEditComposite.4"));
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblViewTree.setLayoutData(gd);
		
		Tree tableTree = new Tree(composite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 100;
		tableTree.setLayoutData(gd);
		
		TreeColumn col = new TreeColumn(tableTree, SWT.NONE);
		col.setText(Messages.getString("ControllerConverterEditComposite.5"));
		col.setWidth(200);
		
		col = new TreeColumn(tableTree, SWT.NONE);
		col.setText(FwConst.ACTION_POINT_NAME_LABEL);
		col.setWidth(150);
		
		tableTree.setHeaderVisible(true);
		viewViewer = new TreeViewer(tableTree);
		// Each row shows the bean properties label and action-point-label, in the order of the two
		// columns above.
		viewViewer.setLabelProvider(new BeansTableLabelProvider(new String[]{
						"label", 
						"action-point-label"
					}));
		viewViewer.setContentProvider(new TreeModelTreeContentProvider());
		// Every level is expanded each time new input is set.
		viewViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		
		// This listener only revalidates; forwarding the selected screen to the converter is done
		// by the second listener, which is added after the defaults are applied.
		viewViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				selectViewTreeAction((TreeViewer)event.getSource());
			}
		});
		
		// ダミー
		new Label(composite,  SWT.NONE);
		
		// コントローラーオブジェクト
		Label lblObject = new Label(composite, SWT.NONE);
		lblObject.setText(Messages.getString("ControllerConverterEditComposite.6"));
		
		final Text txtObject = new Text(composite, SWT.READ_ONLY | SWT.BORDER);
		txtObject.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new WidgetWrapper(txtObject, model, "controller-object-class");
		
		Button btnObject = new Button(composite,  SWT.PUSH | SWT.FLAT);
		btnObject.setText(CoreConst.MB_SELECT);
		btnObject.addSelectionListener(new ControlSelectionListener(txtObject) {
			@Override
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectObjectAction((Text)ctrl);
			}
		});
		
		// Finding the default also fills actionMappingModel and panelCompModel, which setViewModel
		// needs to choose the tree input and preselect a node; the viewer exists by now, so
		// setViewModel sets input and validates, though no listener can be registered yet because
		// the constructor has not returned.
		defaultViewModel = findDefaultModelInfo();
		setViewModel(defaultViewModel);
		
		if(getViewModel() != null) {
			txtView.setText(getViewModel().getFullName());
			// Called by hand because the listener that forwards selections to the converter is
			// attached only below, so the preselected node becomes the request model here.
			selectViewActionAction(viewViewer, (IStructuredSelection)viewViewer.getSelection());
		}
		
		// コントローラーオブジェクトを設定する
		if(model.getControllerObject().length() > 0) {
			modifyControllerObjectAction(txtObject);
		}
		
		// Attached after the defaults, so the setSelection done inside setViewModel during setup
		// does not reach it.
		viewViewer.addSelectionChangedListener(new ViewSelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event, Viewer viewer, IStructuredSelection selection) {
				selectViewActionAction(viewer, selection);
			}
		});

		// Every edit of the class name, including one written by selectObjectAction, re-targets
		// the converter.
		txtObject.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				modifyControllerObjectAction((Text)e.getSource());
			}
		});
		
		return composite;
	}
	
	/**
	 * コントローラーオブジェクトを設定する.<br>
	 * 
	 * @param text テキストボックス
	 */
	protected void modifyControllerObjectAction(Text text) {
		String name = text.getText();
		if(name.length() > 0) {
			// Unchanged names are skipped because setTargetModel resynchronizes the whole mapping;
			// an empty name clears the target, after which ConvertEditComposite stops
			// synchronizing.
			if(!name.equals(convertEditViewer.getTargetModel())) {
				convertEditViewer.setTargetModel(name);
			}
		} else {
			convertEditViewer.setTargetModel(null);
		}
	}
	
	/**
	 * 画面レイアウトを設定する.<br>
	 * 
	 * @param viewer ビュワー
	 * @param selection 選択情報
	 */
	protected void selectViewActionAction(Viewer viewer, IStructuredSelection selection) {
		ViewModel viewModel = null;
		
		// An empty selection leaves the request model as it was rather than clearing it.
		if(!selection.isEmpty()) {
			ViewTreeModel viewTreeModel = (ViewTreeModel)selection.getFirstElement();
			ViewColumnModel col = viewTreeModel.getViewColumnModel();
			viewModel = viewTreeModel.getViewModel();
			
			// For a link or form column the request is the screen the column points to, not the
			// screen that holds it; e.g. a form column on screen A whose view model is B makes B
			// the request model.
			if(col != null && (col.getType().equals("link") || col.getType().equals("form"))) {
				viewModel = col.getViewModel();
			}
		
			// Compared by identity, so reselecting another node of the same screen does not
			// resynchronize the mapping.
			if(viewModel != convertEditViewer.getRequestModel()) {
				convertEditViewer.setRequestModel(viewModel);
			}
		}
	}
	
	/**
	 * コントローラーオブジェクトクラス選択ダイアログ表示処理.<br>
	 * 
	 * @param text テキストボックス
	 */
	protected void selectObjectAction(Text text) {
		// Empty id and display name; the descriptor here only configures the class selection
		// dialog, with ControllerObject given as both super type and interface.
		ControllerObjectClassPropertyDescriptor cpd = new ControllerObjectClassPropertyDescriptor(forwardMappingModel, "", "");
		cpd.setSuperType("jp.co.eldeto.framework.presentation.controller.ControllerObject");
		cpd.setInterfaces("jp.co.eldeto.framework.presentation.controller.ControllerObject");

		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		text.setText(dialog.open(text.getText()));
		
		validation();
	}
	
	/**
	 * フォーム変更処理.<br>
	 * 
	 * @param viewer フォーム
	 */
	private void selectViewTreeAction(TreeViewer viewer) {
		validation();
	}
	
	/**
	 * データを検証する.<br>
	 * 検証結果のエラーメッセージ（エラー無の場合はnull）をリスナーに通知する.
	 */
	public void validation() {
		String result = null;
		
		// A hidden composite reports no error, so messages are produced only while it is visible.
		if(getVisible()) {
			result = Messages.getString("ControllerConverterEditComposite.11");
			
			// Message .11 stands until a node with a form, link or submit column is selected;
			// submit passes here, although selectViewActionAction switches screens only for link
			// and form.
			if(!viewViewer.getSelection().isEmpty()) {
				ViewTreeModel viewTreeModel = (ViewTreeModel)((IStructuredSelection)viewViewer.getSelection()).getFirstElement();
				ViewColumnModel col = viewTreeModel.getViewColumnModel();
				if(col != null && (col.getType().equals("form") || col.getType().equals("link") || col.getType().equals("submit"))) {
					result = null;
				}
			}
			
			// The controller object is checked only after the node check passes, so at most one
			// message is reported, node first; no node and no object gives message .11.
			if(result == null) {
				result = Messages.getString("ControllerConverterEditComposite.12");
				
				if(model.getControllerObject().length() > 0) {
					result = null;
				}
			}
		} else {
			result = null;
		}
		
		String old = message;
		message = result;
		// PropertyChangeSupport fires nothing when old and new messages are equal and non-null, so
		// listeners hear each distinct message once; a change from null to null is still fired.
		support.firePropertyChange(P_ID_ERROR, old, message);
	}
	
	/**
	 * 画面選択ダイアログを表示する.<br>
	 * 
	 * @param text コントロール
	 */
	private void selectViewAction(Text text) {
		ViewListDialog dialog = new ViewListDialog(getShell(), "view", null);
		// Cancelling leaves both the screen and the text unchanged; a screen other than the
		// default gets no preselected node.
		if(dialog.open() == IDialogConstants.OK_ID) {
			setViewModel(dialog.getViewModel());
			text.setText(dialog.getViewModel().getFullName());
		}
	}
	
	/**
	 * デフォルトのモデル情報を検索して返す.<br>
	 * 
	 * @return モデル情報（取得できない場合はnull)
	 */
	private ViewModel findDefaultModelInfo() {
		ViewModel result = null;
	
		// Only the first incoming connection is followed; with none, or when its source is not a
		// page mapping, there is no default screen.
		if(!forwardMappingModel.getTargetConnections().isEmpty()) {
			Wire wire = (Wire)forwardMappingModel.getTargetConnections().get(0);
			
			if(wire.getSource() instanceof FlowPageMappingModel) {
				FlowPageMappingModel flowPageMapping = (FlowPageMappingModel)wire.getSource();
				
				ContentCompModel contentComp = flowPageMapping.getContentCompModel();
				if(contentComp != null) {
					ContentModel content = contentComp.getContentModel();
					if(content != null) {
						PanelContentModel panelContent = content.getPanelContentModel();
						
						// The action mapping is matched by its action-name against the wire's
						// source terminal; the field it fills is later used to preselect a tree
						// node.
						actionMappingModel = (ActionMappingModel)panelContent.getChild(ActionMappingModel.class, "action-name", wire.getSourceTerminal());
						
						if(actionMappingModel != null) {
							PanelContentCompModel panelContentComp = contentComp.getPanelContentCompModel();

							// The action's panel path then selects the content structure entry
							// with an equal panel-path, and that entry's panel supplies the
							// screen.
							ContentStructCompModel contentStructComp = (ContentStructCompModel)panelContentComp.getChild(ContentStructCompModel.class, "panel-path", actionMappingModel.getPanelPath());
							if(contentStructComp != null) {
								panelCompModel = contentStructComp.getPanelCompModel();
								
								if(panelCompModel != null) {
									result = panelCompModel.getViewModel();
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * 画面からアクションポイントにマッピングする画面情報を検索して返す.
	 * @param root 検索ノード
	 * @param actionMappingModel アクションモデル
	 * @return　アクションポイントにマッピングする画面可変項目のツリーモデル（存在しない場合はnull）
	 */
	private ViewTreeModel findDefaultViewTreeModel(ViewTreeModel root, ActionMappingModel actionMappingModel) {
		if(root == null) {
			return null;
		}
		
		if(actionMappingModel == null) {
			return null;
		}
		
		String action = actionMappingModel.getActionPoint();
		// An empty action point matches nothing, so the search stops before walking the tree.
		if(action.length() == 0) {
			return null;
		}

		// 子孫検索
		Iterator i = root.getChildIterator(ViewTreeModel.class);
		while(i.hasNext()) {
			ViewTreeModel child = (ViewTreeModel)i.next();
			
			if(child.getActionPoint().equals(action)) {
				return child;
			}
			
			ViewTreeModel vtm = findDefaultViewTreeModel(child, actionMappingModel);
			if(vtm != null) {
				return vtm;
			}
		}
		
		return null;
	}


	/** モデル情報を取得する  */
	public ViewModel getViewModel() {
		return viewModel;
	}
	
	/**
	 * モデル情報を設定する.<br>
	 * 
	 * @param model モデル
	 */
	public void setViewModel(ViewModel model) {
		// The value is stored even before the viewer exists; the viewer work runs only once
		// createSettingStub has built it.
		this.viewModel = model;

		if(viewViewer != null) {
			if(getViewModel() != null) {
				ViewTreeModel vtm = null;
				// Only the default screen bases its tree input on the getCopy of the panel's
				// layout tree; any other screen builds its tree from null.
				if(defaultViewModel != null && getViewModel() == defaultViewModel) {
					vtm = (ViewTreeModel)panelCompModel.getViewTreeModel().getCopy();
				}
				
				viewViewer.setInput(viewModel.createViewTreeModel(vtm));
				// The search runs in vtm, which is null for non-default screens, so those start
				// with an empty selection.
				ViewTreeModel select = findDefaultViewTreeModel(vtm, actionMappingModel);
				
				if(select != null) {
					viewViewer.setSelection(new StructuredSelection(select));
				} else {
					viewViewer.setSelection(new StructuredSelection());
				}
			}
			
			// Runs even when the model is null, so the missing node is reported.
			validation();
		}
	}
	
	/**
	 * リクエストが選択された時、その変換情報を取得する.<br>
	 * 
	 * @return リクエスト変換情報
	 */
	public ConvertModel getRequestConvert() {
		// Reads the converter's diagram, so the value reflects the request and target models last
		// pushed into it.
		return convertEditViewer.getDiagram().getRequestConvert();
	}
	
	/**
	 * ターゲットが選択された時、その変換情報を取得する.<br>
	 * 
	 * @return ターゲット変換情報
	 */
	public ConvertModel getTargetConvert() {
		return convertEditViewer.getDiagram().getTargetConvert();
	}

	/**
	 * データ変換のマッピングを更新する.<br>
	 */
	public void updateConvertMapping() {
		convertEditViewer.updateConvertMapping();
	}
	
	/**
	 * リスナーを追加する.<br>
	 * 
	 * @param listener リスナー
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	/**
	 * 選択中フォルダインデックスを取得する.<br>
	 *
	 * @return 選択中フォルダインデックス
	 */
	public int getFolderIndex() {
		// 0 is the settings tab and 1 the converter tab, the order in which they are created.
		return folder.getSelectionIndex();
	}
	
	/**
	 * 選択中フォルダインデックスを設定する.<br>
	 *
	 * @param i 選択中フォルダインデックス
	 */
	public void setFolderIndex(int i) {
		folder.setSelection(i);
	}
}
