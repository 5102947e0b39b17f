/*
 * Edits one connector description in a modal dialog, binding the fields to a working copy rather
 * than to the model passed in. createDialogArea ties each text field to a property of work_model
 * through WidgetWrapper, and the select buttons open class or resource-description pickers whose
 * results go back into those fields or into work_model. okPressed runs validation on the copy and
 * checks it against the parent tree. Only if that passes does it copy the fields back to the
 * original model and close. Apart from okPressed, nothing here writes to the original model.
 */
package jp.co.eldeto.fw.producer.framework.dao.dialogs;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceDescriptionModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ResourceModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConnectorDescriptionDialog extends Dialog {
	
	// model
	TreeModel parent;
	ConnectorModel model;
	/**
	 * Copy taken in the constructor; every widget edit lands here, so the original model changes
	 * only in okPressed.
	 */
	ConnectorModel work_model;
	
	/**
	 * Held in a field because selectResourceDescriptionAction replaces the model this wrapper
	 * displays.
	 */
	WidgetWrapper resDescWrapper = null;
	
	ParameterTableViewer paramViewer = null;
	
	/**
	 * Create the dialog
	 * @param parentShell
	 */
	public ConnectorDescriptionDialog(Shell parentShell, TreeModel parent, ConnectorModel model) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		this.work_model = (ConnectorModel)model.getCopy();
	}

	/**
	 * Create contents of the dialog
	 * @param parent
	 */
	protected Control createDialogArea(Composite parent) {
		parent = (Composite) super.createDialogArea(parent);
		// Three-column grid: each row is a label, a field, and then either a select button or an
		// empty padding label, so every row must add exactly three widgets to keep alignment.
		Composite composite = new GridComposite( parent, 3, 0, 0);
		composite.setBackground( parent.getBackground());
		
		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(FwConst.CONNECTOR_DESCRIPTION_NAME);
		Text txtName = new Text(composite, SWT.BORDER);
		{
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 300;
			txtName.setLayoutData(gridData);
		}
		// Binds the name field to the "display-name" property of the working copy; the returned
		// wrapper is not kept because nothing later rebinds it.
		new WidgetWrapper( txtName, work_model, "display-name");

		// padding
		new Label(composite, SWT.NONE);

		Label lblConnector = new Label(composite, SWT.NONE);
		lblConnector.setText(FwConst.CONNECTOR_CLASS_LABEL);
		// Read-only, so the connector class can be changed only through the select button next to
		// it.
		Text txtConnector = new Text(composite, SWT.BORDER|SWT.READ_ONLY);
		{
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtConnector.setLayoutData(gridData);
		}
		new WidgetWrapper( txtConnector, work_model, "connector-class");
		
		Button btnConnector = new Button(composite, SWT.PUSH);
		btnConnector.setText(CoreConst.MB_SELECT);
		// The listener is built with the text field, and the handler casts its ctrl argument back
		// to Text before passing it to the action.
		btnConnector.addSelectionListener( new ControlSelectionListener(txtConnector){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectConnectorAction((Text)ctrl);
			}
		});

		Label lblLink = new Label(composite, SWT.NONE);
		lblLink.setText(FwConst.CONNECTOR_LINK_NAME_LABEL);
		Text txtLink = new Text(composite, SWT.BORDER|SWT.READ_ONLY);
		{
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtLink.setLayoutData(gridData);
		}
		new WidgetWrapper( txtLink, work_model, "dao-link");
		
		Button btnLink = new Button(composite, SWT.PUSH);
		btnLink.setText(CoreConst.MB_SELECT);
		btnLink.addSelectionListener( new ControlSelectionListener(txtLink){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectLinkAction((Text)ctrl);
			}
		});

		Label lblResDesc = new Label(composite, SWT.NONE);
		lblResDesc.setText(FwConst.RESOURCE_DESCRIPTION_NAME_LABEL);
		{
			GridData gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
			lblResDesc.setLayoutData(gridData);
		}
		Text txtResDesc = new Text(composite, SWT.BORDER|SWT.READ_ONLY);
		{
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtResDesc.setLayoutData(gridData);
		}
		// Looks up the resource description by the stored id and shows its display-name. This
		// wrapper is bound to that looked-up model, not to work_model, so choosing another
		// description must swap its model explicitly.
		ResourceModel res = ResourceDescriptionModel.findResouceDescription(
				work_model.getResourceDescriptionId());
		resDescWrapper = new WidgetWrapper( txtResDesc, res, "display-name");
		
		Button btnResDesc = new Button(composite, SWT.PUSH);
		btnResDesc.setText(CoreConst.MB_SELECT);
		btnResDesc.addSelectionListener( new ControlSelectionListener(txtResDesc){
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				selectResourceDescriptionAction((Text)ctrl);
			}
		});
		
		Label lblDesc = new Label(composite, SWT.NONE);
		lblDesc.setText(CoreConst.DESC_NAME_LABEL);
		Text txtDesc = new Text(composite, SWT.BORDER);
		{
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			txtDesc.setLayoutData(gridData);
		}
		new WidgetWrapper( txtDesc, work_model, "description");

		// padding
		new Label(composite, SWT.NONE);

		return parent;
	}

	/**
	 * On OK, stores the chosen description's id in the working copy and rebinds the wrapper so the
	 * read-only field shows the new description's name; the text argument is not used.
	 */
	protected void selectResourceDescriptionAction(Text text) {
		ResourceDescriptionListDialog dialog = new ResourceDescriptionListDialog( getShell());
		if( dialog.open() == Window.OK) {
			work_model.setResourceDescriptionId( dialog.getDescriptionResult().getDescriptionId());
			resDescWrapper.setModel( dialog.getDescriptionResult());
		}
	}

	protected void selectConnectorAction(Text text) {
		// The descriptor is created with this dialog and empty strings, then given the connector
		// superclass, super type and window title for the class chooser.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor( this, "", "");
		cpd.setSuperClass( FwConst.DATA_CONNECTOR_SUPER_CLASS);
		cpd.setSuperType( FwConst.DATA_CONNECTOR_SUPER_TYPE);
		cpd.setWindowTitle(FwConst.CONNECTOR_WIZARD_TITLE);
		
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog( getShell(), cpd);
		// open receives the current class name, and its return value replaces the field text that
		// is wrapped to "connector-class".
		text.setText( dialog.open( text.getText()));
	}

	protected void selectLinkAction(Text text) {
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor( this, "", "");
		// The same link class name serves both as super type and as the single entry in the
		// interface list.
		cpd.setSuperType( FwConst.DATA_CONNECTOR_LINK_CLASS_NAME);
		List inf = new ArrayList();
		inf.add( FwConst.DATA_CONNECTOR_LINK_CLASS_NAME);
		cpd.setInterfaces(inf);

		cpd.setWindowTitle(FwConst.CONNECTOR_LINK_WIZARD_TITLE);

		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog( getShell(), cpd);
		text.setText( dialog.open( text.getText()));
	}

	/**
	 * Returns the original model, which holds the edits only after an OK that passed validation.
	 */
	public ConnectorModel getModel() {
		return model;
	}
	/** 
	 * {@inheritDoc}
	 */
	protected void okPressed() {
		// If validation fails the dialog stays open; if it passes, every field, including the
		// resource id and the children, is copied from the working copy before closing.
		if( validation()) {
			model.setName( work_model.getName());
			model.setConnector( work_model.getConnector());
			model.setLink( work_model.getLink());
			model.setResourceId( work_model.getResourceId());
			model.setResourceDescriptionId( work_model.getResourceDescriptionId());
			model.setDescription( work_model.getDescription());
			model.setChildren( work_model.getChildren());
			super.okPressed();
		}
	}

	/**
	 * Checks run in order and stop at the first failure: name and connector class must not be null
	 * on the working copy, then each new value is tested against parent's children by passing the
	 * original model together with the value and property name.
	 */
	private boolean validation() {
		if( work_model.isNull( FwConst.CONNECTOR_DESCRIPTION_NAME, "display-name")) {
			return false;
		}
		
		if( work_model.isNull( FwConst.CONNECTOR_CLASS_LABEL, "connector-class")) {
			return false;
		}
		
		if( parent.containsChildProperty( model, work_model.getName(), "display-name")) {
			return false;
		}
		
		if( parent.containsChildProperty( model, work_model.getConnector(), "connector-class")) {
			return false;
		}

		return true;
	}

	/**
	 * Configure the shell
	 * @param newShell
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.CONNECTOR_DESCRIPTION_TITLE);
		newShell.setImage(FrameworkPlugin.getImage("data/data_con16.gif")); //$NON-NLS-1$
	}
}
