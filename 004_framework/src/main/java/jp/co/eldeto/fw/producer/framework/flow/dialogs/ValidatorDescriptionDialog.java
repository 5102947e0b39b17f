/*
 * Modal editor for one validator definition: its name, its validator class and a parameter table.
 * Every widget works on work_model, a copy taken in the constructor. okPressed copies name,
 * validator and children back into model only when validation passes, so cancelling leaves model
 * as it was. The parent tree model is used only by validation, to reject a name or class already
 * used by another of its children. The add and delete buttons change work_model's children and
 * then reset the table input so the viewer shows the change.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ValidatorDescriptionDialog extends Dialog {
	/**
	 * Container whose other children the validation compares against; it is not modified here.
	 */
	TreeModel parent;
	ValidatorModel model;
	ValidatorModel work_model;
	ParameterTableViewer paramViewer;

	public ValidatorDescriptionDialog(Shell parentShell, TreeModel parent,ValidatorModel model) {
		super(parentShell);
		this.parent = parent;
		this.model = model;
		this.work_model = (ValidatorModel)model.getCopy();
	}

	protected Control createDialogArea(Composite p) {
		Composite parent = (Composite)super.createDialogArea(p);

		GridComposite composite = new GridComposite(parent, 3, 0, 0);
		//-- Creates Form Contents begin
		
		composite.setBackground(parent.getBackground());

		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(Messages.getString("ValidatorDescriptionDialog.0")); //$NON-NLS-1$
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData= new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gridData);
		// Pairs the name field with work_model's validator-name property, the same key that
		// validation checks.
		WidgetWrapper btnName = new WidgetWrapper(txtName, work_model, "validator-name"); //$NON-NLS-1$
		// Empty label fills the third grid column so the next row starts on a new line.
		new Label(composite, SWT.NONE);

		Label lblValidator = new Label(composite, SWT.NONE);
		lblValidator.setText(Messages.getString("ValidatorDescriptionDialog.1")); //$NON-NLS-1$
		// Read-only: the class name can be set only through the select button beside it.
		Text txtValidator = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		gridData= new GridData(GridData.FILL_HORIZONTAL);
		txtValidator.setLayoutData(gridData);
		WidgetWrapper wrapper = new WidgetWrapper(txtValidator, work_model, "validator-class"); //$NON-NLS-1$
		Button btnValidator = new Button(composite, SWT.PUSH);
		btnValidator.setText(CoreConst.MB_SELECT);
		// The listener is built with txtValidator and hands it back as ctrl, so the handler writes
		// into that field.
		btnValidator.addSelectionListener(new ControlSelectionListener(txtValidator) {
			public void widgetSelected(Object ctrl,SelectionEvent e) {
				createValidatorAction((Text)ctrl);
			}
		});
		Label lblPram = new Label(composite, SWT.NONE);
		lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		gridData= new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		lblPram.setLayoutData(gridData);

        Composite viewerComposite = new Composite(composite, SWT.NONE);
	    viewerComposite.setLayout(new FillLayout()); 
		gridData= new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);
		paramViewer = new ParameterTableViewer(viewerComposite);
		paramViewer.setShowValue(true);
		// The table shows work_model's children, so parameter edits stay in the copy until OK.
		paramViewer.setInput(work_model.getChildren());

		// Single-column button stack placed in the third column, beside the table.
		GridComposite buttonGroup = new GridComposite(composite, 1, 0, 0);
		//-- Creates Form Contents end
		buttonGroup.setBackground(composite.getBackground());
		Button btnNew = new Button(buttonGroup, SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				createParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
 		Button btnDel = new Button(buttonGroup, SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				removeParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		return parent;
	}
	
	private void createValidatorAction(Text text) {
		// The descriptor carries the validator supertype and interfaces into
		// ClassSelectionCreateDialog.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", ""); //$NON-NLS-1$ //$NON-NLS-2$
		cpd.setSuperType(FwConst.VALIDATOR_SUPER_TYPE);
		cpd.setInterfaces(FwConst.VALIDATOR_INTERFACE_CLASS);
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog( getShell(), cpd );
		// The picker opens with the current class name, and its return value replaces the field
		// text.
		text.setText(dialog.open(text.getText()));
	}
	
	protected void createParameterAction() {
		// Adds a parameter with placeholder name, key and description, then resets the viewer
		// input so the new row appears.
		ParameterModel param = new ParameterModel();
		param.setName( "param" ); //$NON-NLS-1$
		param.setKey( "key" ); //$NON-NLS-1$
		param.setDescription( "description" ); //$NON-NLS-1$
		work_model.addChild(param);
		paramViewer.setInput(work_model.getChildren());
	}

	protected void removeParameterAction() {
		// An empty selection does nothing; otherwise only the first selected row is handled, and
		// only after the user confirms.
		if (!paramViewer.getSelection().isEmpty()) {
			ParameterModel item = (ParameterModel)((IStructuredSelection)paramViewer.getSelection()).getFirstElement();
			boolean res = CommonDialog.DeleteConfirmDialog( getShell(), item.getName());
			if ( res==true ) {
				item.remove();
				paramViewer.setInput(work_model.getChildren());
			}
		}
	}
	public ValidatorModel getModel() {
		return model;
	}
	
	protected void okPressed() {
		// On failure the dialog stays open, because super.okPressed, which closes it, is skipped.
		if ( validation() == true ) {
			model.setName(work_model.getName());
			model.setValidator(work_model.getValidator());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}
	
	/**
	 * Checks run in order and stop at the first failure: name set, name not used by another child
	 * of parent, class set, class not used by another child, and no duplicate name or param-name
	 * among ParameterModel children. Only the boolean is returned here.
	 */
	private boolean validation() {
		if ( work_model.isNull( Messages.getString("ValidatorDescriptionDialog.7"), "validator-name") ) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if ( parent.containsChildProperty(model,work_model.getName(), "validator-name") ) //$NON-NLS-1$
			return false;
		if ( work_model.isNull( Messages.getString("ValidatorDescriptionDialog.8"), "validator-class") ) //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		if ( parent.containsChildProperty(model,work_model.getValidator(), "validator-class") ) //$NON-NLS-1$
			return false;
		if ( work_model.duplicateChildProperty( ParameterModel.class ,"name" ) ) //$NON-NLS-1$
			return false;
		if ( work_model.duplicateChildProperty( ParameterModel.class ,"param-name" ) ) //$NON-NLS-1$
			return false;
		return true;
	}

	protected void initializeDialogUnits(Control control) {
		super.initializeDialogUnits(control);
		// The shell exists by this point, so the window title can be set here.
		getShell().setText(Messages.getString("ValidatorDescriptionDialog.9")); //$NON-NLS-1$
	}
}
