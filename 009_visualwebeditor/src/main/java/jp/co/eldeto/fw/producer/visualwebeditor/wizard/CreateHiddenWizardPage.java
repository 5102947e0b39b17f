/*
 * Supplies the name and value text for the hidden-field wizard through two getters. createControl
 * sets up dialog units, lays out two labelled text fields in a two-column grid and registers the
 * base page's adapter on both. Each edit therefore calls dialogFieldChanged, which passes
 * validate's result to updateStatus. validate returns OK_STATUS in every case, so the page is
 * complete from creation and empty fields are accepted. The wizard then omits whichever attribute
 * is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateHiddenWizardPage extends AbstractCreateElementWizardPage {
	
	private StringDialogField hiddenName;
	
	private StringDialogField hiddenValue;
	
	public CreateHiddenWizardPage() {
		super("CreateHiddenWizardPage");
		
		setTitle(ImartMessages.getString("designer.dialog.createHidden.title"));
		setDescription(ImartMessages.getString("designer.dialog.createHidden.description"));
	
	}

	public void createControl(Composite parent) {

		// Dialog units are computed from the parent's font before any control is built, so later
		// dialog-unit conversions on this page have metrics to use.
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		hiddenName = new StringDialogField();
		hiddenName.setLabelText(ImartMessages.getString("designer.dialog.createButtonWizarddPage.buttonName"));
		hiddenName.doFillIntoGrid(composite, 2);
		// Only the name box grabs extra horizontal space; the value box keeps the grid's default
		// width.
		LayoutUtil.setHorizontalGrabbing(hiddenName.getTextControl(composite));
		hiddenName.setDialogFieldListener(getAdapter());

		hiddenValue = new StringDialogField();
		hiddenValue.setLabelText(ImartMessages.getString("designer.dialog.createButtonWizarddPage.buttonValue"));
		hiddenValue.doFillIntoGrid(composite, 2);
		hiddenValue.setDialogFieldListener(getAdapter());

		setControl(composite);
		setPageComplete(true);
	}
	
	public IStatus validate() {
		IStatus status = OK_STATUS;
		return status;
	}

	protected void dialogFieldControlPressed(DialogField dialogField) {
	}
	

	protected void dialogFieldCustomButtonPressed(DialogField dialogField, int buttonIndex) {
	}
	
	/**
	 * Runs on each edit of either field. Because validate always yields OK_STATUS, the status
	 * shown never becomes an error.
	 */
	protected void dialogFieldChanged(DialogField dialogField) {
		updateStatus(validate());
	}
	
	protected void dialogFieldDoubleClicked(DialogField dialogField) {

	}

	protected void dialogFieldListSelectionChanged(DialogField dialogField) {
	}

	/**
	 * Both getters read the widget text directly, so they need createControl to have run first.
	 */
	public String getHiddenName() {
		return hiddenName.getText();
	}

	public String getHiddenValue() {
		return hiddenValue.getText();
	}
}
