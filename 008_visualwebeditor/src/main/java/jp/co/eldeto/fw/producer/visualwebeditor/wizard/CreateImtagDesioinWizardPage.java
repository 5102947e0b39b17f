/*
 * Collects the value and case for a decision tag on one wizard page. createControl builds two
 * fields: a value field with a data-binding button and a plain case text field, and both report
 * edits to the page's adapter. Each change runs validate, which requires both fields to be
 * non-empty, and passes the resulting status to updateStatus. The owning wizard reads the two
 * texts through getDesionValue and getDecisionCase, so createControl must have run before either
 * getter is called.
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
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * 可変コンテンツタグウィザードページ
 */
public class CreateImtagDesioinWizardPage extends AbstractCreateElementWizardPage {

	/** case */
	private StringDialogField decisionCase;
	/** ボタン */
	private Button caseBt;
	
	/**
	 * Created in createControl with the page's manager, and null until then.
	 */
	private StringButtonDialogFieldAdapter desionValue;
	
	/**
	 * コンストラクタ
	 */
	public CreateImtagDesioinWizardPage() {

		super(ImartTagMessages.imtagDesionWizard_WindowTitle);
		setTitle(ImartTagMessages.imtagDesionWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagDesionWizard_WindwoDescription);
	}

	/*
	 * コントロールの生成 (非 Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createControl(Composite parent) {

		// Dialog-unit font metrics must be taken from the parent before any control is sized.
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		// Five columns. The value row uses 3 of them for label, text and button, and the 2 empty
		// cells added below close the row.
		composite.setLayout(new GridLayout(5, false));
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL
				| GridData.VERTICAL_ALIGN_FILL));
		
		desionValue = new StringButtonDialogFieldAdapter(
				getManager());

		desionValue.setLabelText(ImartTagMessages.imtagDesion_Label_value);
		desionValue.setButtonLabel(ImartTagMessages.common_button_databind);
		desionValue.doFillIntoGrid(composite, 3);
		desionValue.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(desionValue.getTextControl(composite));
		DialogField.createEmptySpace(composite, 2);

		
		decisionCase = new StringDialogField();
		decisionCase.setLabelText(ImartTagMessages.imtagDesion_Label_case);
		decisionCase.doFillIntoGrid(composite, 3);
		decisionCase.setDialogFieldListener(getAdapter());

		setControl(composite);
		// The page opens incomplete, since both required fields start empty.
		setPageComplete(false);
	}

	protected void dialogFieldControlPressed(DialogField field) {
	}

	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}
	
	protected void dialogFieldChanged(DialogField field) {
		updateStatus(validate());
	}

	/*
	 * バリデート
	 */
	private IStatus validate() {

		IStatus status = OK_STATUS;

		if (Util.isNullOrEmpty(desionValue.getText())) {

			status = new StatusInfo(IStatus.ERROR,
					ImartTagMessages.imartDesionWizardPage_Empty_msg
							+ ImartTagMessages.common_requair);

		}

		// This check runs after the value check and replaces its status. When both fields are
		// empty, the case message is the one reported.
		if (Util.isNullOrEmpty(decisionCase.getText())) {

			status = new StatusInfo(IStatus.ERROR,
					ImartTagMessages.imartDesionWizardPage_case_Empty_msg
							+ ImartTagMessages.common_requair);
		}

		return status;
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * @return caseを返却します。
	 */
	public String getDecisionCase() {
		
		return decisionCase.getText();
	}
	
	/**
	 * @return valueを返却します。
	 */
	public String getDesionValue() {
		
		return desionValue.getText();
	}


}
