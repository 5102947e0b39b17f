/*
 * Collects an input type, name, attr and inputAttr for the imartInputTd tag. The type is picked
 * from a read-only combo filled from TypeStrings and set to its first entry when the page is
 * built. The page is marked complete from the start. Editing a text field re-runs validate, which
 * only warns when the combo text is empty. Each getter reads a dialog field, so createControl must
 * run before any of them is called.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.internal.ui.dialogs.StatusInfo;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.LayoutUtil;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class CreateImartInputTdWizardPage extends AbstractCreateElementWizardPage {
	// フィールド作成
	private StringDialogField name;
	private ComboDialogField type;
	private StringDialogField attr;
	private StringDialogField inputAttr;


	/**
	 * The order here decides the combo indexes that getType maps back. Index 0 ("text") is the
	 * default.
	 */
	public static final String[] TypeStrings = new String[]{
			"text",
			"password",
			"file",
			"textarea"};

	/**
	 * name を取得
	 * @return name
	 */
	public String getName() {
		return name.getText();
	}
	/**
	 * attr を取得
	 * @return attr
	 */
	public String getAttr(){
		return attr.getText();
	}
	/**
	 * inputAttr を取得
	 * @return inputAttr
	 */
	public String getinputAttr(){
		return inputAttr.getText();
	}

	/**
	 * type から選択値を取得
	 * @return type
	 */
	public String getType(){
		// The selection index is used directly as an array index. initializeDefaults selects 0,
		// and a read-only combo only lets the user pick another listed item, so after
		// createControl the index stays within 0 to 3.
		return TypeStrings[type.getSelectionIndex()];
	}

	/**
	 * コンストラクタ
	 */
	public CreateImartInputTdWizardPage() {
		// 親クラスのコンストラクタの呼び出し
		super(ImartTagMessages.imtagInputTdWizard_WindowTitle);
		
		// タイトルと説明を設定
		setTitle(ImartTagMessages.imtagInputTdWizard_WindowTitle);
		setDescription(ImartTagMessages.imtagInputTdWizard_WindwoDescription);
	}

	/**
	 * コントロールの設定
	 * @param parent : 親（シェル）
	 */
	public void createControl(Composite parent) {
		// Compositeの作成
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns, to match doFillIntoGrid(composite, 3) for every field.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		//type初期化、コントロール作成
		this.type = new ComboDialogField( SWT.READ_ONLY );
		this.type.setLabelText(ImartTagMessages.imartInputTdWizardPage_typeLabel);
		this.type.setItems(TypeStrings);
		this.type.doFillIntoGrid(composite, 3);
		// The visible count equals the number of types, so all four show without scrolling.
		this.type.getComboControl( null ).setVisibleItemCount(TypeStrings.length );
		LayoutUtil.setHorizontalGrabbing( this.type.getComboControl( composite ) );

		//name初期化、イベントアダプターの登録、コントロール作成
		this.name = new StringDialogField();
		this.name.setLabelText( ImartTagMessages.imartInputTdWizardPage_nameLabel );
		this.name.doFillIntoGrid( composite, 3 );
		LayoutUtil.setHorizontalGrabbing( this.name.getTextControl( composite ) );
		// The adapter sends edits to dialogFieldChanged, which runs validate and updates the page
		// status.
		this.name.setDialogFieldListener( this.getAdapter() );
		
		//attr初期化、イベントアダプターの登録、コントロール作成
		this.attr = new StringDialogField();
		this.attr.setLabelText( ImartTagMessages.imartInputTdWizardPage_attrLabel );
		this.attr.doFillIntoGrid( composite, 3 );
		LayoutUtil.setHorizontalGrabbing( this.attr.getTextControl( composite ) );
		this.attr.setDialogFieldListener( this.getAdapter() );

		//inputAttr初期化、イベントアダプターの登録、コントロール作成
		this.inputAttr = new StringDialogField();
		this.inputAttr.setLabelText( ImartTagMessages.imartInputTdWizardPage_inputAttrLabel );
		this.inputAttr.doFillIntoGrid( composite, 3 );
		LayoutUtil.setHorizontalGrabbing( this.inputAttr.getTextControl( composite ) );
		// The defaults are applied after all fields exist, because initializeDefaults selects item
		// 0 of the type combo.
		this.inputAttr.setDialogFieldListener( this.getAdapter() );

		// 初期値設定
		this.initializeDefaults();
		
		// コントロールの設定
		setControl( composite );
		// 現在のステータスを設定
		setPageComplete( true );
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
		//typeチェック
		if ( Util.isNullOrEmpty( this.type.getText() ) ) {
		  //警告ステータス取得
		  status = new StatusInfo( IStatus.WARNING, ImartTagMessages.imttag_InputTd_type_Empty_msg );
		}//end if
		  
		// ステータスの取得
		return status;
	}//end validate

	/**
	 * 初期値設定
	 */
	private void initializeDefaults() {
		// 初期値の設定
		this.type.selectItem(0);
	}

}
