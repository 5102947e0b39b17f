/*
 * Collects the service ID and application ID for the SubmitLink wizard, which reads them through
 * the two getters when Finish is pressed. createControl nests a three-column grid inside an outer
 * three-column grid. It puts the application field with its reference button on the first row and
 * the service field on the second, then ties the application adapter to the service field.
 * validate returns the OK status for any input and the page is marked complete at creation, so
 * both values are optional.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.StringButtonForUpdateDialogFieldAdapter;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * リンクの作成ウィザードのページです。
 */
public class CreateImartJ2eeSubmitLinkWizardPage extends AbstractCreateElementWizardPage{

	/**
	 * サービスID
	 */
	private StringDialogField service;

	/**
	 * 業務アプリケーションID
	 */
	private StringButtonForUpdateDialogFieldAdapter application;

	/**
	 * サービスIDを返します。
	 * @return サービスID
	 */
	public String getService() {
		// Returns the live text of the field, so it may only be called after createControl has
		// built the field.
		return service.getText();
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
	public CreateImartJ2eeSubmitLinkWizardPage() {
		// The page name given to the parent constructor is the same message used as the page
		// title.
		super(ImartTagMessages.imartj2eeSubmitLinkWizard_WindowTitle);

	    // ウィンドウタイトル
	    this.setTitle(ImartTagMessages.imartj2eeSubmitLinkWizard_WindowTitle);
	    // ウィンドウ説明文
	    this.setDescription(ImartTagMessages.imartj2eeSubmitLinkWizard_WindowDescription);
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

	    // ダイアログの描画を行う
	    Composite imageDetails= new Composite(composite, SWT.NONE);
	    // レイアウトの設定
	    GridLayout layout = new GridLayout(3, false);
	    imageDetails.setLayout(layout);
		imageDetails.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// 業務アプリ
		application = new StringButtonForUpdateDialogFieldAdapter(getManager());
		application.setLabelText(ImartTagMessages.imartj2eeSubmitLinkWizardPage_applicationLabel);
		application.setButtonLabel(ImartTagMessages.common_button_service_reference);
		// Three columns here: label, text and the reference button.
		application.doFillIntoGrid(imageDetails, 3);
		LayoutUtil.setHorizontalGrabbing(application.getTextControl(composite));

		// サービスID
		service = new StringDialogField();
		service.setLabelText(ImartTagMessages.imartj2eeSubmitLinkWizardPage_serviceLabel);
		// Only two columns (label and text) are taken; the empty Label created below fills the
		// third cell of the grid row.
		service.doFillIntoGrid(imageDetails, 2);
		LayoutUtil.setHorizontalGrabbing(service.getTextControl(composite));

		new Label( imageDetails, SWT.NONE );

		Label l = new Label(composite,SWT.LEFT);
		l.setVisible(false);

		// JSP共通情報を設定
		application.setAppControl(service, "application");

	    setControl(composite);
	    // Marked complete right away, so Finish is enabled without any input.
	    setPageComplete( true );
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
	/**
	 * Recomputes the status on each field change; with validate as written this is always the OK
	 * status.
	 */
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
	 * @return 常にOKのステータス
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;

		return status;
	}
}
