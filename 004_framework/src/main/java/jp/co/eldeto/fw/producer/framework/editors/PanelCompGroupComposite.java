/*
 * Shows a template's panel components in a single-selection table, with double-click to edit and a
 * context menu to add, copy and delete. The TemplateModel becomes the table input only in
 * refresh(), so the table stays empty until refresh is called. A child content provider and an
 * InstanceFilter show only the PanelCompModel children. Add and copy take unique display and
 * component names from model.getUnique, then add the new child, refresh and select it. The
 * sortIndex and order fields keep the sort state between header clicks.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.BeansTableLabelProvider;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.InstanceFilter;
import jp.co.eldeto.fw.producer.core.composite.InstanceViewerSorter;
import jp.co.eldeto.fw.producer.core.composite.TreeModelChildContentProvider;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.layer.dialogs.PanelCompDialog;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class PanelCompGroupComposite extends GridComposite implements IEditorPageItem {

	private TemplateModel 		model;
	private TemplatePageEditor 	editor;
	
	/** パネルコンポーネント選択用TableViewer */
	private TableViewer panelCompViewer;
	
	/**
	 * sortIndex -1 means no column has been sorted yet; order is flipped by repeated clicks on the
	 * same column.
	 */
	private int     sortIndex = -1;
	private boolean order     = true;
	
	/**
	 * パネルコンポーネントのラベルプロバイザー
	 */
	class PanelCompTableLabelProvider extends BeansTableLabelProvider {

		public PanelCompTableLabelProvider(Image img, String[] properties) {
			super(img, properties);
		}

		/**
		 * Only a PanelCompModel whose panel model is null gets its non-null base image swapped for
		 * the warning-marked version.
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			Image image = super.getColumnImage(element, columnIndex);
			if(image != null && element instanceof PanelCompModel){
				if(((PanelCompModel)element).getPanelModel() == null){
					image = FrameworkPlugin.getImage(image,"warning.gif");
				}
			}
			return image;
		}
		
	}
	
	public PanelCompGroupComposite(Composite parent,TemplateModel model,TemplatePageEditor editor) {
		super(parent,1,10,5);
		this.model = model;
		this.editor = editor;
		
		setLayoutData(new GridData(GridData.FILL_BOTH));

		// The input is not set here, so the table shows no rows until refresh() runs.
		createPanelComp(this);
	}

	/**
	 * パネルコンポーネント一覧生成処理
	 * @param parent
	 */
	private void createPanelComp(Composite parent){
		Label lbllabel = new Label(parent,SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		lbllabel.setLayoutData(gridData);
		lbllabel.setText(FwConst.PANEL_COMP_LIST_LABEL);
		lbllabel.setBackground(parent.getBackground());
		
		// パネルコンポーネント一覧
		Table table = new Table(parent,SWT.SINGLE|SWT.BORDER|SWT.FULL_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(gridData);
		table.setHeaderVisible(true);
		// Property names follow column order, so property 0 is display-name and property 5 is
		// description, matching the indexes given to selectColumnAction.
		BeansTableLabelProvider labelProvider = new
		PanelCompTableLabelProvider(
				FrameworkPlugin.getImage("panels/panel.gif"),
				new String[]{
						"display-name",
						"panel-component-name",
						"panel-model-label",
						"resource-path",
						"view-model-label",
						"description"});

		panelCompViewer = new TableViewer(table);
		panelCompViewer.setLabelProvider(labelProvider);
		panelCompViewer.setContentProvider(new TreeModelChildContentProvider());
		// The template has children of other types; this filter keeps only panel components in the
		// table.
		panelCompViewer.addFilter(new InstanceFilter(PanelCompModel.class));
		
		panelCompViewer.addDoubleClickListener(new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {
				// The event source is the TableViewer itself, so the same viewer reaches
				// editPanelCompAction.
				editPanelCompAction((Viewer)event.getSource());
			}
		});
		
		TableColumn col;
		
		col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.DISPLAY_NAME_LABEL); 
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelCompViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				selectColumnAction((Viewer)ctrl,0);
			}
		});
		
		col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.COMPONENT_NAME_LABEL);
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelCompViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				selectColumnAction((Viewer)ctrl,1);
			}
		});
		
		col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.PANEL_MODEL_TITLE); 
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelCompViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				selectColumnAction((Viewer)ctrl,2);
			}
		});


		col = new TableColumn(table,SWT.NONE);
		col.setText(FwConst.PANEL_COMP_RESOURCE_LABEL); 
		col.setWidth(200);
		col.addSelectionListener(new ControlSelectionListener(panelCompViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				selectColumnAction((Viewer)ctrl,3);
			}
		});

		col = new TableColumn(table,SWT.NONE);
		col.setText(Messages.getString("PanelCompGroupComposite.2"));  //$NON-NLS-1$
		col.setWidth(100);
		col.addSelectionListener(new ControlSelectionListener(panelCompViewer){
			public void widgetSelected(Object ctrl, SelectionEvent e){
				selectColumnAction((Viewer)ctrl,4);
			}
		});
		
		// The description column gets no selection listener, so only columns 0 to 4 sort.
		col = new TableColumn(table,SWT.NONE);
		col.setText(CoreConst.DESC_NAME_LABEL); 
		col.setWidth(100);

		ViewerMenuManager menuMgr = new ViewerMenuManager(panelCompViewer);
		
		ViewerAction action = new ViewerAction() {
			public void run() {
				createPanelCompAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		// Copy, delete and the separators before them are given setSelection(true), while the add
		// action is not.
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				copyPanelCompAction(getViewer());
			}
		};
		action.setSelection(true);
		action.setText(Messages.getString("PanelCompGroupComposite.3"));  //$NON-NLS-1$

		menuMgr.add(action);
		
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
				deletePanelCompAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// 127 equals SWT.DEL, the Delete key, as the accelerator for deletion.
		action.setAccelerator(127);
		menuMgr.add(action);
	
	}
	/**
	 * 選択中のパネルコンポーネントをコピーして追加する
	 */

	protected void copyPanelCompAction(Viewer viewer){

		// Copies only the first selected element; with no selection the method does nothing.
		if(viewer.getSelection().isEmpty() == false){

		PanelCompModel element = (PanelCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();

		// The copy takes new display and component names from getUnique, based on the source's
		// names, so it does not repeat the original's names.
		PanelCompModel new_model = (PanelCompModel)element.getCopy();
		
				new_model.setName(model.getUnique(element.getName(),"display-name"));

				new_model.setCompName(model.getUnique(element.getCompName(),"panel-component-name"));

		
		model.addChild(new_model);

		// Refresh before selecting so the new row exists in the table when the selection is set.
		viewer.refresh();

		viewer.setSelection(new StructuredSelection(new_model));

		}
	}
	/**
	 * カラムを選択したときに、ソートを行う
	 * @param viewer
	 * @param index
	 */
	protected void selectColumnAction(Viewer viewer,int index){
		
		if(sortIndex > -1 && sortIndex == index){
			order = !order;
		}else{
			order = true;
		}
		// Trace: first click on column 2 gives order true; a second click on column 2 gives false;
		// a third gives true again; then a click on column 0 resets order to true.
		sortIndex = index;
		
		((TableViewer)viewer).setSorter(new InstanceViewerSorter(index,order));
	}
	
	protected void createPanelCompAction(Viewer viewer){
		
		PanelCompModel new_model = new PanelCompModel();
		// Names are filled in before the dialog opens, and the child is added only on OK, so
		// cancelling leaves the template's children unchanged.
		new_model.setName(model.getUnique(FwConst.PANEL_COMP_NAME_PREFIX,"display-name"));
		new_model.setCompName(model.getUnique(FwConst.PANEL_COMP_ID_PREFIX,"panel-component-name"));
		PanelCompDialog dialog = new PanelCompDialog(getShell(),model,new_model);
		if(dialog.open() == Dialog.OK){
			model.addChild(new_model);
			// Uses the panelCompViewer field rather than the viewer parameter, since both refer to
			// the same table.
			panelCompViewer.refresh();
			panelCompViewer.setSelection(new StructuredSelection(new_model));
			
		}
	}
	
	protected void editPanelCompAction(Viewer viewer){


		if(viewer.getSelection().isEmpty() == false){

			PanelCompModel element = (PanelCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();

			// The selected element is passed to the dialog directly, not as a copy; the table is
			// refreshed only when the dialog returns OK.
			PanelCompDialog dialog = new PanelCompDialog(getShell(),model, element);

			if(dialog.open() == Dialog.OK){

				viewer.refresh();
			}
		}
	}
	
	protected void deletePanelCompAction(Viewer viewer){
		if(viewer.getSelection().isEmpty() == false){
			PanelCompModel item = (PanelCompModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			// Deletion asks for confirmation by the item's label and affects only the first
			// selected row.
			if(CommonDialog.DeleteConfirmDialog(getShell(),item.getLabel())){
				item.remove();
				viewer.refresh();
			}
		}
	}

	/**
	 * パネルコンポーネントのインスタンスを変更したことを通知する<br>
	 * このメソッドを呼び出すと、コンポーネント選択テーブルの描画値が変更される。
	 */
	public void refreshPanelList() {
		// The viewer is created in the constructor, so this check only matters for a call made
		// during construction.
		if(panelCompViewer != null){
			panelCompViewer.refresh();
		}
	}

	
	public boolean validation() {
		return true;
	}

	public void refresh() {
		if(panelCompViewer != null){
			// Setting the template as input loads its filtered children; refresh calls setInput,
			// while refreshPanelList only calls refresh.
			panelCompViewer.setInput(model);
		}
	}
}
