/*
 * Builds a template-editor section that edits the panel models of one TemplateModel. The left
 * table lists the PanelModel children of the template. Selecting a row makes that panel the input
 * of the two right-hand tables, which list its PanelPointModel and ActionPointModel children.
 * Context-menu actions and double clicks open dialogs or confirmations, change the model tree, and
 * then reset or refresh the affected viewer. Each of the three tables keeps its own column-sort
 * state, so a header click only changes the sort of its own table.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.IViewerActionValidator;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.InstanceViewerSorter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.layer.dialogs.ActionPointDialog;
import jp.co.eldeto.fw.producer.framework.layer.dialogs.PanelModelDialog;
import jp.co.eldeto.fw.producer.framework.layer.dialogs.PanelPointDialog;
import jp.co.eldeto.fw.producer.framework.layer.models.ActionPointModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelPointModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * テンプレート編集のパネルグループ
 */
public class PanelGroupComposite extends GridComposite implements IEditorPageItem {
	//テンプレートモデル
	private TemplateModel model;
	// テンプレート編集用エディタ
	private TemplatePageEditor editor;
	// パネルモデル一覧
	TableViewer panelModelViewer;
	// パネルポイントモデル一覧
	TableViewer panelPointViewer;
	// アクションポイントモデル一覧
	TableViewer actionPointViewer;
	// パネル一覧のソート用情報
	private int panelSortIndex = -1;
	private boolean panelOrder = true;
	// サブパネルポイントモデル一覧のソート用情報
	private int subPanelSortIndex = -1;
	private boolean subPanelOrder = true;
	// アクションポイントモデル一覧のソート用情報
	private int actionSortIndex = -1;
	private boolean actionOrder = true;

	/**
	 * 通常のコンストラクタ
	 */
	public PanelGroupComposite(Composite parent, TemplateModel model, TemplatePageEditor editor) {
		super(parent, 2, 10, 5);
		this.model = model;
		this.editor = editor;
		setLayoutData(new GridData(GridData.FILL_BOTH));

		// 画面構成
		Composite left = new GridComposite(this, 1, 0, 0);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		left.setLayoutData(gridData);

		Composite right = new GridComposite(this, 1, 0, 0);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalIndent = 15;
		right.setLayoutData(gridData);
		
		// 各コンポーネントの生成
		createPanelList(left);
		panelModelViewer.setInput(model);
		createPanel(right);
	}

	/**
	 * パネル一覧の生成
	 * @param parent
	 */
	private void createPanelList(Composite parent) {
		Label lblPanelList = new Label(parent, SWT.NONE);
		lblPanelList.setText(FwConst.PANEL_MODEL_LIST_LABEL);
		lblPanelList.setBackground(parent.getBackground());
		Table table = new Table(parent, 
				SWT.BORDER
				| SWT.SINGLE
				| SWT.FULL_SELECTION
		);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		gridData.widthHint = 300;
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);

		BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
				FrameworkPlugin.getImage("panels/panel_model.gif"),
				new String[]{"display-name","panel-model-name","panel-model-type","description"}
        );
		panelModelViewer = new TableViewer(table);
		panelModelViewer.setLabelProvider(labelProvider);
		panelModelViewer.setContentProvider(new TreeModelChildContentProvider());
		// The content provider returns every child of the template, and this filter keeps only
		// PanelModel instances, so other child types stay hidden.
		panelModelViewer.addFilter(new InstanceFilter(PanelModel.class));
		panelModelViewer.setInput(model);
		// A single-selection change is what feeds the right-hand tables; see
		// selectPanelModelAction.
		panelModelViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				selectPanelModelAction((Viewer)(event.getSource()));
			}
			
		});
		panelModelViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				editPanelModelAction((Viewer)(event.getSource()));
			}
		});

		TableColumn col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(100);
		// Each sortable header passes its own fixed column index; a second click on the same
		// header flips the order flag (see selectPanelColumnAction).
		col.addSelectionListener(new ControlSelectionListener(panelModelViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectPanelColumnAction((Viewer)ctrl, 0);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.MODEL_NAME_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelModelViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectPanelColumnAction((Viewer)ctrl, 1);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.MODEL_TYPE_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelModelViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectPanelColumnAction((Viewer)ctrl, 2);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(100);

		// Menu items are added in display order: Add, separator, Copy, separator, Delete.
		ViewerMenuManager menuMgr = new ViewerMenuManager(panelModelViewer);
		// 追加
		ViewerAction action = new ViewerAction(){
			public void run() {
				createPanelModelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);

		// Separator
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		// コピー
		action = new ViewerAction() {
			public void run() {
				copyPanelAction(getViewer());
			}
		};
		// Copy and Delete are marked with setSelection(true), unlike Add, which is not.
		action.setSelection(true);
		action.setText(Messages.getString("PanelGroupComposite.1")); //$NON-NLS-1$
		menuMgr.add(action);

		// Separator
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		//削除
		action = new ViewerAction(){
			public void run() {
				deletePanelModelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// The Delete key is bound to the same delete action as the menu item.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * パネルコピージョブ
	 * 
	 * @param viewer
	 */
	protected void copyPanelAction(Viewer viewer) {
		// With nothing selected there is nothing to copy, so the method returns.
		if (viewer.getSelection().isEmpty()) return;
		Object element = ((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		PanelModel item = (PanelModel)element;
		PanelModel new_model = (PanelModel)item.getCopy();
		
		//新規の項目名
		new_model.setName(model.getUnique(item.getName(), "display-name"));
		new_model.setPanel(model.getUnique(item.getPanel(), "panel-model-name"));
		model.addChild(new_model);
		//リフレッシュとセレクト
		viewer.refresh();
		viewer.setSelection(new StructuredSelection(new_model));
	}

	/**
	 * パネル一覧カラム選択ジョブ
	 * 
	 * @param viewer
	 */
	protected void selectPanelColumnAction(Viewer viewer, int index) {
		if (panelSortIndex > -1 && panelSortIndex == index) {
			panelOrder = !panelOrder;
		} else {
			panelOrder = true;
		}
		panelSortIndex = index;
		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, panelOrder));
	}

	/**
	 * パネル画面の生成
	 * @param parent
	 * @return
	 */
	private Composite createPanel(Composite parent) {
		parent = new GridComposite(parent, 1, 5, 0);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);

		new Label(parent,SWT.NONE);
		createPanelPointList(parent);
		createActionPointList(parent);
		return parent;
	}
	
	/**
	 * パネルポイントモデル一覧の生成
	 * @param parent
	 */
	private void createPanelPointList(Composite parent) {
		Label lbllabel = new Label(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		lbllabel.setLayoutData(gridData);
		lbllabel.setText(FwConst.SUB_PANEL_POINT_LIST_LABEL);
		lbllabel.setBackground(parent.getBackground());
		Table table = new Table(parent, 
				SWT.BORDER
				| SWT.SINGLE
				| SWT.FULL_SELECTION
		);
		gridData = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);

		BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
				FrameworkPlugin.getImage("panels/panel_point.gif"),
				new String[]{"display-name","sub-panel-point-name","description"}
        );
		panelPointViewer = new TableViewer(table);
		panelPointViewer.setLabelProvider(labelProvider);
		panelPointViewer.setContentProvider(new TreeModelChildContentProvider());
		panelPointViewer.addFilter(new InstanceFilter(PanelPointModel.class));
		panelPointViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editPanelPointAction((Viewer)(event.getSource()));
			}
		});

		TableColumn col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelPointViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectSubPanelColumnAction((Viewer)ctrl, 0);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.SUB_PANEL_POINT_ID_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelPointViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectSubPanelColumnAction((Viewer)ctrl, 1);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(100);

		ViewerMenuManager menuMgr = new ViewerMenuManager(panelPointViewer);
		// 追加
		ViewerAction action = new ViewerAction(){
			public void run() {
				createPanelPointAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		// Decides whether Add is shown. It reads the left table's selection, not this viewer's
		// element, so Add is hidden when no panel is selected and shown only when the selected
		// panel's type is exactly "Body".
		IViewerActionValidator validator = new IViewerActionValidator(){
			public boolean isVisible(Object element) {
				boolean result = false;
				IStructuredSelection selection = (IStructuredSelection)(panelModelViewer.getSelection());
				if (selection.isEmpty()) return result;
				PanelModel panelModel = (PanelModel)(selection.getFirstElement());
				// New panels from createPanelModelAction start with type "Body", so Add is
				// available for them unless the dialog changes the type.
				if (panelModel.getType().equals("Body")) result = true;

				return result;
			}
		};
		action.setValidator(validator);
		menuMgr.add(action);

		// Separator
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		//削除
		action = new ViewerAction(){
			public void run() {
				deletePanelPointAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * サブパネル一覧カラム選択ジョブ
	 * 
	 * @param viewer
	 */
	protected void selectSubPanelColumnAction(Viewer viewer, int index) {
		if (subPanelSortIndex > -1 && subPanelSortIndex == index) {
			subPanelOrder = !subPanelOrder;
		} else {
			subPanelOrder = true;
		}
		subPanelSortIndex = index;
		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, subPanelOrder));
	}

	/**
	 * アクションポイントモデル一覧の生成
	 * @param parent
	 */
	private void createActionPointList(Composite parent) {
		Label lbllabel = new Label(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		lbllabel.setLayoutData(gridData);
		lbllabel.setText(FwConst.ACTION_POINT_LIST_LABEL);
		lbllabel.setBackground(parent.getBackground());
		Table table = new Table(parent, 
				SWT.BORDER
				| SWT.SINGLE
				| SWT.FULL_SELECTION
		);
		gridData = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);

		BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
				FrameworkPlugin.getImage("panels/action_point.gif"),
				new String[]{"display-name","action-point-name","description"}
        );
		actionPointViewer = new TableViewer(table);
		actionPointViewer.setLabelProvider(labelProvider);
		actionPointViewer.setContentProvider(new TreeModelChildContentProvider());
		actionPointViewer.addFilter(new InstanceFilter(ActionPointModel.class));
		actionPointViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editActionPointAction((Viewer)(event.getSource()));
			}
		});

		TableColumn col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(actionPointViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectActionColumnAction((Viewer)ctrl, 0);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.ACTION_POINT_ID_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(actionPointViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectActionColumnAction((Viewer)ctrl, 1);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(100);

		ViewerMenuManager menuMgr = new ViewerMenuManager(actionPointViewer);
		// 追加
		ViewerAction action = new ViewerAction(){
			public void run() {
				createActionPointAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);

		// Separator
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		//削除
		action = new ViewerAction(){
			public void run() {
				deleteActionPointAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	/**
	 * アクションポイントモデル一覧カラム選択ジョブ
	 * 
	 * @param viewer
	 */
	protected void selectActionColumnAction(Viewer viewer, int index) {
		if (actionSortIndex > -1 && actionSortIndex == index) {
			actionOrder = !actionOrder;
		} else {
			actionOrder = true;
		}
		actionSortIndex = index;
		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, actionOrder));
	}
	
	/* 入力の検証 */
	public boolean validation() {
		return true;
	}
	
	/* 表示データのリフレッシュ */
	public void refresh() {
	}

	/**
	 * パネルモデル削除ジョブ
	 * 
	 * @param viewer
	 */
	protected void deletePanelModelAction(Viewer viewer) {
		if (viewer.getSelection().isEmpty()) return;
		Object element = ((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		PanelModel item = (PanelModel)element;
		if (CommonDialog.DeleteConfirmDialog(getShell(), item.getName())) {
			item.remove();

			viewer.setInput(model);
			panelPointViewer.setInput(null);
			actionPointViewer.setInput(null);
		}
	}
	
	/**
	 * パネルモデル作成ジョブ
	 * 
	 * @param viewer
	 */
	protected void createPanelModelAction(Viewer viewer) {
		// Prepares a new panel with unique default names and type "Body". It is added to the
		// template only if the dialog returns OK, so cancelling leaves the template unchanged.
		PanelModel new_model = new PanelModel();
		//新規の項目名
		new_model.setName(model.getUnique(FwConst.PANEL_MODEL_NAME_PREFIX, "display-name"));
		new_model.setPanel(model.getUnique(FwConst.PANEL_MODEL_ID_PREFIX, "panel-model-name"));
		new_model.setType("Body");
		
		// The last argument is true here and false in editPanelModelAction, which otherwise passes
		// the same template.
		PanelModelDialog dialog = new PanelModelDialog(getShell(), model, new_model, true);
		if (dialog.open() == Window.OK) {
			model.addChild(new_model);
			// Resetting the input rebuilds the rows so the new child shows up.
			viewer.setInput(model);
		}
	}
	
	/**
	 * パネルモデル編集ジョブ
	 * 
	 * @param viewer
	 */
	protected void editPanelModelAction(Viewer viewer) {
		if (viewer.getSelection().isEmpty()) return;
		Object element = ((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		PanelModel item = (PanelModel)element;
		PanelModelDialog dialog = new PanelModelDialog(getShell(), model, item, false);
		if (dialog.open() == Window.OK) {
			viewer.setInput(model);
		}
	}
	
	/**
	 * パネルモデル選択ジョブ
	 * 
	 * @param viewer
	 */
	protected void selectPanelModelAction(Viewer viewer) {
		if (viewer.getSelection().isEmpty()) return;
		Object element = ((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		panelPointViewer.setInput(element);
		actionPointViewer.setInput(element);
	}
	
	/**
	 * パネルポイントモデル作成ジョブ
	 * 
	 * @param viewer
	 */
	protected void createPanelPointAction(Viewer viewer) {
		PanelModel element = (PanelModel)(viewer.getInput());
		PanelPointModel new_model = new PanelPointModel();
		//新規の項目名
		new_model.setName(element.getUnique(FwConst.SUB_PANEL_POINT_NAME_PREFIX, "display-name"));
		new_model.setPanelPoint(element.getUnique(FwConst.SUB_PANEL_POINT_ID_PREFIX, "sub-panel-point-name"));

		PanelPointDialog dialog = new PanelPointDialog(new Shell(), element, new_model);
		if (dialog.open() == Window.OK) {
			element.addChild(new_model);
			viewer.setInput(element);
		}
	}
	
	/**
	 * パネルポイントモデル編集ジョブ
	 * 
	 * @param viewer
	 */
	protected void editPanelPointAction(Viewer viewer) {
		// The input is read before the empty check because the dialog needs the owning panel to
		// edit the point.
		PanelModel element = (PanelModel)(viewer.getInput());
		if (viewer.getSelection().isEmpty()) return;
		PanelPointModel item = (PanelPointModel)((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		PanelPointDialog dialog = new PanelPointDialog(getShell(), element, item);
		if (dialog.open() == Window.OK) {
			// The item is already a child of the panel, so refresh redraws its edited values
			// without resetting the input.
			viewer.refresh();
		}
	}

	/**
	 * パネルポイントモデル削除ジョブ
	 * 
	 * @param viewer
	 */
	protected void deletePanelPointAction(Viewer viewer) {
		PanelModel element = (PanelModel)(viewer.getInput());
		if (viewer.getSelection().isEmpty()) return;
		PanelPointModel item = (PanelPointModel)((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		if (CommonDialog.DeleteConfirmDialog(getShell(), item.getName())) {
			item.remove();
			viewer.setInput(element);
		}
	}

	/**
	 * アクションポイントモデル作成ジョブ
	 * 
	 * @param viewer
	 */
	protected void createActionPointAction(Viewer viewer) {
		// Returns when no panel is loaded into the right side, for example after the panel list's
		// selected item was deleted.
		PanelModel element = (PanelModel)(viewer.getInput());
		if (element == null) return;
		ActionPointModel new_model = new ActionPointModel();
		//新規の項目名
		new_model.setName(element.getUnique(FwConst.ACTION_POINT_NAME_PREFIX, "display-name"));
		new_model.setActionPoint(element.getUnique(FwConst.ACTION_POINT_ID_PREFIX, "action-point-name"));

		// Only a dialog result of OK adds the new action point; cancelling discards it.
		ActionPointDialog dialog = new ActionPointDialog(new Shell(), element, new_model);
		if (dialog.open() == Window.OK) {
			element.addChild(new_model);
			viewer.setInput(element);
		}
	}
	
	/**
	 * アクションポイントモデル編集ジョブ
	 * 
	 * @param viewer
	 */
	protected void editActionPointAction(Viewer viewer) {
		PanelModel element = (PanelModel)(viewer.getInput());
		if (viewer.getSelection().isEmpty()) return;
		ActionPointModel item = (ActionPointModel)((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		ActionPointDialog dialog = new ActionPointDialog(getShell(), element, item);
		if (dialog.open() == Window.OK) {
			viewer.refresh();
		}
	}

	/**
	 * アクションポイントモデル削除ジョブ
	 * 
	 * @param viewer
	 */
	protected void deleteActionPointAction(Viewer viewer) {
		PanelModel element = (PanelModel)(viewer.getInput());
		if (viewer.getSelection().isEmpty()) return;
		ActionPointModel item = (ActionPointModel)((IStructuredSelection)viewer.getSelection())
														.getFirstElement();
		if (CommonDialog.DeleteConfirmDialog(getShell(), item.getName())) {
			item.remove();
			actionPointViewer.setInput(element);
		}
	}

}
