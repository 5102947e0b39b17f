/*
 * Collects a form's name, action and method for the form-creation wizard, which reads them through
 * the three getters when finishing. createControl builds a two-column grid with two text fields
 * and a read-only method combo. It registers the base page's adapter as the listener for each
 * field and preselects the first method. Every field change runs validate and passes its status to
 * updateStatus. Since validate returns OK_STATUS, no input ever blocks the page, and an empty name
 * or action is accepted.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateFormWizardPage extends AbstractCreateElementWizardPage {

	private StringDialogField formName;
	private StringDialogField formAction;
	private ComboDialogField formMethod;

	/**
	 * The combo's items and getFormMethod's lookup both use this array, so combo index 0 maps to
	 * POST and index 1 to GET.
	 */
	private static final String[] methodStrings = { "POST", "GET" };

	public CreateFormWizardPage() {
		super("");

		setTitle(ImartMessages.getString("designer.dialog.createForm.wizardPage.title"));
		setDescription(ImartMessages.getString("designer.dialog.createForm.wizardPage.description"));

	}

	protected void dialogFieldControlPressed(DialogField dialogField) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField dialogField) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	protected void dialogFieldDoubleClicked(DialogField dialogField) {
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Form名のテキストボックス
		formName = new StringDialogField();
		formName.setLabelText(ImartMessages.getString("designer.dialog.createForm.wizardPage.Form.Name.Label"));
		formName.doFillIntoGrid(composite, 2);
		LayoutUtil.setHorizontalGrabbing(formName.getTextControl(composite));
		formName.setDialogFieldListener(getAdapter());

		// Form Actionのテキストボックス
		formAction = new StringDialogField();
		formAction.setLabelText(ImartMessages.getString("designer.dialog.createForm.wizardPage.Form.Action.Label"));
		formAction.doFillIntoGrid(composite, 2);
		formAction.setDialogFieldListener(getAdapter());

		// Form Methodのコンボボックス
		formMethod = new ComboDialogField(SWT.READ_ONLY);
		formMethod.setLabelText(ImartMessages.getString("designer.dialog.createForm.wizardPage.Form.Method.Label"));
		formMethod.setItems(methodStrings);
		formMethod.doFillIntoGrid(composite, 2);
		// A fresh GridData without horizontal grabbing keeps the combo at its natural width
		// instead of stretching across the column.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;
		formMethod.getComboControl(composite).setLayoutData(gridData);
		// Preselecting index 0 makes POST the default, and because the combo is read-only the
		// index stays at 0 or 1 from here on.
		formMethod.selectItem(0);
		formMethod.setDialogFieldListener(getAdapter());

		setControl(composite);
		// The page is complete from the start because validate has no failing case.
		setPageComplete(true);
	}

	protected IStatus validate() {
		IStatus status = OK_STATUS;
		return status;
	}

	public String getFormName() {
		return formName.getText();
	}

	public String getFormAction() {
		return formAction.getText();
	}

	/**
	 * Maps the selected index back through methodStrings rather than reading the combo text. It
	 * needs createControl to have run first, since formMethod is created there.
	 */
	public String getFormMethod() {
		return methodStrings[formMethod.getSelectionIndex()];
	}

}
