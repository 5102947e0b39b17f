/*
 * Wizard page for the imartEvent tag with three plain text fields: name, focus and receiver.
 * createControl lays them out on a two-column grid and sends their changes to dialogFieldChanged,
 * which runs validate and passes the status to updateStatus. Only the name is required. The wizard
 * reads all three through the getters and drops focus and receiver when they are empty.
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
 * <code>imartEvent</code>タグ生成ウィザードページ
 *
 */

public class CreateImtagImartEventWizardPage extends AbstractCreateElementWizardPage {

	StringDialogField nameField;  
	StringDialogField focusField;
	StringDialogField receiveField;

	/**
	 * コンストラクタ。
	 */
	public CreateImtagImartEventWizardPage() {
		super( ImartTagMessages.imtagImartEvent_WindowTitle );
		setTitle( ImartTagMessages.imtagImartEvent_WindowTitle );
		setDescription( ImartTagMessages.imtagImartEvent_WindowDescription );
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
	public void createControl( Composite parent ) {
		initializeDialogUnits( parent );
		
		Composite composite = new Composite( parent, SWT.NONE );
		// Two columns hold each field's label and text box; doFillIntoGrid with 2 puts each field
		// on its own row.
		composite.setLayout(new GridLayout( 2, false));
		composite.setLayoutData(new GridData( GridData.FILL_BOTH) );

		nameField = new StringDialogField();
		nameField.setLabelText(ImartTagMessages.imtagImartEvent_name_Label);
		nameField.doFillIntoGrid( composite, 2 );
		nameField.setDialogFieldListener( getAdapter() );
		LayoutUtil.setHorizontalGrabbing( nameField.getTextControl( composite ) );

		focusField = new StringDialogField();
		focusField.setLabelText(ImartTagMessages.imtagImartEvent_focus_Label);
		focusField.doFillIntoGrid( composite, 2 );
		focusField.setDialogFieldListener( getAdapter() );
		LayoutUtil.setHorizontalGrabbing( focusField.getTextControl( composite ) );

		receiveField = new StringDialogField();
		receiveField.setLabelText(ImartTagMessages.imtagImartEvent_receiver_Label);
		receiveField.doFillIntoGrid( composite, 2 );
		receiveField.setDialogFieldListener( getAdapter() );
		LayoutUtil.setHorizontalGrabbing( receiveField.getTextControl( composite ) );

		setControl(composite);
		// Starts incomplete because the required name is still empty.
		setPageComplete(false);
	}

	/**
	 * 編集内容のバリデーションチェックを行う。
	 */
	protected IStatus validate() {
		
		// Only the name is checked; focus and receiver may stay empty.
		IStatus status = OK_STATUS;
				
		if(Util.isNullOrEmpty(nameField.getText())){
			status = new StatusInfo(IStatus.ERROR,ImartTagMessages.imtagImartEvent_name_Empty_msg + ImartTagMessages.common_requair);
			return status;
		}

		return status;
	}		
	
	/**
	 * name プロパティの値を取り出す。
	 * @return name プロパティ
	 */
	public String getName() {
		return nameField.getText();
	}

	/**
	 * Focus プロパティの値を取り出す。
	 * @return Focus プロパティ
	 */
	public String getFocus() {
		// The wizard compares this value and getReceiver's to the empty string with equals, so an
		// empty box means the attribute is left out.
		return focusField.getText();
	}

	/**
	 * Receiver プロパティの値を取り出す。
	 * @return Receiver プロパティ
	 */
	public String getReceiver() {
		return receiveField.getText();
	}

}
