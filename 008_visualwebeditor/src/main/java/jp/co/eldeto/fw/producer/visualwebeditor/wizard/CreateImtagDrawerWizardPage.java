/*
 * Provides the one page of the drawer wizard: a data text field with a data-binding button, whose
 * text the wizard reads through getData. Each edit goes through dialogFieldChanged to validate,
 * which reports an error while the field is empty and OK otherwise. That result is then passed to
 * updateStatus. The other dialog-field callbacks do nothing.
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

/**
 * imドロワーウィザードクラス ウィザードページクラスクラス
 */
public class CreateImtagDrawerWizardPage extends
		AbstractCreateElementWizardPage {

	/** data */
	StringButtonDialogFieldAdapter dataField;

	/**
	 * コンストラクタ
	 */
	public CreateImtagDrawerWizardPage() {

		super(ImartTagMessages.imtagDrawer_WindowTitle);
		setTitle(ImartTagMessages.imtagDrawer_WindowTitle);
		setDescription(ImartTagMessages.imtagDrawer_WindowDescription);
	}

	protected void dialogFieldControlPressed(DialogField field) {

	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {

	}

	protected void dialogFieldChanged(DialogField field) {

		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {

	}

	protected void dialogFieldDoubleClicked(DialogField field) {

	}

	/*
	 * コントロールの生成 (非 Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createControl(Composite parent) {

		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns match the label, text and button that doFillIntoGrid lays out across 3
		// cells.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL
				| GridData.VERTICAL_ALIGN_FILL));

		dataField = new StringButtonDialogFieldAdapter(getManager());
		dataField.setLabelText(ImartTagMessages.imtagDrawer_data_Label);
		dataField.setButtonLabel(ImartTagMessages.common_button_databind);
		dataField.doFillIntoGrid(composite, 3);
		dataField.setDialogFieldListener(getAdapter());
		// Lets the text cell take spare width, so the field stretches with the dialog.
		LayoutUtil.setHorizontalGrabbing(dataField.getTextControl(composite));
		
		setControl(composite);
		// The page starts incomplete, since the required data field opens empty.
		setPageComplete(false);
	}

	/**
	 * バリデート
	 * 
	 * @return
	 */
	protected IStatus validate() {

		IStatus status = OK_STATUS;

		// Null and empty text both count as missing. The message is the field-specific text
		// followed by the shared required suffix.
		if (Util.isNullOrEmpty(dataField.getText())) {
			status = new StatusInfo(IStatus.ERROR,
					ImartTagMessages.imtagDrawer_data_Empty_msg
							+ ImartTagMessages.common_requair);
			return status;
		}

		return status;
	}

	/**
	 * dataを返却します
	 * 
	 * @return data
	 */
	public String getData() {

		return dataField.getText();
	}

}
