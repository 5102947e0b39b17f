/*
 * Dialog for editing one validator definition: its name, its class, and its list of parameters.
 * Every edit goes to `work_model`, a copy of `model`, so cancelling leaves the original untouched.
 * The name and class fields are bound to the copy by property key. The add and delete buttons
 * change the copy's children and reload the parameter table. On OK, `validation` checks required
 * values, uniqueness within the parent, and duplicate parameters. Only if all checks pass are
 * name, validator and children copied back into `model`.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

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
import jp.co.eldeto.fw.producer.framework.service.models.ValidatorModel;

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
	 * Tree whose children are searched in `validation` for another definition with the same name
	 * or class.
	 */
	TreeModel parent;

	ValidatorModel model;
	/**
	 * Copy of `model` made in the constructor; all widgets and buttons change this copy until OK
	 * succeeds.
	 */
	ValidatorModel work_model;

	ParameterTableViewer paramViewer;

	public ValidatorDescriptionDialog(Shell parentShell, TreeModel parent, ValidatorModel model) {
		super(parentShell);

		this.parent = parent;
		this.model = model;

		work_model = (ValidatorModel)model.getCopy();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		parent = (Composite)super.createDialogArea(parent);

		// Three columns per row: label, field, and a button or empty filler.
		Composite composite = new GridComposite(parent, 3, 0, 0);
		composite.setBackground(parent.getBackground());

		Label lblName = new Label(composite, SWT.NONE);
		lblName.setText(Messages.getString("ValidatorDescriptionDialog.0")); //$NON-NLS-1$

		Text txtName = new Text(composite, SWT.BORDER);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtName.setLayoutData(gridData);
		// Binds this field to the working copy's `validator-name` property.
		new WidgetWrapper(txtName, work_model, "validator-name"); //$NON-NLS-1$

		// Empty label fills the third column so the next label starts a new row.
		new Label(composite, SWT.NONE);

		Label lblValidator = new Label(composite, SWT.NONE);
		lblValidator.setText(Messages.getString("ValidatorDescriptionDialog.1")); //$NON-NLS-1$

		// Read-only, so the class can only be set through the select button.
		Text txtValidator = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		txtValidator.setLayoutData(gridData);
		new WidgetWrapper(txtValidator, work_model, "validator-class"); //$NON-NLS-1$

		Button btnValidator = new Button(composite, SWT.PUSH);
		btnValidator.setText(CoreConst.MB_SELECT);
		// `ControlSelectionListener` receives `txtValidator` and passes it back as `ctrl`, so the
		// handler writes the chosen class into that field.
		btnValidator.addSelectionListener(new ControlSelectionListener(txtValidator) {
			public void widgetSelected(Object ctrl, SelectionEvent e) {
				createValidatorAction((Text)ctrl);
			}
		});

		Label lblPram = new Label(composite, SWT.NONE);
		lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		lblPram.setLayoutData(gridData);

		Composite viewerComposite = new Composite(composite, SWT.NONE);
		viewerComposite.setLayout(new FillLayout());
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 400;
		gridData.heightHint = 150;
		viewerComposite.setLayoutData(gridData);

		paramViewer = new ParameterTableViewer(viewerComposite);
		paramViewer.setShowValue(true);
		paramViewer.setInput(work_model.getChildren());

		// Single column placed in the third grid column, stacking the add and delete buttons
		// beside the table.
		Composite buttonGroup = new GridComposite(composite, 1, 0,0);
		buttonGroup.setBackground(composite.getBackground());

		Button btnNew = new Button(buttonGroup, SWT.PUSH);
		btnNew.setText(CoreConst.MB_ADD);
		btnNew.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				createParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		Button btnDel = new Button(buttonGroup, SWT.PUSH);
		btnDel.setText(CoreConst.MB_DELETE);
		btnDel.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				removeParameterAction();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});

		return parent;
	}

	private void createValidatorAction(Text text) {

		// Restricts the selectable or creatable class to the `Validator` type, both as supertype
		// and as interface.
		ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", ""); //$NON-NLS-1$ //$NON-NLS-2$

		cpd.setSuperType("jp.co.eldeto.framework.base.service.validator.Validator"); //$NON-NLS-1$
		cpd.setInterfaces("jp.co.eldeto.framework.base.service.validator.Validator"); //$NON-NLS-1$

		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);

		text.setText(dialog.open(text.getText()));
	}

	protected void createParameterAction() {

		// Adds a parameter with fixed defaults; adding twice gives two entries named `param`, and
		// the duplicate is caught by `validation` on OK.
		ParameterModel param = new ParameterModel();

		param.setName("param"); //$NON-NLS-1$
		param.setKey("key"); //$NON-NLS-1$
		param.setDescription(Messages.getString("ValidatorDescriptionDialog.8")); //$NON-NLS-1$

		work_model.addChild(param);

		// The table is given its input again after every change to the children.
		paramViewer.setInput(work_model.getChildren());
	}

	protected void removeParameterAction() {
		// Acts only on the first selected parameter, and only after the user confirms the
		// deletion.
		if (!paramViewer.getSelection().isEmpty()) {
			ParameterModel item = (ParameterModel)((IStructuredSelection)paramViewer.getSelection()).getFirstElement();

			boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
			if (res) {
				item.remove();
				paramViewer.setInput(work_model.getChildren());
			}
		}
	}

	/**
	 * Returns the original model, which holds the dialog's edits only after OK succeeded.
	 */
	public ValidatorModel getModel() {
		return model;
	}

	@Override
	protected void okPressed() {
		// If validation fails, `super.okPressed` is not called, so the dialog stays open.
		if (validation()) {
			model.setName(work_model.getName());
			model.setValidator(work_model.getValidator());
			model.setChildren(work_model.getChildren());

			super.okPressed();
		}
	}

	/**
	 * Checks run in this order and the first failure returns false: name present, name not used in
	 * `parent`, class present, class not used in `parent`, then no two parameters share `name` or
	 * `param-name`. The original `model` is passed with each `parent` check.
	 */
	private boolean validation() {

		if (work_model.isNull(Messages.getString("ValidatorDescriptionDialog.9"), "validator-name")) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if (parent.containsChildProperty(model, work_model.getName(), "validator-name")) {
			return false;
		}

		if (work_model.isNull(Messages.getString("ValidatorDescriptionDialog.10"), "validator-class")) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		if (parent.containsChildProperty(model, work_model.getValidator(), "validator-class")) {
			return false;
		}

		if (work_model.duplicateChildProperty(ParameterModel.class, "name")) { //$NON-NLS-1$
			return false;
		}

		if (work_model.duplicateChildProperty(ParameterModel.class, "param-name")) { //$NON-NLS-1$
			return false;
		}

		return true;
	}

	@Override
	protected void initializeDialogUnits(Control control) {

		super.initializeDialogUnits(control);

		// The title is set here because the shell exists by the time dialog units are initialized.
		getShell().setText(Messages.getString("ValidatorDescriptionDialog.11")); //$NON-NLS-1$
	}

}
