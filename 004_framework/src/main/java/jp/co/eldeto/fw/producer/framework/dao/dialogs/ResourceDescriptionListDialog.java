/*
 * Lists the shared resource descriptions held by ResourceDescriptionModel and lets the user add,
 * edit, delete and pick one. The single-select table shows only ResourceModel entries. Rows whose
 * index is below getFixMax cannot be opened by double-click, and selecting such a row disables the
 * Delete menu action. Add and edit both open ResourceDescriptionDialog with the shared model as
 * parent: add registers the new entry after OK, and edit saves the shared model. On OK, the picked
 * description is kept as desc_result and a copy as result, renamed to be unique within the
 * connector group when one was given.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceDescriptionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceTableProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Resource Description List Dialog
 */
public class ResourceDescriptionListDialog extends Dialog {
	/**
	 * Drops every child of the shared model that is not a ResourceModel, so other kinds of
	 * children never appear as rows.
	 */
	class ResourceFilter extends ViewerFilter {
		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			return (element instanceof ResourceModel);
		}
	}

	/**
	 * Optional connector group; it is null when the one-argument constructor is used, and then
	 * okPressed leaves the copy's resource id and name as copied.
	 */
	private ConnectorGroupModel model;
	private TableViewer resourceViewer;

	/**
	 * The copy meant for the caller to add to the connector group, as opposed to desc_result, the
	 * shared description itself.
	 */
	private ResourceModel result;
	private ResourceModel desc_result;
	/**
	 * Kept in a field so the selection listener can enable or disable Delete as the selected row
	 * changes.
	 */
	ViewerAction deleteAction;

	public ResourceDescriptionListDialog(Shell parentShell, ConnectorGroupModel model) {
		super(parentShell);
		this.model = model;
	}

	public ResourceDescriptionListDialog(Shell parentShell) {
		this(parentShell, null);
	}

	protected Control createContents(Composite parent) {
		return super.createContents(parent);
	}

	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		
		Composite composite = new GridComposite(parent, 1, 0, 0);
		composite.setBackground(parent.getBackground());
		
		Composite leftComposite = new Composite(composite, SWT.NONE);
		leftComposite.setLayout(new FillLayout());
		GridData gridData = new GridData();
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		leftComposite.setLayoutData(gridData);

		resourceViewer = new TableViewer(leftComposite, SWT.SINGLE | SWT.BORDER);
		resourceViewer.setLabelProvider(new ResourceTableProvider());
		resourceViewer.setContentProvider(new ArrayContentProvider());
		resourceViewer.addFilter(new ResourceFilter());

		// Every change below resets the input from the shared model's children, so the table
		// always reflects that list.
		resourceViewer.setInput(ResourceDescriptionModel.getModel().getChildren());
		resourceViewer.addSelectionChangedListener( new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				selectRersourceAction((Viewer)event.getSource());
			}});
		resourceViewer.addDoubleClickListener( new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {
				editResourceAction((Viewer)event.getSource());
			}});
		
		// Context Menu Settings
		ViewerMenuManager menuMgr = new ViewerMenuManager(resourceViewer);
		
		ViewerAction action = new ViewerAction() {
			public void run() {
				createResourceAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);

		action = new ViewerAction() {
			public void run() {
					deleteResourceAction(getViewer());
				}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);
		deleteAction = action;
		
		return parent;
	}

	/**
	 * Example: with getFixMax returning 3, selecting rows 0 to 2 disables Delete and row 3 enables
	 * it. An empty selection leaves the action's last state unchanged.
	 */
	protected void selectRersourceAction(Viewer viewer){
		if (!viewer.getSelection().isEmpty()){
			if ( ((TableViewer)viewer).getTable().getSelectionIndex() < ResourceDescriptionModel.getFixMax() )
				deleteAction.setEnabled(false);
			else
				deleteAction.setEnabled(true);
		}
	}
	
	/**
	 * After the user confirms by name, removes the description from the shared model and reloads
	 * the table from it.
	 */
	protected void deleteResourceAction(Viewer viewer){
		if (!resourceViewer.getSelection().isEmpty()){
			ResourceModel item = (ResourceModel)((IStructuredSelection)viewer.getSelection()).getFirstElement();
			if ( CommonDialog.DeleteConfirmDialog(getShell(), item.getName()) ){
				// Delete from Model
				ResourceDescriptionModel.removeResourceDescription(item);
				resourceViewer.setInput(ResourceDescriptionModel.getModel().getChildren());
			}
		}
	}

	/**
	 * Fixed rows return silently. ResourceDescriptionDialog writes accepted edits into the
	 * selected object itself, so only saving and reloading are needed after OK.
	 */
	protected void editResourceAction(Viewer viewer){
		if (!viewer.getSelection().isEmpty()){
			if ( ((TableViewer)viewer).getTable().getSelectionIndex() < ResourceDescriptionModel.getFixMax() )
				return;

			Object item = ((IStructuredSelection)resourceViewer.getSelection()).getFirstElement();

			ResourceDescriptionDialog dialog = new ResourceDescriptionDialog(getShell(),
					ResourceDescriptionModel.getModel(), (ResourceModel)item );
			if (dialog.open() == Dialog.OK) {
				ResourceDescriptionModel.saveResourceDescription();
				resourceViewer.setInput(ResourceDescriptionModel.getModel().getChildren());
			}
		}
	}

	/**
	 * The name is made unique from RESOURCE_TITLE before the dialog opens, but the description id
	 * is assigned only after OK. A cancelled add therefore registers nothing. After adding, the
	 * new row is selected.
	 */
	protected void createResourceAction(Viewer viewer){

		ResourceModel res = new ResourceModel();
		String default_name = FwConst.RESOURCE_TITLE;
		res.setName(ResourceDescriptionModel.getModel().getUnique(default_name, "Name"));

		ResourceDescriptionDialog dialog = new ResourceDescriptionDialog(getShell(),
				ResourceDescriptionModel.getModel(), res );
		if (dialog.open() == Dialog.OK) {
			default_name = FwConst.RESOURCE_ID_DEFAULT;
			res.setDescriptionId(ResourceDescriptionModel.getModel().getUnique(default_name, "DescriptionId"));

			// Add to Model
			ResourceDescriptionModel.addResourceDescription(res);
			
			viewer.setInput(ResourceDescriptionModel.getModel().getChildren());
			viewer.setSelection(new StructuredSelection(res));
		}
	}


	public ResourceModel getResult() {
		return result;
	}

	public ResourceModel getDescriptionResult() {
		return desc_result;
	}

	/**
	 * With no selection, the dialog stays open and both results remain null.
	 */
	protected void okPressed() {
		if (!resourceViewer.getSelection().isEmpty()){
			desc_result = (ResourceModel) ((IStructuredSelection)resourceViewer.getSelection()).getFirstElement();
			result = (ResourceModel)desc_result.getCopy();
			if (model != null){
				// Both the resource id and the name are made unique within the connector group,
				// starting from RESOURCE_ID_DEFAULT and from the description's name.
				result.setResourceId(model.getUnique(FwConst.RESOURCE_ID_DEFAULT, "ResourceId"));
				result.setName(model.getUnique(desc_result.getName(), "Name"));
			}
			super.okPressed();
		}
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.RESOURCE_DESCRIPTION_LIST_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("data/res16.gif"));
	}

}
