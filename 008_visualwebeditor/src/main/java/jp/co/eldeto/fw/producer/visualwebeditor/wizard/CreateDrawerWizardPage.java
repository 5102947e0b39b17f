/*
 * Shows one data text field with a data-binding button and keeps the page's status in step with
 * it. Every change of the field calls validate, which reports an error while the field is empty.
 * getData hands the raw text to the wizard, which escapes it.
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
 * <imart:drawer >
 * <BR>
 * 要素の新規作成ウィザードの画面
 * 
 * @see AbstractCreateElementWizardPage
 */
public class CreateDrawerWizardPage  extends AbstractCreateElementWizardPage {
	//データのテキストフィールド
	StringButtonDialogFieldAdapter dataField;
	/**
	 * コンストラクタ
	 */
	public CreateDrawerWizardPage() {
		super(ImartTagMessages.imtagDrawer_WindowTitle);
		setTitle(ImartTagMessages.imtagDrawer_WindowTitle);
		setDescription(ImartTagMessages.imtagDrawer_WindowDescription);
	}

	/**
	 * Runs on each change of a field whose listener is the adapter, here only dataField, and
	 * passes the result of validate to updateStatus.
	 */
	protected void dialogFieldChanged(DialogField field){
		updateStatus(validate());
	}

	// ------- non-javadoc: methods of WizardPage --------------
	
	@Override
	public void createControl(Composite parent) {
		// ダイアログユニットXに基づいてサイズ情報を初期化します
		initializeDialogUnits(parent);

		Composite composite= new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		//データフィールド
		dataField = new StringButtonDialogFieldAdapter(getManager());
		dataField.setLabelText("data:");
		dataField.setButtonLabel(ImartTagMessages.common_button_databind);
		// Spans all three columns of the grid set above.
		dataField.doFillIntoGrid(composite, 3);
		dataField.setDialogFieldListener(getAdapter());
		// Lets the text control take the spare width when the dialog is resized.
		LayoutUtil.setHorizontalGrabbing(dataField.getTextControl(composite));
		
		setControl(composite);

		// Starts incomplete; only an edit of the field leads to validate and updateStatus.
		setPageComplete(false);

	}
	
	/**
	 * バリデーション
	 * @return 成功時IStatus/false時IStatus
	 */
	protected IStatus validate(){
		IStatus status = AbstractCreateElementWizardPage.OK_STATUS;
		
		//データフィールドが空
		if(Util.isNullOrEmpty(dataField.getText())){
			// The message is the empty-data text followed by the common required marker.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtagDrawer_data_Empty_msg + ImartTagMessages.common_requair);//【必須】
			return status;
		}
		
		return status;
	}

	// ------ accessors ------------------------------------
	
	/**
	 * データ値を取得
	 * @return データ値
	 */
	public String getData(){
		// Returns the text as typed; CreateDrawerWizard escapes it before building the tag.
		return dataField.getText();
	}

	@Override
	protected void dialogFieldControlPressed(DialogField field) {
		
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field,
			int selectIndex) {
		
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
		
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
		
	}
}
