/*
 * Builds the content editing page of a template editor: a table of the template's content models
 * on the left, and on the right a table of the selected content's actions above a tree of its
 * panel and action structure. Selecting a content model drives the right side, because
 * selectContentModelAction rebuilds the tree input and hands the same content model to the action
 * table. Each viewer has its own popup menu of add, copy or delete entries. These entries edit the
 * model objects directly and then refresh or reset the viewers they affect. Column header clicks
 * set a sorter whose direction is kept in separate fields for each table, and nested classes
 * supply the tree's labels and the panel chooser's filter.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.InstanceViewerSorter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTableSelectionDialog;
import jp.co.eldeto.fw.producer.core.composite.TreeModelTreeContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.TreeLinkModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.contents.dialogs.ActionModelDialog;
import jp.co.eldeto.fw.producer.framework.contents.dialogs.ContentModelDialog;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ActionTreeModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelTreeModel;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * コンポジット コンテント編集
 * 
 * 
 */
public class ContentGroupComposite extends GridComposite 
								   implements IEditorPageItem {
	/**
	 * Template whose children fill the content list; it is also the scope passed to getUnique when
	 * new or copied content models are named.
	 */
	private TemplateModel model;
	private TemplatePageEditor editor;
	
	/**
	 * @param parent
	 * @param model
	 * @param editor
	 */
	public ContentGroupComposite(Composite parent,TemplateModel model,TemplatePageEditor editor) {
		// The two grid columns hold the left list and the right editing area, in the order they
		// are created below.
		super(parent,2,10,5);
		this.model = model;
		this.editor = editor;
		
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// The left side fills only vertically, so the list keeps the 200 pixel width hint set on
		// its table. The right side takes the remaining space, indented by 15.
		Composite leftComposite = new GridComposite(this,1,0,0); 
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		leftComposite.setLayoutData(gridData);
		Composite rightComposite = new GridComposite(this,1,0,0);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalIndent = 15;
		rightComposite.setLayoutData(gridData);
		
		// Child creation order decides grid placement, so the list must be built before the right
		// side to land in the first column.
		createContentList(leftComposite);
		createContent(rightComposite);
		
	}
	
	/**
	 * Shared by the delete, edit, copy and panel handlers, which read this viewer's current
	 * selection rather than the viewer argument they receive.
	 */
	TableViewer contentModelViewer;
	private void createContentList(Composite parent) {		
		// コントロールの作成
		Label lblContentList = new Label(parent,SWT.NONE);
		lblContentList.setText(FwConst.CONTENT_LIST_LABEL);
		lblContentList.setBackground(parent.getBackground());
		
		// 一覧テーブル
		Table table = new Table(parent,SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		gridData.widthHint = 200;
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		// The three property names line up with the three columns created below: display name,
		// model name and description.
		BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
				FrameworkPlugin.getImage("content/content_model16.gif"),
				new String[]{"display-name","content-model-name","description"});
		contentModelViewer = new TableViewer(table);
		contentModelViewer.setLabelProvider(labelProvider);
		// Rows are the children of the template set as input; the filter added next drops every
		// child that is not a ContentModel.
		contentModelViewer.setContentProvider(new TreeModelChildContentProvider());
		// フィルタ(コンテントモデル以外は表示しない)
		contentModelViewer.addFilter(new InstanceFilter(ContentModel.class));
		contentModelViewer.setInput(model);
		// Selection changes push the chosen content into the action table and the structure tree.
		// An empty selection is ignored there, so the right side keeps showing the last content.
		contentModelViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				selectContentModelAction((Viewer)event.getSource(),event.getSelection());
			}
		});
		contentModelViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editContentModelAction((Viewer)event.getSource());
			}
		});
		// テーブルカラムの作成
		TableColumn col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(100);
		// Only the first two columns get sort listeners, passing index 0 and 1; the description
		// column is not sorted by clicking.
		col.addSelectionListener(new ControlSelectionListener(contentModelViewer) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectContentColumnAction((Viewer)ctrl,0);
			}
		});
		col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.MODEL_NAME_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(contentModelViewer) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectContentColumnAction((Viewer)ctrl,1);
			}
		});
		col = new TableColumn(table,SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(150);
		// ポップアップメニューの作成
		ViewerMenuManager menuMgr = new ViewerMenuManager(contentModelViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				createContentModelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		action = new ViewerAction() {
			public void run() {
				copyContentAction(getViewer());
			}
		};
		action.setSelection(true);
		action.setText(Messages.getString("ContentGroupComposite.5")); //$NON-NLS-1$
		menuMgr.add(action);
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		action = new ViewerAction() {
			public void run() {
				deleteContentModelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// Delete is also bound to the DEL key through the accelerator.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}
	
	/**
	 * コンテントのコピー
	 */
	protected void copyContentAction(Viewer viewer) {
		// Reads contentModelViewer directly, so the copy always works on the selected content row;
		// the viewer argument is used only for refresh and reselection.
		if(!contentModelViewer.getSelection().isEmpty()) {
			Object element = ((IStructuredSelection)contentModelViewer.getSelection()).getFirstElement();
			ContentModel item = (ContentModel)element;

			// The copy's display-name and content-model-name start from the source's values and
			// are passed through getUnique against the template, with the property to check.
			ContentModel new_model = (ContentModel)item.getCopy();
			new_model.setName(model.getUnique(item.getName(),"display-name"));
			new_model.setContent(model.getUnique(item.getContent(),"content-model-name"));
			
			// Added straight to the template without a dialog, then selected. The selection change
			// fires selectContentModelAction and loads the copy into the right side.
			model.addChild(new_model);
			viewer.refresh();
			viewer.setSelection(new StructuredSelection(new_model));
		}
	}
	
	/**
	 * コンテントテーブルのカラム選択アクション
	 * @param viewer
	 * @param index
	 */
	private int contentSortIndex = -1;
	/**
	 * contentSortIndex stays -1 until a column is first clicked; together these fields remember
	 * which column is sorted and the direction flag given to the sorter.
	 */
	private boolean contentOrder = true;
	/**
	 * Clicking the same column again flips the flag; clicking another column resets it to true.
	 * Example: a first click on column 0 sees -1, so the flag becomes true and the index 0; a
	 * second click on 0 makes it false; a click on column 1 then resets it to true.
	 */
	protected void selectContentColumnAction(Viewer viewer,int index) {
		if(contentSortIndex > -1 && contentSortIndex == index) {
			contentOrder = !contentOrder;
		}else
			contentOrder = true;
		contentSortIndex = index;
		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, contentOrder));
	}
	
	TreeViewer contentTreeViewer;
	private Composite createContent(Composite parent) {		
		// The parent argument is replaced by a new single-column grid that fills the right side;
		// the action list and the tree are stacked in it, and it is what gets returned.
		parent = new GridComposite(parent, 1, 5,0);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		
		// コントロールの作成
		new Label(parent, SWT.NONE);

		// Action table first, then the structure tree, so the table sits above the tree in the
		// single column.
		createActionList(parent);
		createContentTree(parent);
		return parent;
	}
	
	private void createContentTree(Composite parent) {
		Label lbllabel = new Label(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		lbllabel.setLayoutData(gridData);
		lbllabel.setText(FwConst.CONTENT_STRUCT_LABEL);
		lbllabel.setBackground(parent.getBackground());
		// Three columns for panel path, mapping name and application name, filled by
		// ContentTreeTableLabelProvider from its display-name, label and app-label properties in
		// that order.
		Tree tree = new Tree(parent,SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		gridData = new GridData(GridData.FILL_BOTH);
		tree.setLayoutData(gridData);
		TreeColumn col = new TreeColumn(tree, SWT.NONE);
		col.setText(FwConst.PANEL_PATH_LABEL);
		col.setWidth(200);
		col = new TreeColumn(tree, SWT.NONE);
		col.setText(FwConst.MAPPING_NAME_LABEL);
		col.setWidth(150);
		col = new TreeColumn(tree, SWT.NONE);
		col.setText(FwConst.APPLICATION_NAME_LABEL);
		col.setWidth(150);
		tree.setHeaderVisible(true);
		
		// The tree gets no input here; setTreeInput supplies one when a content model is selected.
		contentTreeViewer = new TreeViewer(tree);
		contentTreeViewer.setLabelProvider(new ContentTreeTableLabelProvider());
		contentTreeViewer.setContentProvider(new TreeModelTreeContentProvider());
		contentTreeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editPanelAction((Viewer)event.getSource());
			}			
		});
		// Every level is expanded, so the whole panel and action structure is open each time the
		// input is set.
		contentTreeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		
		// ポップアップメニューの作成
		ViewerMenuManager menuMgr = new ViewerMenuManager(contentTreeViewer);
		// The tree's only menu entry removes the selected panel or action assignment through
		// deletePanelAction.
		ViewerAction action = new ViewerAction() {
			public void run() {
				deletePanelAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}
	
	/**
	 * ツリーモデルの設定
	 * @param content
	 */
	private void setTreeInput(ContentModel content) {
		// The same root TreeModel is reused across selections: its children are cleared and a
		// fresh PanelTreeModel is added. The input is null at first and after
		// deleteContentModelAction clears it, and then a new root is made.
		TreeModel input = (TreeModel)contentTreeViewer.getInput();
		if(input != null)
			input.removeChildren();
		else
			input = new TreeModel();
		
		// With null content the root stays empty, so the tree shows nothing.
		if(content != null) {
			PanelTreeModel root = new PanelTreeModel(content);
			input.addChild(root);
		}
		// setInput is called even when the root object was reused, so the viewer rebuilds its
		// items and, with ALL_LEVELS auto expansion, opens the new structure.
		contentTreeViewer.setInput(input);
	}

	/**
	 * Shows the actions of the selected content model. Its input is that ContentModel, or null
	 * before any selection and after the content is deleted.
	 */
	TableViewer actionViewer;
	private void createActionList(Composite parent) {
		// コントロールの作成
		Label lbllabel = new Label(parent,SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		lbllabel.setLayoutData(gridData);
		lbllabel.setText(FwConst.CONTENT_ACTION_LIST_LABEL);
		lbllabel.setBackground(parent.getBackground());
		
		// テーブルの作成
		Table table = new Table(parent,SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The height hint of 60 keeps the action table short, leaving the vertical space below to
		// the structure tree that fills both ways.
		gridData.heightHint = 60;
		table.setLayoutData(gridData);	
		table.setHeaderVisible(true);
		BeansTableLabelProvider labelProvider = new BeansTableLabelProvider(
				FrameworkPlugin.getImage("panels/action_point.gif"),
				new String[]{"display-name","action-name","description"});		
		actionViewer = new TableViewer(table);
		actionViewer.setLabelProvider(labelProvider);
		actionViewer.setContentProvider(new TreeModelChildContentProvider());
		// フィルタ(アクション以外は表示しない)
		actionViewer.addFilter(new InstanceFilter(ActionModel.class));
		actionViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editActionAction((Viewer) event.getSource());
			}
		});
		// テーブルカラムの作成
		TableColumn col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL);
		col.setWidth(150);
		// As in the content list, only the display name and action id columns sort, passing index
		// 0 and 1 to selectActionColumnAction.
		col.addSelectionListener(new ControlSelectionListener(actionViewer) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectActionColumnAction((Viewer)ctrl, 0);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(FwConst.CONTENT_ACTION_ID_LABEL);
		col.setWidth(150);
		col.addSelectionListener(new ControlSelectionListener(actionViewer) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectActionColumnAction((Viewer)ctrl, 1);
			}
		});
		col = new TableColumn(table, SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL);
		col.setWidth(200);
		// ポップアップメニューの作成
		ViewerMenuManager menuMgr = new ViewerMenuManager(actionViewer);
		ViewerAction action = new ViewerAction() {
			public void run() {
				createActionAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		action = new ViewerAction() {
			public void run() {
				deleteActionAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}
	
	/**
	 * アクションテーブルのカラム選択
	 * @param viewer
	 * @param index
	 */
	private int actionSortIndex = -1;
	/**
	 * Same toggle rule as the content table, kept in separate fields so each table remembers its
	 * own sort column and direction.
	 */
	private boolean actionOrder = true;
	protected void selectActionColumnAction(Viewer viewer,int index) {
		if(actionSortIndex > -1 && actionSortIndex == index) {
			actionOrder = !actionOrder;
		}else {
			actionOrder = true;
		}
		actionSortIndex = index;
		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index, actionOrder));
	}
	
	/**
	 * コンテントリストの削除
	 * @param ctrl
	 */
	protected void deleteContentModelAction(Viewer ctrl) {
		// After the confirm dialog the content is removed from its parent, and both right-side
		// viewers are emptied because they referred to the deleted content.
		if(!contentModelViewer.getSelection().isEmpty()) {
			Object element = ((IStructuredSelection)contentModelViewer.getSelection()).getFirstElement();
			ContentModel item = (ContentModel)element;
			
			if(CommonDialog.DeleteConfirmDialog(this.getShell(), item.getName())) {
				item.remove();
				// setInput with the same template rebuilds the rows, dropping the removed entry.
				contentModelViewer.setInput(model);
				contentTreeViewer.setInput(null);
				actionViewer.setInput(null);
			}
		}
	}
	
	/**
	 * コンテントリストの編集実行
	 * @param viewer
	 */
	protected void editContentModelAction(Viewer viewer) {
		if(!contentModelViewer.getSelection().isEmpty()) {
			Object element = ((IStructuredSelection)contentModelViewer.getSelection()).getFirstElement();
			ContentModel item = (ContentModel)element;
			
			ContentModelDialog dialog = new ContentModelDialog(this.getShell(),model,item);
			// Only on OK is the list rebuilt and the edited item reselected. Reselecting fires the
			// selection listener, which reloads the tree and the action table for that item.
			if(dialog.open() == Dialog.OK) {
				contentModelViewer.setInput(model);
				contentModelViewer.setSelection(new StructuredSelection(item));
			}
		}		
	}
	
	/**
	 * コンテントリストの新規作成実行
	 * @param viewer
	 */
	protected void createContentModelAction(Viewer viewer) {
		// Default names come from the content name and id prefixes, run through getUnique against
		// the template before the dialog opens, so the dialog starts from them.
		ContentModel new_model = new ContentModel();
		new_model.setName(model.getUnique(FwConst.CONTENT_NAME_PREFIX,"display-name"));
		new_model.setContent(model.getUnique(FwConst.CONTENT_ID_PREFIX, "content-model-name"));
		
		ContentModelDialog dialog = new ContentModelDialog(this.getShell(),model,new_model);
		if(dialog.open() == Dialog.OK) {
			// The new model joins the template only when the dialog returns OK; on cancel it is
			// dropped.
			model.addChild(new_model);
			contentModelViewer.setInput(model);
		}
	}
	
	/**
	 * コンテントリスト選択時のアクション
	 */
	protected void selectContentModelAction(Viewer viewer, ISelection selection) {
		// An empty selection leaves the action table and the tree unchanged.
		if(!selection.isEmpty()) {
			ContentModel element = (ContentModel)((IStructuredSelection)selection).getFirstElement();
			// コンテントツリーへモデルを設定する
			setTreeInput(element);
			actionViewer.setInput(element);
		}
	}
	
	/**
	 * パネルの編集
	 * @param viewer
	 */
	protected void editPanelAction(Viewer viewer) {
		// コンテントモデルが未選択時には動作しない
		if(contentModelViewer.getSelection().isEmpty())
			return;
		
		// ツリービューのノードが選択されていない場合
		if(viewer.getSelection().isEmpty())
			return;
		
		// Both selections were checked as non-empty above, so each getFirstElement here has an
		// element to return.
		ContentModel content = (ContentModel)((IStructuredSelection)contentModelViewer.getSelection()).getFirstElement();
		Object selection = ((IStructuredSelection)viewer.getSelection()).getFirstElement();

		// A panel node opens a chooser over templates and panel models, filtered by the node's
		// panel path; an action node opens a chooser over the current content's actions.
		if(selection instanceof PanelTreeModel) {
			PanelTreeModel element = (PanelTreeModel)selection;
			
			TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(this.getShell());
			dialog.setTitle(FwConst.PANEL_MODEL_LIST_LABEL);
			dialog.setImage(FrameworkPlugin.getImage("panels/panel_model.gif"));
			// フィルタ
			dialog.setFilter(new EditPanelDialogFilter(element.getContentStructModel().getPanelPath()));
			dialog.getFilter().addInstance(PanelModel.class);
			dialog.getFilter().addInstance(TemplateModel.class);
			// ラベルプロバイダ
			dialog.getLabelProvider().add(PanelModel.class,FrameworkPlugin.getImage("panels/panel_model.gif"), "label");
			// 検証
			dialog.addValidation(PanelModel.class);
			if(dialog.open() == Dialog.OK) {
				// The result is applied only when it is a PanelModel, so choosing a template entry
				// changes nothing.
				if(dialog.getResult() instanceof PanelModel){
					element.setPanelModel((PanelModel)dialog.getResult());
					contentTreeViewer.refresh();
				}
			}
			
			
		}else 
		if(selection instanceof ActionTreeModel) {
			ActionTreeModel element = (ActionTreeModel)selection;
			
			// The selected content model is passed to the dialog, so its children are what the
			// action list is built from.
			TreeModelTableSelectionDialog dialog = new TreeModelTableSelectionDialog(this.getShell(),content);
			dialog.setTitle(FwConst.CONTENT_ACTION_LIST_LABEL);
			dialog.setImage(FrameworkPlugin.getImage("panels/action_point.gif"));
			// フィルタ
			dialog.getFilter().addInstance(ActionModel.class);
			// ラベルプロバイダ
			dialog.getLabelProvider().add(ActionModel.class, FrameworkPlugin.getImage("panels/action_point.gif"),"label");
			// 検証
			dialog.addValidation(ActionModel.class);
			if(dialog.open() == Dialog.OK) {
				if(dialog.getResult() instanceof ActionModel) {
					element.setActionModel((ActionModel)dialog.getResult());
					contentTreeViewer.refresh();
				}
			}
		}
	}
	
	/**
	 * パネル／アクションの削除
	 * @param viewer
	 */
	protected void deletePanelAction(Viewer viewer) {
		// ツリービューのノードが選択されていない場合
		if(viewer.getSelection().isEmpty())
			return;
		
		Object selection = ((IStructuredSelection)viewer.getSelection()).getFirstElement();

		if(selection instanceof PanelTreeModel) {
			PanelTreeModel element = (PanelTreeModel)selection;
			// An empty panel string on the structure model is taken to mean nothing is assigned,
			// so there is nothing to delete.
			if(element.getContentStructModel().getPanel().length() == 0)
				return;

			if(CommonDialog.DeleteConfirmDialog(this.getShell(),element.getPanelModel().getLabel())) {
				// The panel model link is cleared before the structure entry is removed from its
				// parent; the tree is refreshed after both steps.
				element.setPanelModel(null);
				element.getContentStructModel().remove();
				viewer.refresh();
			}
		}else 
		if(selection instanceof ActionTreeModel) {
			ActionTreeModel element = (ActionTreeModel)selection;
			// A node without an action model has nothing to clear.
			if(element.getActionModel() == null)
				return;

			if(CommonDialog.DeleteConfirmDialog(this.getShell(),element.getActionModel().getLabel())) {
				// The action is reset with an empty string, then the mapping entry is removed from
				// its parent.
				element.setActionModel("");
				element.getActionMappingModel().remove();
				viewer.refresh();
			}
		}
	}
	
	/**
	 * アクションの作成
	 * @param viewer
	 */
	protected void createActionAction(Viewer viewer) {
		// The input is null until a content model is selected and again after one is deleted, so
		// add does nothing in those states.
		if(viewer.getInput() == null)
			return;
		
		ContentModel element = (ContentModel)viewer.getInput();
		
		ActionModel new_model = new ActionModel();
		new_model.setName(element.getUnique(FwConst.CONTENT_ACTION_NAME_PREFIX,"display-name"));
		new_model.setAction(element.getUnique(FwConst.CONTENT_ACTION_ID_PREFIX, "action-name"));
		
		ActionModelDialog dialog = new ActionModelDialog(this.getShell(),element,new_model);
		if(dialog.open() == Dialog.OK) {
			// After OK the action joins the content, the table input is reset to rebuild its rows,
			// and the structure tree is refreshed.
			element.addChild(new_model);
			viewer.setInput(element);
			contentTreeViewer.refresh();
		}
	}
	
	/**
	 * アクションの編集
	 * @param viewer
	 */
	protected void editActionAction(Viewer viewer) {
		if(viewer.getInput() == null)
			return;
		
		ContentModel element = (ContentModel)viewer.getInput(); 
		
		if(!viewer.getSelection().isEmpty()) {
			ActionModel item = (ActionModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ActionModelDialog dialog = new ActionModelDialog(this.getShell(), element, item);
			if(dialog.open() == Dialog.OK) {
				// Both views are refreshed after OK so the table and the tree show the edited
				// action.
				viewer.refresh();
				contentTreeViewer.refresh();
			}
		}
	}
	
	/**
	 * アクションの削除
	 * @param viewer
	 */
	protected void deleteActionAction(Viewer viewer) {
		if(viewer.getInput() == null)
			return;
		
		if(!viewer.getSelection().isEmpty()) {
			// The item is read from actionViewer's selection; after confirmation it is removed
			// from its parent and both the action table and the structure tree are refreshed.
			ActionModel item = (ActionModel)((IStructuredSelection)actionViewer.getSelection()).getFirstElement();
			
			if(CommonDialog.DeleteConfirmDialog(this.getShell(), item.getName())) {
				item.remove();
				actionViewer.refresh();
				contentTreeViewer.refresh();
			}
		}
	}

	public boolean validation() {
		// TODO 資源チェック
		return true;
	}

	/**
	 * Resets the content list to the template and refreshes the other two viewers in place; each
	 * viewer is null-checked before use.
	 */
	public void refresh() {
		if(contentModelViewer != null)
			contentModelViewer.setInput(model);
		if(contentTreeViewer != null)
			contentTreeViewer.refresh();
		if(actionViewer != null)
			actionViewer.refresh();
	}
	
	/**
	 * ツリーコンテントラベルプロバイダ
	 * 
	 * 
	 */
	class ContentTreeTableLabelProvider extends BeansTableLabelProvider {
		public ContentTreeTableLabelProvider() {
			super(new String[]{"display-name","label","app-label"});
			setIconIndex(1);
			// Panel nodes and action nodes are registered with their own images by class.
			add(PanelTreeModel.class, FrameworkPlugin.getImage("panels/panel_model.gif"));
			add(ActionTreeModel.class, FrameworkPlugin.getImage("panels/action_point.gif"));
		}
		
		public Image getColumnImage(Object element, int columnIndex) {
			// When a column has an image and the element is a TreeLinkModel whose link target is
			// missing, the image is replaced by one with a warning overlay. Elements with no image
			// or an intact link keep the base image.
			Image decorate = super.getColumnImage(element, columnIndex);
			
			if(decorate != null && element instanceof TreeLinkModel)
				if(!((TreeLinkModel)element).isExistLinked())
					decorate = FrameworkPlugin.getImage(decorate,"warning.gif");
				
			return decorate;
		}
	}

	/**
	 * パネル編集　ダイアログフィルタクラス
	 *
	 */
	class EditPanelDialogFilter extends InstanceFilter {
		private String panelPath = null;
		
		EditPanelDialogFilter(String panelPath) {
			this.panelPath = panelPath;
		}
		
		@Override
		public boolean select(Viewer viewer, Object parent, Object element) {
			// The base InstanceFilter test runs first, so only elements of the classes added to
			// the filter reach the panel check.
			boolean result = false;
			result = super.select(viewer, parent, element);
			// Only PanelModel elements face the path rule; other accepted elements, such as
			// templates, pass unchanged. Example: with path "/" every panel passes; with any other
			// path a panel of type Body passes and any other type is hidden.
			if(result && element instanceof PanelModel) {
				// ルート以外のパスには Body 型のパネルのみ設定できる
				if(!panelPath.equals("/")) {
					PanelModel panelModel = (PanelModel)element;
					if(!panelModel.getType().equals("Body"))
						result = false;
				}
			}
			return result;
		}		
	}
}
