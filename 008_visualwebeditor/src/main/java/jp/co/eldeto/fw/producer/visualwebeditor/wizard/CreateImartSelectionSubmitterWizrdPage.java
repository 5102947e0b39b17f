/*
 * Wizard page that asks for the formName of the selectionSubmitter tag through one plain text
 * field. createControl nests a six-column composite inside a one-column one, registers the page's
 * adapter on the field and leaves the page incomplete. Each edit then calls dialogFieldChanged,
 * which validates and passes the status to updateStatus.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * selectionSubmitter タグ Wizard Page
 * 
 */
public class CreateImartSelectionSubmitterWizrdPage extends
		AbstractCreateElementWizardPage {

	// formName 
	private StringDialogField formName;

	/**
	 * @return formName を返します。
	 */
	public String getFormName() {
		// Reads the field directly; formName is null until createControl runs.
		return formName.getText();
	}

	/**
	 * コンストラクタ
	 */
	public CreateImartSelectionSubmitterWizrdPage() {
		super(ImartTagMessages.imtagSelectionSubmitterWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagSelectionSubmitterWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagSelectionSubmitterWizard_WindwoDescription);
	}

	@Override
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);

		Composite com = new Composite(parent, SWT.NONE);
		com.setLayout(new GridLayout(1, true));
		com.setLayoutData(new GridData());

		// doFillIntoGrid is later given all six equal-width columns of this inner composite, so
		// the label and text share a single row.
		Composite left = new Composite(com, SWT.NONE);
		left.setLayout(new GridLayout(6, true));
		left.setLayoutData(new GridData());

		// formName
		formName = new StringDialogField();
		formName.setLabelText(ImartTagMessages.imtagSelectionSubmitter_Label_formName);
		formName.doFillIntoGrid(left, 6);
		formName.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(formName.getTextControl(left));

		setControl(com);
		// The page starts incomplete; no validation runs until the first edit of formName.
		setPageComplete(false);
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int buttonIndex) {
	}

	@Override
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	private IStatus validate() {

		// A null or empty form name gives an error whose text is the empty-list message followed
		// by the shared required text; otherwise OK_STATUS is returned.
		IStatus status = OK_STATUS;

		// formName が未入力の場合
		if (Util.isNullOrEmpty(formName.getText()))
			status = new StatusInfo(IStatus.ERROR,
					ImartTagMessages.imtagSelectionSubmitter_list_Empty_Msg
							+ ImartTagMessages.common_requair);

		return status;
	}

}
