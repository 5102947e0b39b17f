/*
 * Dialog for editing one validator instance: its name and parameter values, with the class shown
 * read-only. Edits go to work_model, a copy made in the constructor. okPressed writes name,
 * validator and children back to model only if no two parameters share a param-name. Unlike
 * ValidatorDescriptionDialog, the parameter table cannot add or remove rows, and only value and
 * description cells are editable.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ValidatorDialog extends Dialog {
	ValidatorModel model;
	ValidatorModel work_model;
	ParameterTableViewer paramViewer;
	
	public ValidatorDialog(Shell parentShell, ValidatorModel model) {
		super(parentShell);
		// A null argument is replaced by a fresh ValidatorModel, so getModel then returns that new
		// instance rather than null.
		if ( model==null )
			model = new ValidatorModel();
		this.model = model;
		this.work_model = (ValidatorModel)model.getCopy();
	}

	protected Control createDialogArea(Composite p) {
		Composite parent = (Composite)super.createDialogArea(p);
		// Two columns: a label, then its field, on each row.
		GridComposite composite = new GridComposite(parent, 2, 0, 0);
		//-- Creates Form Contents begin
		
		composite.setBackground(parent.getBackground());

		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(Messages.getString("ValidatorDialog.0")); //$NON-NLS-1$
		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData= new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gridData);
		WidgetWrapper btnName = new WidgetWrapper(txtName, work_model, "validator-name"); //$NON-NLS-1$

		Label lblClass = new Label(composite, SWT.NONE);
		lblClass.setText(FwConst.VALIDATOR_CLASS_LABEL);
		// No button sits beside the class field, so this dialog cannot change the class, though
		// the class still travels back through setValidator on OK.
		Text txtClass = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		gridData= new GridData(GridData.FILL_HORIZONTAL);
		txtClass.setLayoutData(gridData);
		WidgetWrapper btnClass = new WidgetWrapper(txtClass, work_model, "validator-class"); //$NON-NLS-1$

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
		// Name and key are shown but locked and kind is hidden, so only value and description can
		// change here.
		paramViewer.setShowName(true);
		paramViewer.setShowKey(true);
		paramViewer.setShowKind(false);
		paramViewer.setShowValue(true);
		paramViewer.setShowDesc(true);
		paramViewer.setEditName(false);
		paramViewer.setEditKey(false);
		paramViewer.setEditKind(false);
		paramViewer.setEditValue(true);
		paramViewer.setEditDesc(true);
		paramViewer.setInput(work_model.getChildren());
		//-- Creates Form Contents end
		return parent;
	}
	
	public ValidatorModel getModel() {
		return model;
	}
	
	protected void okPressed() {
		// A failed check keeps the dialog open because super.okPressed is skipped.
		if ( validation() == true ) {
			model.setName(work_model.getName());
			model.setValidator(work_model.getValidator());
			model.setChildren(work_model.getChildren());
			super.okPressed();
		}
	}
	
	private boolean validation() {
		// Only param-name duplicates are checked; the name and class are not validated here.
		if ( work_model.duplicateChildProperty( ParameterModel.class ,"param-name" ) ) //$NON-NLS-1$
			return false;
		return true;
	}
	
    /**
     * The title is set when the shell is configured, before the contents are created.
     */
    protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(FwConst.VALIDATOR_DIALOG_TITLE);
	}

}
