/*
 * Collects a name, an attr and a required flag for the imartItemNameTd tag. The two text fields
 * report edits through the adapter, and validate gives an error while the name is empty. The page
 * starts incomplete, so a name has to be typed before the page counts as complete. The checkbox
 * has no listener and is only read through getRequire.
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CreateImartItemNameTdWizardPage extends  AbstractCreateElementWizardPage {

	// フィールド作成
	private StringDialogField name;
	private StringDialogField attr;
	/**
	 * A plain SWT checkbox rather than a dialog field, so toggling it does not re-run validate.
	 */
	private Button require;

	/**
	 * name を取得
	 * @return name
	 */
	public String getName() {
		return this.name.getText();
	}
	/**
	 * attr を取得
	 * @return attr
	 */
	public String getAttr(){
		return this.attr.getText();
	}
	/**
	 * require を取得
	 * @return require
	 */
	public boolean getRequire(){
		// Reads the checkbox's checked state. It starts unchecked, which gives require="false".
		return this.require.getSelection();
	}

	/**
	 * コンストラクタ
	 */
	public CreateImartItemNameTdWizardPage() {
		// 親クラスのコンストラクタの呼び出し
		super(ImartTagMessages.imtagItemNameTdWizard_WindowTitle);

		// タイトルと説明を設定
		setTitle(ImartTagMessages.imtagItemNameTdWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagItemNameTdWizard_WindwoDescription);
	}

	/**
	 * コントロールの設定
	 * @param parent : 親（シェル）
	 */
	public void createControl(Composite parent) {
		// Compositeの作成
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns, to match doFillIntoGrid(composite, 3) for the text fields.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		//name初期化、イベントアダプターの登録、コントロール作成
		this.name = new StringDialogField();
		this.name.setLabelText( ImartTagMessages.imartItemNameTdWizardPage_nameLabel );
		this.name.doFillIntoGrid( composite, 3 );
		LayoutUtil.setHorizontalGrabbing( this.name.getTextControl( composite ) );
		// Typing in name runs dialogFieldChanged and then validate. That is the only way the page
		// can become complete.
		this.name.setDialogFieldListener( this.getAdapter() );

		//attr初期化、イベントアダプターの登録、コントロール作成
		this.attr = new StringDialogField();
		this.attr.setLabelText( ImartTagMessages.imartItemNameTdWizardPage_attrLabel );
		this.attr.doFillIntoGrid( composite, 3 );
		LayoutUtil.setHorizontalGrabbing( this.attr.getTextControl( composite ) );
		this.attr.setDialogFieldListener( this.getAdapter() );

		//require ラベル、チェックボックスの表示
		Label labelRequire = new Label( composite, SWT.LEFT );
		labelRequire.setText(ImartTagMessages.imartItemNameTdWizardPage_requireLabel);
		this.require = new Button( composite, SWT.CHECK );

		// コントロールの設定
		setControl( composite );
		// 現在のステータスを設定
		setPageComplete( false );
	}

	/**
	 * ボタン押下時のアクション
	 */
	protected void dialogFieldControlPressed(DialogField field) {
		// 処理なし
	}

	/**
	 * Customボタン押下時のアクション
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
		// 処理なし
	}

	/**
	 * status を更新するアクション
	 */
	protected void dialogFieldChanged(DialogField field) {
		// ステータスの更新
		this.updateStatus( this.validate() );
	}

	/**
	 * List選択時のアクション
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {
		// 処理なし
	}
	
	/**
	 * ダブルクリック時のアクション
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {
		// 処理なし
	}
	
	/**
	 * 編集時のバリデータ
	 * @return IStatus ステータス
	 */
	private IStatus validate() {
		// OK ステータスの取得
		IStatus status = OK_STATUS;
		//nameチェック
		if ( Util.isNullOrEmpty( this.name.getText() ) ) {
		  //エラーステータス取得
		  status = new StatusInfo( IStatus.ERROR, ImartTagMessages.imttag_ItemNameTd_name_Empty_msg );
		}//end if
		  
		// ステータスの取得
		return status;
	}//end validate

}
