/*
 * Shows the connectors of a connector group in a table on the left and edits the selected
 * connector on the right. The table shows only ConnectorModel children of the group. Its context
 * menu adds a connector picked in a description dialog, or deletes the selected one after the user
 * confirms. A selection change binds the name and connector-id text wrappers to that connector,
 * and loads its resource into the read-only resource field and the parameter sheet. When no
 * resource is found, an empty ResourceModel is used instead. The Select button picks a resource
 * filtered by the connector's resource description id, and validation returns false when the group
 * reports a duplicate display name or connector name among its connectors.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.ViewerAction;
import jp.co.eldeto.fw.producer.core.composite.ViewerMenuManager;
import jp.co.eldeto.fw.producer.core.composite.ViewerSeparator;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.ConnectorDescriptionListDialog;
import jp.co.eldeto.fw.producer.framework.dao.dialogs.ResourceListDialog;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorGroupModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorTableProvider;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class ConnectorGroupComposite extends GridComposite implements
		IEditorPageItem {

	/**
	 * Group being edited; every add, delete, resource lookup and validation goes through it, and
	 * its children list is the table input.
	 */
	private ConnectorGroupModel model;

	/**
	 * Supplies the text and cell action handlers that the text fields and the parameter sheet are
	 * registered with.
	 */
	private CommonPageEditor editor;
	private TableViewer connectorViewer;
	private ParameterTableViewer propertySheet;
	/**
	 * Each wrapper binds one text widget to a named property of whatever model is set on it: the
	 * name and connector-id wrappers get the selected connector, the resource wrapper gets its
	 * resource.
	 */
	private WidgetWrapper nameWarpper = null;
	private WidgetWrapper connectorIdWarpper = null;
	private WidgetWrapper resourceWarpper = null;

	
	/**
	 * Passes only ConnectorModel elements of the children list; the casts to ConnectorModel in the
	 * select, resource and delete actions rely on this.
	 */
	class ConnectorFilter extends ViewerFilter{
		/* (非 Javadoc)
		 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			return (element instanceof ConnectorModel);
		}
		
	};
	
	public ConnectorGroupComposite(Composite parent, ConnectorGroupModel model, CommonPageEditor editor) {
		// Two columns: the connector list on the left and the editing controls on the right.
		super(parent, 2, 10, 5);
		this.model = model;
		this.editor = editor;
		
		this.setLayoutData(new GridData(GridData.FILL_BOTH));
		Composite leftComposite = new GridComposite(this, 1, 0, 0);
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		leftComposite.setLayoutData(gridData);
		createConnectorList(leftComposite);
		
		Composite rightComposite = new GridComposite(this, 2, 0, 0);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalIndent = 15;
		rightComposite.setLayoutData(gridData);
		createConnector(rightComposite);
		
	}
	/**
	 * Create Connector List
	 * @param parent
	 */
	private void createConnectorList(Composite parent){
		Label lblConnectorTitle = new Label(parent, SWT.NONE);
		lblConnectorTitle.setText(FwConst.CONNECTOR_LIST_LABEL);
		lblConnectorTitle.setBackground(parent.getBackground());
		
		// SWT.SINGLE allows one selected row, which matches the actions reading only
		// getFirstElement of the selection.
		Table connectorTable = new Table(parent, SWT.BORDER | SWT.SINGLE);
		connectorTable.setLayout(new FillLayout());
		GridData gridData = new GridData(GridData.FILL_VERTICAL);
		// A fixed width hint of 200 keeps the list narrow while it fills the height.
		gridData.widthHint = 200;
		connectorTable.setLayoutData(gridData);

		connectorViewer = new TableViewer(connectorTable);
		connectorViewer.setLabelProvider(new ConnectorTableProvider());
		connectorViewer.setContentProvider(new ArrayContentProvider());
		connectorViewer.addFilter(new ConnectorFilter());
		// The input is the group's children list itself; add and delete call setInput again so the
		// table picks up the change.
		connectorViewer.setInput(model.getChildren());
		connectorViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Also runs for selections set from code after an add or delete, so the right
				// panel always follows the table.
				selectConnectorAction((Viewer)event.getSource());
			}
		});
		
		ViewerAction action;
		ViewerMenuManager menuMgr = new ViewerMenuManager(connectorViewer);
		action = new ViewerAction(){
			@Override
			public void run() {
				createConnectorAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_ADD);
		menuMgr.add(action);
		
		ViewerSeparator separator = new ViewerSeparator();
		separator.setSelection(true);
		menuMgr.add(separator);
		
		action = new ViewerAction() {
			public void run() {
				deleteConnectorAction(getViewer());
			}
		};
		action.setText(CoreConst.MB_DELETE);
		action.setSelection(true);
		// The Delete key triggers the same delete action as the menu item.
		action.setAccelerator(SWT.DEL);
		menuMgr.add(action);			
		
	}
	private void createConnector(Composite parent){
		// The right composite has two columns. Column one stacks every label and field, and column
		// two holds empty filler labels, except the Select button next to the resource field.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		Label lblName = new Label(parent, SWT.NONE);
		lblName.setText(FwConst.CONNECTOR_NAME_LABEL);
		lblName.setBackground(parent.getBackground());
		
		new Label(parent, SWT.NONE);
		Text txtName = new Text(parent, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gridData);
		
		editor.getTextActionHandler().addText(txtName);
		
		nameWarpper = new WidgetWrapper(txtName, null, "display-name");
		// A name edit refreshes the selected table row so its label follows the new name; the
		// property name passed on is not used for the refresh.
		nameWarpper.addPropertyChangeListener(new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				changeConnectorNameAction(evt.getPropertyName());
			}
		});
		
		new Label(parent, SWT.NONE);
		Label lblConnectorName = new Label(parent, SWT.NONE);
		lblConnectorName.setText(FwConst.CONNECTOR_ID_LABEL);
		lblConnectorName.setBackground(parent.getBackground());
		
		new Label(parent, SWT.NONE);
		Text txtConnectorName = new Text(parent, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtConnectorName.setLayoutData(gridData);
		
		editor.getTextActionHandler().addText(txtConnectorName);
		
		// No listener is attached here, so a connector-id edit does not refresh the table row.
		connectorIdWarpper = new WidgetWrapper(txtConnectorName, null, "connector-name");

		new Label(parent, SWT.NONE);
		Label lblResourceName = new Label(parent, SWT.NONE);
		lblResourceName.setText(FwConst.RESOURCE_NAME_LABEL);
		lblResourceName.setBackground(parent.getBackground());
		
		new Label(parent, SWT.NONE);
		// Read-only: the field changes only through a table selection or the Select button.
		Text txtResourceName = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtResourceName.setLayoutData(gridData);
		txtResourceName.setBackground(parent.getBackground());
		resourceWarpper = new WidgetWrapper(txtResourceName, null, "display-name");
		
		Button btnSel = new Button(parent, SWT.FLAT | SWT.PUSH);
		btnSel.setText(CoreConst.MB_SELECT);
		btnSel.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectResourceAction();
			}
			
			
		});
		Label lblPropertyTitle = new Label(parent, SWT.NONE);
		lblPropertyTitle.setText(CoreConst.PARAM_LIST_LABEL);
		lblPropertyTitle.setBackground(parent.getBackground());
		new Label(parent, SWT.NONE);
		Composite propertyComposite = new Composite(parent, SWT.NONE);
		propertyComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_BOTH);
		propertyComposite.setLayoutData(gridData);
		
		new Label(parent, SWT.NONE);
		// The sheet shows the description, name and value of the resource's parameters, and names
		// cannot be edited.
		propertySheet = new ParameterTableViewer(propertyComposite, editor.getCellActionHandler());
		propertySheet.setShowDesc(true);
		propertySheet.setShowName(true);
		propertySheet.setShowValue(true);
		propertySheet.setShowKey(false);
		propertySheet.setShowKind(false);
		propertySheet.setEditName(false);
	}
	
	/**
	 * Change Connector Name action 
	 * @param name
	 */
	protected void changeConnectorNameAction(String name) {
		// With nothing selected, for example after the last connector was deleted, there is no row
		// to refresh.
		if (!connectorViewer.getSelection().isEmpty()){
			Object element = ((IStructuredSelection)connectorViewer.getSelection()).getFirstElement();
			connectorViewer.refresh(element);			
		}
	}

	/**
	 * Select Resource action
	 */
	protected void selectResourceAction() {
		if (!connectorViewer.getSelection().isEmpty()){
			ConnectorModel element = (ConnectorModel)((IStructuredSelection)connectorViewer.getSelection()).getFirstElement();
			// The dialog opens only when the group holds a resource model for the connector's
			// description id; otherwise the user only gets an information message.
			if (model.containsResourceModel(element.getResourceDescriptionId())){
				ResourceListDialog dialog = new ResourceListDialog(this.getShell(), model);
				dialog.setFilter(element.getResourceDescriptionId());
				if (dialog.open() == Dialog.OK){
					if (dialog.getResult() != null){
						// The chosen resource's id is stored on the connector, and both the
						// resource field and the parameter sheet switch to that resource.
						element.setResourceId(dialog.getResult().getResourceId());
						resourceWarpper.setModel(dialog.getResult());
						propertySheet.setInput(dialog.getResult());
					}
				}
			}else{
				MessageDialog.openInformation(this.getShell(), FwConst.RESOURCE_NOT_FOUND_TITLE, FwConst.RESOURCE_NOT_FOUND_MESSAGE);
			}
		}
	}

	private void createConnectorAction(Viewer viewer) {
		ConnectorDescriptionListDialog dialog = new ConnectorDescriptionListDialog(this.getShell(), this.model);
		if (dialog.open() == Dialog.OK){
			if (dialog.getResult() != null){
				ConnectorModel new_connector = dialog.getResult();
				// The new connector is appended, the input is reset, and the new row is selected,
				// which through the selection listener loads it into the right panel.
				model.addChild(new_connector);
				viewer.setInput(model.getChildren());
				viewer.setSelection(new StructuredSelection(new_connector));
			}
		}
	}
	
	/**
	 * Select Connector action
	 * @param viewer
	 */
	protected void selectConnectorAction(Viewer viewer) {
		if (!viewer.getSelection().isEmpty()){
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			nameWarpper.setModel(element);
			connectorIdWarpper.setModel(element);
			// The resource is looked up by the connector's resource id. When the lookup returns
			// null, a blank ResourceModel is used so the wrapper and the sheet still get an input.
			ResourceModel res = model.findResourceModel(((ConnectorModel)element).getResourceId());
			if (res == null){
				res = new ResourceModel();
			}
			resourceWarpper.setModel(res);
			propertySheet.setInput(res);
		}
	}

	/**
	 * delete Connector Action
	 * @param viewer
	 */
	private void deleteConnectorAction(Viewer viewer) {
		if (!viewer.getSelection().isEmpty()){
			Object element = ((IStructuredSelection)viewer.getSelection()).getFirstElement();
			ConnectorModel item = (ConnectorModel)element;
			// Removal happens only when the confirmation dialog, which shows the connector's name,
			// returns true.
			if (CommonDialog.DeleteConfirmDialog(this.getShell(), item.getName())){
				((TreeModel)element).remove();
				// For example, deleting the only row leaves 0 items, so the else branch binds all
				// fields to a fresh ConnectorModel. If rows remain, the first one is selected and
				// the listener reloads the panel.
				viewer.setInput(model.getChildren());
				if (((TableViewer)viewer).getTable().getItemCount() > 0){
					viewer.setSelection(new StructuredSelection(connectorViewer.getElementAt(0)));
				}else{
					element = new ConnectorModel();
					nameWarpper.setModel(element);
					connectorIdWarpper.setModel(element);
					// Runs the same lookup as for a normal selection, falling back to an empty
					// ResourceModel when nothing is found.
					ResourceModel res = model.findResourceModel(((ConnectorModel)element).getResourceId());
					if (res == null){
						res = new ResourceModel();
					}
					resourceWarpper.setModel(res);
					propertySheet.setInput(res);					
				}
			}			
		}
	}
	
	@Override
	public boolean validation() {
		// Display names are checked first and connector names second; the first duplicate found
		// makes the page invalid.
		if (model.duplicateChildProperty(ConnectorModel.class, "display-name")){
			return false;
		}
		if (model.duplicateChildProperty(ConnectorModel.class, "connector-name")){
			return false;
		}
		return true;
	}
	
	@Override
	public void refresh() {
		
	}
}
