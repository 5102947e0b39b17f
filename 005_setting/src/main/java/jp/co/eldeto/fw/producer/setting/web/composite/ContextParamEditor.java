/*
 * Builds the context-parameter page for a WebAppModel: a title bar, a ContextParamTableViewer
 * loaded with the model's ContextParamModel children, and a context menu with add, up, down and
 * delete. Each menu action calls one of the package-private handlers. Each handler changes the
 * WebAppModel's children, and every handler except delete then re-sorts them with an
 * InstanceComparator over WebAppModel.CHILD_MODELS. The handler then reloads the table from the
 * model and restores a selection. The constructor stores the model before calling create, because
 * create reads it to fill the table.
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
import jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel;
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

public class ContextParamEditor extends GridComposite {
	/**
	 * Holds the child list shown in the table; every action changes it and then reloads the viewer
	 * from it.
	 */
	private WebAppModel model                    = null;
	private TextActionHandler textActionHandler  = null;
	private ContextParamTableViewer contextParamTableViewer   = null;

	public ContextParamEditor(Composite parent, WebAppModel model, TextActionHandler textActionHandler) {
		super(parent, 1, 0, 0);
		
		setModel(model);
		setTextActionHandler(textActionHandler);
		
		create();
	}

	private void create() {
		//Title
		new TitleBar(this, SettingPlugin.getResourceString("editor.context_param.title"));

		//Grid
		Composite composite = new GridComposite(this, 1, 10, 5);
	
		//ContextParam
		Composite compositeContextParam = new GridComposite(composite, 1, 10, 5);
		GridData gridData               = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);

		// The input is the list of children at build time; later changes appear only because each
		// handler calls setInput again.
		contextParamTableViewer = new ContextParamTableViewer(compositeContextParam);
		contextParamTableViewer.setInput(model.getChildren(ContextParamModel.class));
		
		Table table    = contextParamTableViewer.getTable();
		// Gives the table a size hint of 500 by 300 pixels.
		gridData       = new GridData();
		gridData.widthHint  = 500;
		gridData.heightHint = 300;
		table.setLayoutData(gridData);   
		
		//Add Context Menu
		ViewerMenuManager menuMgr = new ViewerMenuManager(contextParamTableViewer);
		ViewerAction action;
		ViewerSeparator separator;
		
		// The action's getViewer result is handed to the handler, which casts it to TableViewer.
		action = new ViewerAction() {
		public void run() {
			addContextParamAction(getViewer());
		}};
		
		action.setText(SettingPlugin.getResourceString("editor.common.button.add"));
		menuMgr.add(action);
		
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		// Unlike add, this action and the ones after it are marked setSelection(true), and their
		// handlers still check for an empty selection themselves.
		action = new ViewerAction() {
		public void run() {
			upContextParamAction(getViewer());
		}};
		
		action.setText(SettingPlugin.getResourceString("editor.common.button.up"));
		action.setSelection(true);
		menuMgr.add(action);

		action = new ViewerAction() {
		public void run() {
			downContextParamAction(getViewer());
		}};

		action.setText(SettingPlugin.getResourceString("editor.common.button.down"));
		action.setSelection(true);
		menuMgr.add(action);
		
		separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
		public void run() {
			deleteContextParamAction(getViewer());
		}};
		
		action.setText(SettingPlugin.getResourceString("editor.common.button.delete"));
		action.setSelection(true);
		// Delete also answers to the Delete key through this accelerator.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
	}

	public WebAppModel getModel() {
		return model;
	}

	public void setModel(WebAppModel model) {
		this.model = model;
	}

	public TextActionHandler getTextActionHandler() {
		return textActionHandler;
	}

	public void setTextActionHandler(TextActionHandler textActionHandler) {
		this.textActionHandler = textActionHandler;
	}

	/**
	 * Moves the selected parameter one place later; the index is looked up in the WebAppModel's
	 * children, not in the table rows.
	 */
	final void downContextParamAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		
		if(!tableViewer.getSelection().isEmpty()) {
			TreeModel element  = (TreeModel) ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			
			model.moveChild(idx, idx+1);
			// Re-sorts with a comparator built from WebAppModel.CHILD_MODELS before the table
			// reads the children back.
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			
			try {
				tableViewer.setInput(model.getChildren(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel")));
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			
			// Re-applies whatever selection the viewer reports after the reload, so the moved
			// parameter stays selected if the reload kept it.
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}
	
	/**
	 * Same steps as downContextParamAction, but moves the selected parameter one place earlier by
	 * using idx - 1.
	 */
	final void upContextParamAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		
		if(!tableViewer.getSelection().isEmpty()) {
			TreeModel element  = (TreeModel) ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();
			int idx = model.getChildIndex(element);
			
			model.moveChild(idx, idx - 1);
			model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));
			
			try {
				tableViewer.setInput(model.getChildren(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel")));
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			
			tableViewer.setSelection(tableViewer.getSelection());
		}
	}

	/**
	 * Names the new parameter through model.getUnique, using a resource string and "param-name".
	 * It then adds and sorts it, reloads the table, selects the new row and opens the editor on
	 * column 0, the name column.
	 */
	final void addContextParamAction(Viewer viewer) {
		TableViewer tableViewer = (TableViewer) viewer;
		
		ContextParamModel new_model  = new ContextParamModel();
		new_model.setParamName(model.getUnique(SettingPlugin.getResourceString("editor.context_param.key"), "param-name"));

		model.addChild(new_model);
		model.sort(new InstanceComparator(WebAppModel.CHILD_MODELS));

		try {
			tableViewer.setInput(getModel().getChildren(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel")));
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		
		tableViewer.setSelection(new StructuredSelection(new_model));
		tableViewer.editElement(new_model, 0);
	}

	/**
	 * Deletes the selected parameter after confirmation and selects the row above it. For example,
	 * removing index 2 selects index 1, while removing index 0 gives -1, which is clamped to 0 so
	 * the new first row is selected.
	 */
	final void deleteContextParamAction(Viewer viewer) {
		if(viewer.getSelection().isEmpty()) {
			return;
		}
		
		TableViewer tableViewer = (TableViewer) viewer;
		Object element          = ((IStructuredSelection)tableViewer.getSelection()).getFirstElement();		
		ContextParamModel item  = (ContextParamModel) element;
		
		if(CommonDialog.DeleteConfirmDialog(getShell(), item.getParamName())) {
			// Read before the removal and the reload, because afterwards the selection index no
			// longer refers to the deleted row.
			int idx = tableViewer.getTable().getSelectionIndex() - 1;
			
			item.remove();

			try {
				tableViewer.setInput(getModel().getChildren(Class.forName("jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel")));
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			
			// Once the last parameter is gone there is no row for getElementAt to return, so
			// selection is skipped.
			if(tableViewer.getTable().getItemCount() == 0) {
				return;
			}
			
			if(idx < 0) {
				idx = 0;
			}
       		
      		tableViewer.setSelection(new StructuredSelection(tableViewer.getElementAt(idx)));
		}
	}
}
