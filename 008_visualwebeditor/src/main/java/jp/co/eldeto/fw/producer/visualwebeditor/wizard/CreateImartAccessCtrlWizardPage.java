/*
 * Wizard page with two label/text/button rows, controller and default show, laid out on a
 * three-column grid. dialogFieldChanged is the change callback for both fields: it reruns validate
 * and hands the result to updateStatus. validate reports an error only when controller is null or
 * empty. The owning wizard reads the typed values through getController and getDefaultShow.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateImartAccessCtrlWizardPage extends AbstractCreateElementWizardPage {

	/**
	 * Both fields are package-visible and stay null until createControl runs.
	 */
	StringButtonDialogFieldAdapter defaultShow;		//初期表示プロパティ
	StringButtonDialogFieldAdapter controller;			//コントローラ


	public CreateImartAccessCtrlWizardPage(){
		super("AccessCtrl");

		setTitle(ImartTagMessages.imartaccessCtrl_WindowTitle);
		setDescription(ImartTagMessages.imartaccessCtrl_WindowDescription);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int button) {
	}

	/**
	 * The field argument is ignored and the whole page is rechecked, so passing null is allowed.
	 */
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	public void createControl(Composite parent) {

		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		//コントローラ
		controller = new StringButtonDialogFieldAdapter(getManager());
		controller.setLabelText(ImartTagMessages.IMART_TAG_ACCESS_CTRL_CONTROLLER);
		controller.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		// A span of 3 matches the grid's column count, so the label, text and button fill exactly
		// one row.
		controller.doFillIntoGrid(composite, 3);
		controller.setDialogFieldListener(getAdapter());
		// Lets the text column take the extra width when the page is resized.
		LayoutUtil.setHorizontalGrabbing(controller.getTextControl(composite));

		//初期表示プロパティ
		defaultShow = new StringButtonDialogFieldAdapter(getManager());
		defaultShow.setLabelText(ImartTagMessages.IMART_TAG_ACCESS_CTRL_DEFAULT_SHOW);
		defaultShow.setButtonLabel(ImartTagMessages.common_button_databind);  //$NON-NLS-1$
		defaultShow.doFillIntoGrid(composite, 3);
		defaultShow.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(defaultShow.getTextControl(composite));

		setControl(composite);
		// Runs validation once at start, so an empty controller field reports its error before the
		// user types anything.
		dialogFieldChanged(null);
	}


	protected IStatus validate() {
		IStatus result = OK_STATUS;

		if (Util.isNullOrEmpty(controller.getText())) {
			// The message is the literal attribute name followed by the shared required-field
			// text; defaultShow is never checked.
			result = new StatusInfo(IStatus.ERROR,"controller" + ImartTagMessages.common_requair);
		}
		return result;
	}

	/**
	 * Reads the live text of the field, which exists only after createControl; before that the
	 * field is null.
	 */
	public String getController(){
		return controller.getText();
	}


	public String getDefaultShow(){
		return defaultShow.getText();
	}

}
