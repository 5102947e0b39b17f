/*
 * Supplies the application ID, service ID and display text for the Submit wizard. createControl
 * lays out three rows in an inner three-column grid: application with a reference button, service
 * with an empty filler label, and value with a data-binding button. It then ties the application
 * adapter to the service field. The service and value fields register getAdapter() as their
 * listener, and dialogFieldChanged answers each change by running validate and passing the result
 * to updateStatus. The page starts incomplete, and validate reports an error while service is
 * empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonForUpdateDialogFieldAdapter;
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
import org.eclipse.swt.widgets.Label;

/**
 * サブミットボタンを挿入するためのウィザードのページです。
 */
public class CreateImartJ2eeSubmitWizardPage extends AbstractCreateElementWizardPage{

	/**
	 * 業務アプリケーションID
	 */
	private StringButtonForUpdateDialogFieldAdapter application;

	/**
	 * サービスID
	 */
	private StringDialogField service;

	/**
	 * 表示テキスト
	 */
	private StringButtonDialogFieldAdapter value;

	/**
	 * サービスIDを返します。
	 * @return サービスID
	 */
	public String getService() {
		// Returns the field's live text; the wizard trims it only for the emptiness test.
		return service.getText();
	}

	/**
	 * 表示テキストを返します。
	 * @return 表示テキスト
	 */
	public String getValue() {
		// An empty or blank result makes the wizard fall back to the value "submit".
		return value.getText();
	}

	/**
	 * 業務アプリケーションIDを返します。
	 * @return 業務アプリケーションID
	 */
	public String getApplication() {		
		return application.getText();
	}

	/**
	 * コンストラクタ
	 */
	public CreateImartJ2eeSubmitWizardPage() {
		// Page name and page title share one message.
		super(ImartTagMessages.imartj2eeSubmitWizard_WindowTitle);

	    // ウィンドウタイトル
	    this.setTitle(ImartTagMessages.imartj2eeSubmitWizard_WindowTitle);
	    // ウィンドウ説明文
	    this.setDescription(ImartTagMessages.imartj2eeSubmitWizard_WindowDescription);
	}

	/**
	 * フィールドの生成を行います。
	 */
	public void createControl(Composite parent) {
		// 親コンポーネント
		Composite composite = new Composite(parent, SWT.NONE);
		//Create table composite
		GridLayout gl_composite = new GridLayout(3, false);
		composite.setLayout(gl_composite);
		GridData gd_composite = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd_composite);

	    // Dialog
	    Composite imageDetails= new Composite(composite, SWT.NONE);
	    // レイアウトの設定
	    GridLayout layout = new GridLayout(3, false);
	    imageDetails.setLayout(layout);
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		

		// 業務アプリ
		application = new StringButtonForUpdateDialogFieldAdapter(getManager());
		application.setLabelText(ImartTagMessages.imartj2eeSubmitWizardPage_nameLabel);
		application.setButtonLabel(ImartTagMessages.common_button_service_reference);
		application.doFillIntoGrid(imageDetails, 3);
		LayoutUtil.setHorizontalGrabbing(application.getTextControl(imageDetails));
		
		// サービスID
		service = new StringDialogField();
		service.setLabelText(ImartTagMessages.imartj2eeSubmitWizardPage_serviceLabel);
		// Two columns only; the Label created below fills the third cell so the value row starts
		// on a new grid row.
		service.doFillIntoGrid(imageDetails, 2);
		LayoutUtil.setHorizontalGrabbing(service.getTextControl(composite));
		// Only service and value register this listener in createControl.
		service.setDialogFieldListener(getAdapter());
				
		new Label( imageDetails, SWT.NONE );

		// タイトル
		value = new StringButtonDialogFieldAdapter(getManager());
		value.setLabelText(ImartTagMessages.imartj2eeSubmitWizardPage_titleLabel);
		// The value row carries a data-binding button and spans all three columns.
		value.setButtonLabel(ImartTagMessages.common_button_databind);
		value.doFillIntoGrid(imageDetails, 3);
		LayoutUtil.setHorizontalGrabbing(value.getTextControl(composite));
		value.setDialogFieldListener(getAdapter());
		// JSP共通情報を設定
		application.setAppControl(service, "application");


	    setControl(composite);
	    // Starts incomplete; the service ID is the one value validate insists on.
	    setPageComplete( false );
	}

	/*
	 * (非 Javadoc)
	 * 親クラスのメソッドをオーバーライドします。
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		// なにもしない
	}
	protected void dialogFieldCustomButtonPressed(DialogField field, int buttonIndex) {
		// なにもしない。
	}
	protected void dialogFieldChanged(DialogField field) {
		// ステータスを更新する。
		updateStatus(validate());
	}
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * 入力値のバリデーションを行います。
	 * @return 検証結果のステータス
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;

		// 入力チェックを行います。
		if (Util.isNullOrEmpty(service.getText())){
			// An empty service gives an ERROR status whose text is the service-empty message
			// followed by common_requair; display text and application are not checked.
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imtJ2ee_Submit_Service_Empty_msg + ImartTagMessages.common_requair );
		}

		return status;
	}


}
