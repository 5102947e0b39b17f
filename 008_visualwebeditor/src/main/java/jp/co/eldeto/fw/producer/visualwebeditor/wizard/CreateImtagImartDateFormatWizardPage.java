/*
 * Wizard page with two required inputs for the imartDateFormat tag: a date value with a data-bind
 * button, and a format string. createControl builds both fields on a three-column grid and routes
 * their changes to dialogFieldChanged, which passes validate's result to updateStatus. The manager
 * must be set before createControl, because the value field is built with getManager(). The wizard
 * reads the fields afterwards through getValue and getFormat.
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
import org.eclipse.swt.widgets.Composite;

/**
 * <code>imartDateFormat</code>タグ生成ウィザードページ
 */

public class CreateImtagImartDateFormatWizardPage extends AbstractCreateElementWizardPage {

	StringButtonDialogFieldAdapter valueField;  
	StringDialogField formatField;

	/**
	 * コンストラクタ。
	 */
	public CreateImtagImartDateFormatWizardPage() {
		super( ImartTagMessages.imtagImartDateFormat_WindowTitle );
		setTitle( ImartTagMessages.imtagImartDateFormat_WindowTitle );
		setDescription( ImartTagMessages.imtagImartDateFormat_WindowDescription );
	}
	
	protected void dialogFieldControlPressed(DialogField field) {	
	}

	protected void dialogFieldCustomButtonPressed(DialogField field,int buttonIndex) {
	}

	protected void dialogFieldChanged(DialogField field){
		updateStatus(validate());
	}

	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	/**
	 * @see org.eclipse.jdt.internal.ui.wizards.dialogfields.IDialogFieldListener.IDialogFieldListener(DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {
	}	
	
	/**
	 * Wizardコントロールの生成
	 * @param parent
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns match the value field's label, text box and button; the format field spans
		// them with its label and text box.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		valueField = new StringButtonDialogFieldAdapter(getManager());
		valueField.setLabelText(ImartTagMessages.imtagImartDateFormat_ValueLabel);
		valueField.setButtonLabel(ImartTagMessages.common_button_databind);
		valueField.doFillIntoGrid(composite,3);
		valueField.setDialogFieldListener(getAdapter());
		// Lets the text box take extra horizontal space when the page is resized.
		LayoutUtil.setHorizontalGrabbing(valueField.getTextControl( composite ));

		formatField = new StringDialogField();
		formatField.setLabelText(ImartTagMessages.imtagImartDateFormat_FormatLabel);
		formatField.doFillIntoGrid(composite,3);
		formatField.setDialogFieldListener(getAdapter());
		LayoutUtil.setHorizontalGrabbing(formatField.getTextControl( composite ));

		setControl(composite);
		// Starts incomplete because both required fields are empty.
		setPageComplete(false);
	}

	/**
	 * 編集内容のバリデーションチェックを行う。
	 */
	protected IStatus validate() {
		
		// Checks value before format and returns the first failure, so only one message shows at a
		// time; each message is a constant followed by the common_requair suffix.
		IStatus status = OK_STATUS;
				
		if(Util.isNullOrEmpty(valueField.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtagImartNumberFormat_Value_Empty_Msg + ImartTagMessages.common_requair);
			return status;
		}


		if(Util.isNullOrEmpty(formatField.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtagImartNumberFormat_Format_Empty_Msg + ImartTagMessages.common_requair);
			return status;
		}

		return status;
	}		
	
	/**
	 * 日付(value)プロパティの値を取り出す。
	 * @return 日付プロパティ
	 */
	public String getValue() {
		return valueField.getText();
	}

	/**
	 * 日付書式(fortmat)プロパティの値を取り出す。
	 * @return 日付書式プロパティ
	 */
	public String getFormat() {
		return formatField.getText();
	}

}
