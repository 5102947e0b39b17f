/*
 * Collects headerData and sortKey for the list-header wizard, which reads them through the getters
 * at finish. createControl places two full-width text fields in a three-column grid and registers
 * getAdapter() as the listener of both. dialogFieldChanged then runs validate and passes the
 * status to updateStatus. The page starts incomplete, and validate treats both fields as required.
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
 * タグを挿入します。
 */
public class CreateImartListHeaderWizardPage extends AbstractCreateElementWizardPage{

    /**
     * ヘッダー
     */
	private StringDialogField headerData;
	/**
	 * ソートキー
	 */
	private StringDialogField sortKey;

	/**
	 * ヘッダーを返します。
	 * @return ヘッダー
	 */
	public String getHeaderData() {
		// Live text, valid only after createControl.
		return headerData.getText();
	}
	
	/**
	 * ソートキーを返します。
	 * @return ソートキー
	 */
	public String getsortKey() {
		// Reads the live text of the sortKey field; getsortKey is the name the wizard calls.
		return sortKey.getText();
	}
	
	/**
	 * コンストラクタ
	 */
	public CreateImartListHeaderWizardPage() {
		super(ImartTagMessages.imtagListHeaderWizard_WindowTitle);

	    // ウィンドウタイトル
	    this.setTitle(ImartTagMessages.imtagListHeaderWizard_WindowTitle);
	    // ウィンドウ説明文
	    this.setDescription(ImartTagMessages.imtagListHeaderWizard_WindwoDescription);
	}

	/*
	 * (非 Javadoc)
	 * 親クラスのメソッドをオーバーライドします。
	 */
	public void createControl(Composite parent) {
		// 親コンポーネント
		Composite composite = new Composite(parent, SWT.NONE);
		//Create table composite
		GridLayout gl_composite = new GridLayout(3, false);
		composite.setLayout(gl_composite);
		GridData gd_composite = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gd_composite);

		// ヘッダー
		headerData = new StringDialogField();
		headerData.setLabelText(ImartTagMessages.imartListHeaderWizardPage_headerDataLabel);
		// Spanning three columns gives each field its own row.
		headerData.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(headerData.getTextControl(composite));
		headerData.setDialogFieldListener(getAdapter());
		
		// ソートキー
		sortKey = new StringDialogField();
		sortKey.setLabelText(ImartTagMessages.imartListHeaderWizardPage_sortKeyLabel);
		sortKey.doFillIntoGrid(composite, 3);
		LayoutUtil.setHorizontalGrabbing(sortKey.getTextControl(composite));
		sortKey.setDialogFieldListener(getAdapter());

	    setControl( composite );
	    // Starts incomplete; both fields are required by validate.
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
	/**
	 * The field argument is unused; both fields are checked on every change.
	 */
	protected void dialogFieldChanged(DialogField field) {
		// ステータスを更新する。
		updateStatus(validate());
	}
	protected void dialogFieldListSelectionChanged(DialogField field) {
		// なにもしない。
	}
	protected void dialogFieldDoubleClicked(DialogField field) {
		// なにもしない。
	}

	/**
	 * 入力値のバリデーションを行います。
	 * @return 検証結果のステータス
	 */
	private IStatus validate() {
		IStatus status = OK_STATUS;

		// 入力チェックを行います。
		if (Util.isNullOrEmpty(headerData.getText())){
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imttag_ListHeader_headerData_Empty_msg );
		}
		// This check runs last, so when both fields are empty its status replaces the headerData
		// error and only the sortKey message is returned.
		if (Util.isNullOrEmpty(sortKey.getText())){
			status = new StatusInfo(IStatus.ERROR, ImartTagMessages.imttag_ListHeader_sortKey_Empty_msg );
		}

		// OK_STATUS is returned only when both fields have text.
		return status;
	}
}
