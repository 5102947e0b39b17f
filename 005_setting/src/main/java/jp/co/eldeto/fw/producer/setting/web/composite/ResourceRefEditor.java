/*
 * Builds the resource-reference section of a web application settings editor: a title bar, two
 * nested grid composites and a ResourceRefTableViewer filled with the WebAppModel's
 * ResourceRefModel children. A context menu on the viewer offers add, move up, move down and
 * delete. Each action changes the shared WebAppModel, sorts its children with an
 * InstanceComparator built on WebAppModel.CHILD_MODELS, then gives the viewer fresh input so the
 * table follows the model. The model must be set before create() runs, because create() reads it
 * to fill the table.
 */
package jp.co.eldeto.fw.producer.setting.web.composite;

import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.TitleBar;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.models.InstanceComparator;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.setting.SettingPlugin;
import jp.co.eldeto.fw.producer.setting.web.models.ResourceRefModel;
import jp.co.eldeto.fw.producer.setting.web.models.WebAppModel;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.actions.TextActionHandler;

public class ResourceRefEditor extends GridComposite {

	private WebAppModel model = null;
	private TextActionHandler textActionHandler = null;	
	private ResourceRefTableViewer resourceRefTableViewer = null;

	/**
	 * The model and handler are stored first because create() reads getModel() while it fills the
	 * table.
	 */
	public ResourceRefEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		setModel(model);
		setTextActionHandler(textActionHandler);
		create();
	}


	private void create() {
		new TitleBar(this, SettingPlugin.getResourceString("editor.resource_ref.title"));

		//コンポジット
		GridComposite composite = 
			new GridComposite(this, 1, 10, 5);
		//コンポジット
		GridComposite compositeResourceRef = 
			new GridComposite(composite, 1, 10, 5);

		GridData gridData  = new GridData(GridData.FILL_BOTH);
		
		// テーブル
		resourceRefTableViewer = new ResourceRefTableViewer(compositeResourceRef);
		// The input holds only the ResourceRefModel children, and the viewer's own instance filter
		// would also drop any other kind.
		resourceRefTableViewer.setInput(
			getModel().getChildren(ResourceRefModel.class));
			
		Table table = resourceRefTableViewer.getTable();

		// The width and height hints ask the layout for a 500 by 300 pixel table, whatever the
		// number of rows.
		gridData = new GridData();
		gridData.widthHint = 500;
		gridData.heightHint = 300;
		table.setLayoutData(gridData);

		//MenuManager Action 
		ViewerMenuManager menuMgr = new ViewerMenuManager(resourceRefTableViewer);

		// Each action calls back into this editor with the viewer its menu manager was built for,
		// so the handlers below cast that viewer to TableViewer.
		ViewerAction action = new ViewerAction() {
			public void run() {
				addResourceRefAction(getViewer());
			}				
		};					
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));		
		menuMgr.add(action);			
		
		ViewerSeparator separator1 = new ViewerSeparator();
		separator1.setSelection(true);
		menuMgr.add(separator1);		

		action = new ViewerAction() {
			public void run() {
				upResourceRefAction(getViewer());
			}				
		};					
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));		
		action.setSelection(true);		
		menuMgr.add(action);

		action = new ViewerAction() {
			public void run() {
				downResourceRefAction(getViewer());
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
				deleteResourceRefAction(getViewer());
			}				
		};					
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));		
		action.setSelection(true);
		// The Delete key also triggers this action.
		action.setAccelerator(SWT.DEL);		
		menuMgr.add(action);																
	}


	/**
	 * @return Returns the model.
	 */
	public WebAppModel getModel() {
		return model;
	}
	/**
	 * @param model The model to set.
	 */
	public void setModel(WebAppModel model) {
		this.model = model;
	}
	/**
	 * @return Returns the textActionHandler.
	 */
	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}
	/**
	 * @param textActionHandler The textActionHandler to set.
	 */
	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}

	/**
	 * Moves the first selected reference one place later in the model's child list, so a model
	 * index of 2 goes to 3. It then sorts the children and reloads the table, and does nothing
	 * when the selection is empty.
	 */
	final void downResourceRefAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		if (! tableViewer.getSelection().isEmpty()) {
			TreeModel element = (TreeModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			int downIdx = idx+1;
			model.moveChild(idx,downIdx);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(
				getModel().getChildren(ResourceRefModel.class));
			// Reapplies the current selection after the input is replaced, so the moved element
			// stays selected.
			tableViewer.setSelection(tableViewer.getSelection());				
		}
	}
	
	/**
	 * Mirror of the down action: model index 2 moves to 1. The input here is every child of the
	 * model, and the viewer's ResourceRefModel filter hides the other kinds.
	 */
	final void upResourceRefAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		if (! tableViewer.getSelection().isEmpty()) {
			TreeModel element = (TreeModel) ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			int upIdx = idx-1;
			model.moveChild(idx,upIdx);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			tableViewer.setInput(
				getModel().getChildren());
			tableViewer.setSelection(tableViewer.getSelection());		
		}
	}
	/**
	 * Creates a reference named by model.getUnique from a resource-bundle prefix and the
	 * res-ref-name attribute, then adds it and sorts. It selects the new row and opens the cell
	 * editor on column 0 so the user can rename it at once.
	 */
	final void addResourceRefAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		ResourceRefModel newModel = new ResourceRefModel();
		// ユニーク名でオブジェクト名を設定
		newModel.setResRefName(model.getUnique(SettingPlugin.getResourceString("editor.resource_ref.key"),"res-ref-name"));
		model.addChild(newModel);
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
		tableViewer.setInput(getModel().getChildren());
		tableViewer.setSelection(new StructuredSelection(newModel));
		tableViewer.editElement(newModel,0);
	}
	
	/**
	 * Removes the first selected reference after the user confirms in a dialog that shows its
	 * name. Nothing happens with an empty selection or when the dialog is declined.
	 */
	final void deleteResourceRefAction(Viewer viewer) {
		if (viewer.getSelection().isEmpty()) return;
		
		TableViewer tableViewer = (TableViewer) viewer;	
		Object element = ((IStructuredSelection) tableViewer.getSelection()).getFirstElement();
		ResourceRefModel param = (ResourceRefModel)element;
		
		if (CommonDialog.DeleteConfirmDialog(getShell(), param.getResRefName())) {
		
			// Targets the row above the deleted one, read before removal. Deleting row 3 selects
			// row 2, and deleting row 0 gives -1, which is raised to 0 below so the new first row
			// is selected.
			int idx = tableViewer.getTable().getSelectionIndex() - 1; 
			param.remove();
			tableViewer.setInput(
					getModel().getChildren(ResourceRefModel.class));			
					
			// An emptied table has no row to select, so the method returns before getElementAt is
			// asked for a missing row.
			if (tableViewer.getTable().getItemCount() == 0) {
				return;
			} else if (idx < 0) {
				idx = 0;
			}
						
			tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));				
		}
	
	}	
}
