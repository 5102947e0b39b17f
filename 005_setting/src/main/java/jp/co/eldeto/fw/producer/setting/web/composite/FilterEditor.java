/*
 * Builds an editor panel for the filter entries of a web application model: a titled list of
 * filters on the left and a tabbed detail area on the right with filter, init-parameter and icon
 * tabs. Selecting a row in the filter list stores that filter as the current filter and rebinds
 * the text-field wrappers, the init-parameter table and the icon wrappers to it. Context-menu
 * actions on both tables add, move or delete child models in the web application model or in the
 * current filter, then reset the table input from that model's children. The web application model
 * must be set before create runs for the list to be filled, and the current filter stays null
 * until a row is chosen or added.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.properties.FileSelectionDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.common.CompositeFactory;
import jp.co.eldeto.fw.producer.setting.web.models.FilterModel;
import jp.co.eldeto.fw.producer.setting.web.models.IconModel;
import jp.co.eldeto.fw.producer.setting.web.models.InitParamModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.actions.TextActionHandler;

/**
 * <p>
 * フィルタエディタコンポジットを表すクラスです。<br>
 * 基本のコンポジットに特化したタイトルがついたコンポジットとなります。<br>
 * </p>
 */
public class FilterEditor
	extends GridComposite {
	
	/** ウィジェットラッパ */
	private WidgetWrapper smallIconWrapper;

	/** ウィジェットラッパ */
	private WidgetWrapper largeIconWrapper;

	/** ウィジェットラッパ */
	private WidgetWrapper classWrapper;

	/** ウィジェットラッパ */
	private WidgetWrapper descriptionWrapper;

	/** ウィジェットラッパ */
	private WidgetWrapper displayWrapper;

	/** ウィジェットラッパ */
	private WidgetWrapper nameWrapper;

	/**
	 * Web application model whose FilterModel children fill the filter list; the add, move and
	 * delete filter actions read and change it directly, so it must be non-null before those menu
	 * actions run.
	 */
	private WebAppModel model              = null;
	/**
	 * Optional handler that createIconTab registers the two icon text fields with; when null those
	 * fields are simply not registered.
	 */
	private TextActionHandler textActionHandler = null;
	/**
	 * Filter currently shown in the detail tabs; null until a row is selected or added, and set
	 * back to null when the last filter is deleted.
	 */
	private FilterModel       filter;
	private FilterTableViewer filterTableViewer = null;
	private InitParamTableViewer initParamTableViewer = null;
	private Text              txtName;
	private Text              txtDisplay;
	private Text              txtDescription;
	private Text              txtClass;
	private Text              txtLargeIcon;
	private Text              txtSmallIcon;
	private Button filterButton;


	/**
	 * <p>
	 * FilterEditor を構築します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 */
	public FilterEditor(Composite parent) {
		super(parent, 1, 0, 0);
		// At this point the model field is still null, so create builds the filter list without
		// setting any input on it.
		this.setModel(model);

		create();
	}

	/**
	 * <p>
	 * FilterEditor を構築します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 * @param model WEBアプリケーション
	 * @param textActionHandler テキストアクションハンドラ
	 */
	public FilterEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		// Both setters run before create because createFilterList reads the model to fill the list
		// and createIconTab reads the handler to register the icon fields.
		this.setModel(model);
		this.setTextActionHandler(textActionHandler);

		create();
	}

	public FilterModel getFilterModel() {
		return filter;
	}

	public void setFilterModel(FilterModel filter) {
		this.filter = filter;
	}

	
	/**
	 * <p>
	 * コンポジットを生成します。<br>
	 * </p>
	 */
	private void create() {
		new TitleBar(this, SettingPlugin.getResourceString("editor.filter.title"));

		Composite compositeFilter = new GridComposite(this, 2, 10, 5);

		// フィルタ一覧
		createFilterList(compositeFilter);

		// フィルタ詳細
		createFilterDetail(compositeFilter);
	}

	/**
	 * <p>
	 * フィルタ一覧を生成します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 */
	private void createFilterList(Composite parent) {
		Group group = CompositeFactory.getGroup(parent, SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.filter.list.title"),
				200, 300,
				new GridLayout(1, false));


		// フィルタ一覧
		filterTableViewer = new FilterTableViewer(group);
		// The input goes through checkModel, which gives each filter an IconModel child before any
		// row can be selected; selectionFilterAction takes that child by index 0 and relies on it
		// existing.
		if (model != null) filterTableViewer.setInput(
				checkModel( model.getChildren(FilterModel.class) ));

		Table table = filterTableViewer.getTable();
		GridData gridData = new GridData();
		gridData.widthHint  = 170;
		gridData.heightHint = 270;
		table.setLayoutData(gridData);

		table.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// The row's data is a FilterModel because the table input is the array of filters;
				// selecting it rebinds all detail tabs to that filter.
				FilterModel model = (FilterModel)e.item.getData();
				selectionFilterAction(model);
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


		// コンテキストメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager(filterTableViewer);
		
		ViewerAction action = new ViewerAction() {
			public void run() {
				// Each context action hands its own viewer, the filter table, to the matching
				// handler method of this editor.
				createFilterAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);
		
		action = new ViewerAction() {
			public void run() {
				upFilterModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downFilterModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		
		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);
		
		action = new ViewerAction() {
			public void run() {
				deleteFilterAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		// The Delete key is bound as the accelerator for this action.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * <p>
	 * フィルタ詳細を生成します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 */
	private void createFilterDetail(Composite parent) {
		Group group = CompositeFactory.getGroup(parent, SWT.SHADOW_ETCHED_IN,
				SettingPlugin.getResourceString("editor.filter.list.detail"),
				370, 300,
				new GridLayout(1, false));

		CTabFolder folder = new CTabFolder(group, SWT.TOP);
		GridData gd3 = new GridData(GridData.FILL_BOTH);
		folder.setLayoutData(gd3);
		CompositeFactory.setTabColors(folder);

		// フィルタタブ
		CTabItem filterTab = new CTabItem(folder, SWT.NULL);
		filterTab.setText(SettingPlugin.getResourceString("editor.filter.tab.filter"));

		// Each tab builder returns the composite it creates, and that composite becomes the tab's
		// control.
		filterTab.setControl(createFilterTab(folder));

		// 初期化パラメータタブ
		CTabItem initParamTab = new CTabItem(folder, SWT.NULL);
		initParamTab.setText(SettingPlugin.getResourceString("editor.filter.tab.init_param"));
		initParamTab.setControl(createInitParamTab(folder));

		// アイコンタブ
		CTabItem iconTab = new CTabItem(folder, SWT.NULL);
		iconTab.setText(SettingPlugin.getResourceString("editor.filter.tab.icon"));
		iconTab.setControl(createIconTab(folder));
		
		// The filter tab is the one shown first.
		folder.setSelection(filterTab);
	}

	/**
	 * <p>
	 * 初期化パラメータ一覧タブを作成します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 */
	private Composite createInitParamTab(Composite parent) {
		// The parent parameter is reassigned to the new inner composite, which is what the method
		// returns as the tab's control.
		parent = new GridComposite(parent, 1, 5, 5);
		GridData gd = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gd);

		initParamTableViewer = new InitParamTableViewer(parent);

		Table table = initParamTableViewer.getTable();
		gd = new GridData();
		gd.widthHint  = 330;
		gd.heightHint = 240;
		table.setLayoutData(gd);


		// コンテキストメニュー
		ViewerMenuManager menuMgr = new ViewerMenuManager(initParamTableViewer);
		
		ViewerAction action = new ViewerAction() {
			public void run() {
				addInitParamAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);

		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);
		
		action = new ViewerAction() {
			public void run() {
				// Moves happen among the current filter's children, and FilterModel.CHILD_MODELS
				// is the class list used for the re-sort afterwards.
				upModelAction(getViewer(), FilterModel.CHILD_MODELS);
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downModelAction(getViewer(), FilterModel.CHILD_MODELS);
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		
		ViewerSeparator separator2 = new ViewerSeparator();
		separator2.setSelection(true);
		menuMgr.add(separator2);
		
		action = new ViewerAction() {
			public void run() {
				// Delete here removes the selected init parameter from the current filter, unlike
				// the filter list's delete, which removes a whole filter.
				deleteModelAction(getViewer());
			}
		};
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);

		return parent;
	}


	/**
	 * <p>
	 * アイコンタブを作成します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 */
	private Composite createIconTab(Composite parent) {
		// ダミーモデル
		IconModel iconModel = new IconModel();
		
		parent = new GridComposite(parent, 3, 5, 5);
		GridData gd = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gd);

		// アイコン(大)
		CompositeFactory.getLabel(parent, SWT.NULL,
				SettingPlugin.getResourceString("editor.component.icon.large"), 100, 15);

		txtLargeIcon = CompositeFactory.getText(parent, SWT.BORDER,
				"", 180, 13);
		if (textActionHandler != null) textActionHandler.addText(txtLargeIcon);
		// Both icon wrappers start on one placeholder IconModel so the fields have a model before
		// any filter is chosen; selectionFilterAction later rebinds both to the selected filter's
		// icon child under their own property names.
		largeIconWrapper = new WidgetWrapper(txtLargeIcon, iconModel, "large-icon");

		Button largeButton = CompositeFactory.getButton(parent, SWT.FLAT,
				SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		largeButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Opens the file dialog seeded with this field's current text and writes the
				// chosen file back into the same field.
				selectionIconAction(txtLargeIcon);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// アイコン(小)
		CompositeFactory.getLabel(parent, SWT.NULL,
				SettingPlugin.getResourceString("editor.component.icon.small"), 100, 15);
		txtSmallIcon = CompositeFactory.getText(parent, SWT.BORDER,
				"", 180, 13);
		if (textActionHandler != null) textActionHandler.addText(txtSmallIcon);
		smallIconWrapper = new WidgetWrapper(txtSmallIcon, iconModel, "small-icon");

		Button smallButton = CompositeFactory.getButton(parent, SWT.FLAT,
				SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		smallButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				selectionIconAction(txtSmallIcon);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		return parent;
	}

	/**
	 * <p>
	 * フィルタタブを作成します。<br>
	 * </p>
	 * @param parent 親コンポジット
	 */
	private Composite createFilterTab(Composite parent) {
		// ダミーモデル
		FilterModel filterModel = new FilterModel();
		
		parent = new GridComposite(parent, 3, 5, 5);
		GridData gd = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gd);

		// フィルタ名
		CompositeFactory.getLabel(parent, SWT.NULL,
				SettingPlugin.getResourceString("editor.filter.name"), 100, 15);
		txtName = CompositeFactory.getText(parent, SWT.BORDER,
				"", 180, 15);
		// A change through the name wrapper refreshes the filter list so the row label can show
		// the new name.
		nameWrapper = new WidgetWrapper(txtName, filterModel, "filter-name");
		nameWrapper.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				filterTableViewer.refresh();
			}
		});

		// 表示名（3列目は空ラベルで埋める）
		new Label(parent, SWT.NULL);
		CompositeFactory.getLabel(parent, SWT.NULL,
				SettingPlugin.getResourceString("editor.filter.display"), 100, 15);
		txtDisplay = CompositeFactory.getText(parent, SWT.BORDER,
				"", 180, 15);
		// The four detail wrappers share one placeholder FilterModel until a real filter is
		// selected.
		displayWrapper = new WidgetWrapper(txtDisplay, filterModel, "display-name");

		// 説明
		new Label(parent, SWT.NULL);
		CompositeFactory.getLabel(parent, SWT.NULL,
				SettingPlugin.getResourceString("editor.filter.description"), 100, 15);
		txtDescription = CompositeFactory.getText(parent, SWT.BORDER,
				"", 180, 15);
		descriptionWrapper = new WidgetWrapper(txtDescription, filterModel, "description");

		// フィルタクラス
		new Label(parent, SWT.NULL);
		CompositeFactory.getLabel(parent, SWT.NULL,
				SettingPlugin.getResourceString("editor.filter.class"), 100, 15);
		txtClass = CompositeFactory.getText(parent, SWT.BORDER,
				"", 180, 15);
		classWrapper = new WidgetWrapper(txtClass, filterModel, "filter-class");
		filterButton = CompositeFactory.getButton(parent, SWT.FLAT,
				SettingPlugin.getResourceString("editor.common.button.select"), 50, 20);
		filterButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Opens the class selection dialog and writes its result into the filter class
				// field.
				selectionFiltertAction();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		return parent;
	}

	/**
	 * <p>
	 * モデルの削除を行います。<br>
	 * </p>
	 */
	final void deleteModelAction(Viewer viewer) {
		// Returns early when nothing is selected so the cast and first-element lookup below always
		// find an item.
		if(viewer.getSelection().isEmpty())
			return;

		TableViewer tableViewer = (TableViewer)viewer;
		Object element = ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
		TreeModel item= (TreeModel)element;
		if(CommonDialog.DeleteConfirmDialog(getShell(), item.toString())) {
			// Index of the row above the deleted one, taken before removal; deleting row 3 later
			// reselects row 2, while deleting row 0 gives -1, which is clamped to 0 so the new
			// first row is selected.
			int idx = tableViewer.getTable().getSelectionIndex() -1;
			item.remove();

			TreeModel filter = getFilterModel();
			// The table is refilled from the current filter's children after the removal.
			tableViewer.setInput(filter.getChildren());

			// With no rows left there is nothing to reselect.
			if(tableViewer.getTable().getItemCount() == 0) return;
			if(idx < 0) idx = 0;
			tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}

	/**
	 * <p>
	 * モデルの下移動を行います。<br>
	 * </p>
	 */
	final void downModelAction(Viewer viewer, Class[] classes) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(tableViewer.getSelection().isEmpty())
			return;

		TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();

		TreeModel filter = getFilterModel();

		// Moves the selected child one place down within the current filter, e.g. from index 2 to
		// 3, then re-sorts the children with an InstanceComparator built from the given classes
		// before refilling the table.
		int idx = filter.getChildIndex(element);
		filter.moveChild(idx, idx +1);

		filter.sort(new InstanceComparator(classes));
		tableViewer.setInput(filter.getChildren());

		tableViewer.setSelection(tableViewer.getSelection());
	}

	/**
	 * <p>
	 * モデルの上移動を行います。<br>
	 * </p>
	 */
	final void upModelAction(Viewer viewer, Class[] classes) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(tableViewer.getSelection().isEmpty())
			return;

		TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();

		TreeModel filter = getFilterModel();

		// Mirror of the down move: the selected child goes one place up, e.g. from index 2 to 1,
		// before the same re-sort and refill.
		int idx = filter.getChildIndex(element);
		filter.moveChild(idx, idx -1);

		filter.sort(new InstanceComparator(classes));
		tableViewer.setInput(filter.getChildren());

		tableViewer.setSelection(tableViewer.getSelection());
	}

	/**
	 * <p>
	 * モデルの下移動を行います。<br>
	 * </p>
	 */
	final void downFilterModelAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(tableViewer.getSelection().isEmpty())
			return;

		TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();

		// The index is looked up among all children of the web application model, and the re-sort
		// uses WebAppModel.CHILD_MODELS as its class list.
		int idx = model.getChildIndex(element);
		model.moveChild(idx, idx +1);

		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		// The table is given every child of the web application model here, while other
		// filter-list refreshes go through checkModel on the FilterModel children only.
		tableViewer.setInput(model.getChildren());

		tableViewer.setSelection(tableViewer.getSelection());
	}

	/**
	 * <p>
	 * モデルの上移動を行います。<br>
	 * </p>
	 */
	final void upFilterModelAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(tableViewer.getSelection().isEmpty())
			return;

		TreeModel element = (TreeModel)((IStructuredSelection)tableViewer.getSelection()).getFirstElement();

		int idx = model.getChildIndex(element);
		model.moveChild(idx, idx -1);

		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(model.getChildren());

		tableViewer.setSelection(tableViewer.getSelection());
	}

	/**
	 * <p>
	 * 初期化パラメータの追加を行います。<br>
	 * </p>
	 */
	final void addInitParamAction(Viewer viewer) {
		InitParamTableViewer tableViewer = (InitParamTableViewer)viewer;

		FilterModel item = getFilterModel();
		// Does nothing until a filter is selected or added, since parameters are attached to the
		// current filter.
		if(item == null) return;

		InitParamModel new_model = new InitParamModel();
		// getUnique is given the resource text as a base and the property name param-name to build
		// the new parameter's name within the current filter.
		new_model.setParamName(
				item.getUnique(SettingPlugin.getResourceString("editor.component.init_param.key"), "param-name"));

		item.addChild(new_model);
		// Only InitParamModel children of the filter are shown in this table.
		tableViewer.setInput(item.getChildren(InitParamModel.class));
	}

	/**
	 * <p>
	 * アイコンファイル選択ボタンクリック時の処理を行います。<br>
	 *
	 */
	private void selectionIconAction(Text text) {
		FileSelectionDialog dialog = new FileSelectionDialog(getShell());
		dialog.setFileName(text.getText());

		// A return code of 0 from open copies the chosen file name into the field; any other code
		// leaves the field unchanged.
		if (dialog.open() == 0)
			text.setText(dialog.getFileName());
	}

	/**
	 * <p>
	 * フィルタクラスファイル選択ボタンクリック時の処理を行います。<br>
	 *
	 */
	private void selectionFiltertAction() {
		// The descriptor is built with this editor and two empty strings and passed to the class
		// selection dialog.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
		
		// The dialog opens with the field's current class name, and whatever string it returns
		// replaces the field text.
		txtClass.setText(dialog.open(txtClass.getText()));
		
	}

	/**
	 * <p>
	 * フィルタの削除を行います。<br>
	 * </p>
	 */
	final void deleteFilterAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		if(tableViewer.getSelection().isEmpty()) return;

		FilterModel item= getFilterModel();
		// The confirmation names the current filter model, which selectionFilterAction keeps in
		// step with the selected row.
		if(CommonDialog.DeleteConfirmDialog(getShell(), item.getFilterName())) {
			// Same neighbour rule as deleteModelAction: the row above is reselected, clamped to 0
			// when the first row was deleted.
			int idx = tableViewer.getTable().getSelectionIndex() -1;
			item.remove();
	
			// Refilled through checkModel so the remaining filters keep their IconModel child
			// before one is reselected.
			tableViewer.setInput(checkModel(model.getChildren(FilterModel.class)));
			if(tableViewer.getTable().getItemCount() > 0) {
				if(idx < 0) idx = 0;
				FilterModel new_model = (FilterModel)tableViewer.getElementAt(idx);
				tableViewer.setSelection(new StructuredSelection(new_model));
				// Reselecting a neighbour also rebinds the detail tabs to it through the same path
				// as a mouse selection.
				selectionFilterAction(new_model);
			} else {
				// With no filters left, the wrappers and tables are pointed at fresh empty models
				// and the current filter is cleared, so the detail fields no longer refer to the
				// deleted filter and addInitParamAction does nothing.
				FilterModel empty = new FilterModel();
				setFilterModel(null);
				nameWrapper.setModel(empty);
				displayWrapper.setModel(empty);
				descriptionWrapper.setModel(empty);
				classWrapper.setModel(empty);
				initParamTableViewer.setInput(new Object[0]);
	
				IconModel icon = new IconModel();
				largeIconWrapper.setModel(icon);
				smallIconWrapper.setModel(icon);
			}
		}
	}

	/**
	 * <p>
	 * フィルタの追加を行います。<br>
	 * </p>
	 */
	final void createFilterAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer)viewer;
		FilterModel new_model = new FilterModel();
		// The new filter's name comes from getUnique on the web application model, using the
		// resource text as a base and filter-name as the property.
		new_model.setFilterName(
				model.getUnique(SettingPlugin.getResourceString("editor.filter.key"), "filter-name"));
		model.addChild(new_model);
		// After adding, the web application model's children are re-sorted by the class list
		// WebAppModel.CHILD_MODELS.
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		// checkModel also runs over the new filter here, adding its IconModel child before
		// selectionFilterAction reads it.
		TreeModel[] models = checkModel(model.getChildren(FilterModel.class));

		tableViewer.setInput(models);
		// Highlights the last row of the refreshed list; the detail tabs are then bound to the new
		// filter directly, not through a table selection event.
		tableViewer.getTable().select(models.length -1);

		selectionFilterAction(new_model);
	}

	/**
	 * <p>
	 * フィルタ一覧からフィルタが選択されると呼ばれます。<br>
	 * 
	 */
	private void selectionFilterAction(FilterModel model) {
		// Stores the filter first so the init-parameter add, move and delete actions act on it.
		setFilterModel(model);

		nameWrapper.setModel(model);
		displayWrapper.setModel(model);
		descriptionWrapper.setModel(model);
		classWrapper.setModel(model);

		// Only InitParamModel children are shown, matching what addInitParamAction puts into the
		// table.
		initParamTableViewer.setInput(model.getChildren(InitParamModel.class));


		// Takes the first IconModel child; every filter reaching this method has gone through
		// checkModel, which adds one when missing, and both icon wrappers share this one model.
		IconModel iconModel = (IconModel)model.getChildren(IconModel.class)[0];
		largeIconWrapper.setModel(iconModel);
		smallIconWrapper.setModel(iconModel);
	}
	
	/**
	 * Prepares filters for display: each FilterModel without an IconModel child gets a new one,
	 * and its children are re-sorted by FilterModel.CHILD_MODELS; other elements pass through, and
	 * the same array is returned after these in-place changes to its elements.
	 */
	private TreeModel[] checkModel(TreeModel[] models) {
		for(int idx=0; idx<models.length; idx++) {
			if(models[idx] instanceof FilterModel) {
				if(models[idx].getChildren(IconModel.class).length == 0) {
					models[idx].addChild(new IconModel());
				}
				models[idx].sort(new InstanceComparator(FilterModel.CHILD_MODELS));
			}
		}
		
		return models;
	}

	/**
	 * モデルを取得します。<br>
	 * @return モデル
	 */
	public WebAppModel getModel() {
		return model;
	}

	/**
	 * テキストアクションハンドラを取得します。<br>
	 * @return テキストアクションハンドラ
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	/**
	 * モデルを設定します。<br>
	 * @param model WEBアプリケーション
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}

	/**
	 * テキストアクションハンドラを設定します。<br>
	 * @param textActionHandler テキストアクションハンドラ
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}
	
	/**
	 * フィルタ名称の一覧を取得します。<br>
	 * ブランクも含みます。
	 */
	public Object[] getFilterList() {
		// Reads whatever array was last set as the filter table's input, so the names follow the
		// most recent list refresh.
		Object[] ary = (Object[])filterTableViewer.getInput();
		
		ArrayList filterList = new ArrayList();
		// A leading empty string gives callers a blank choice ahead of the names, e.g. filters f1
		// and f2 yield the entries "", "f1" and "f2".
		filterList.add("");
		
		FilterModel filter;
		for(int idx=0; idx<ary.length; idx++) {
			// Only FilterModel entries contribute names; any other element in the input is
			// skipped.
			if(ary[idx] instanceof FilterModel) {
				filter = (FilterModel)ary[idx];
				filterList.add(filter.getFilterName());
			}
		}
		
		return filterList.toArray();
	}
	
}
