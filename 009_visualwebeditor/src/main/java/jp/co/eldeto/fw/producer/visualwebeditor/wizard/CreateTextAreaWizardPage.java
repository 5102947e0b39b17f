/*
 * Presents the text-area dialog page: name, initial value, rows and columns as text fields in a
 * two-column grid, which CreateTextAreaWizard reads back as raw strings. Every text field reports
 * edits through the base class adapter to dialogFieldChanged, which runs validate and passes the
 * result to updateStatus. Validation warns on a blank name and reports an error for rows or
 * columns that are neither blank nor positive.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage;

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

/**
 * テキストエリア挿入ダイアログのウィザードページクラス
 */
public class CreateTextAreaWizardPage extends AbstractCreateElementWizardPage {

	/** テキスト名 */
	private StringDialogField textName;

	/** テキストの値 */
	private StringDialogField textValue;

	/** テキストサイズ */
	private StringDialogField textSize;

	/** 表示可能行 */
	private StringDialogField textRow;

	/** 表示可能列 */
	private StringDialogField textCol;

	/** テキストタイプ */
	private ComboDialogField textType;

	/**
	 * コンストラクタ
	 */
	public CreateTextAreaWizardPage() {
		super("");
	this.setTitle(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.WindowTitle"));
	this.setDescription(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.Description"));
	}

	/* (Non javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		initializeDialogUnits(parent);
		// 親コンポジット
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// テキスト名
		this.textName = new StringDialogField();
		this.textName.setLabelText(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.textName"));
		this.textName.doFillIntoGrid(composite, 2);
		// Lets the name text control grab extra horizontal space, so it widens with the dialog.
		LayoutUtil.setHorizontalGrabbing(this.textName.getTextControl(composite));
		this.textName.setDialogFieldListener(this.getAdapter());

		// テキストの値
		this.textValue = new StringDialogField();
		this.textValue.setLabelText(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.textValue"));
		this.textValue.doFillIntoGrid(composite, 2);
		this.textValue.setDialogFieldListener(this.getAdapter());

		// テキスト行
		this.textRow = new StringDialogField();
		this.textRow.setLabelText(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.textRow"));
		this.textRow.doFillIntoGrid(composite, 2);
		this.textRow.setDialogFieldListener(this.getAdapter());

		// テキスト列
		this.textCol = new StringDialogField();
		this.textCol.setLabelText(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.textCol"));
		this.textCol.doFillIntoGrid(composite, 2);
		this.textCol.setDialogFieldListener(this.getAdapter());

		this.textType = new ComboDialogField(SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;

		// 初期化メソッド
		this.initializeDefaults();

		// The page starts complete without validating, so a blank name only shows its warning
		// after the first edit.
		this.setControl(composite);
		this.setPageComplete(true);
	}

	/**
	 * 初期化処理
	 */
	private void initializeDefaults(){
		this.textType.selectItem(0);
	}

	/**
	 * 妥当性チェック
	 * 
	 * @return 検証結果のステータス
	 */
	private IStatus validate() {
		// The checks do not return early; each failing check overwrites status, so the last
		// failure wins. Example: a blank name with cols 'x' shows the cols error, and an invalid
		// rows value then replaces it with the rows error. Blank cols or rows pass
		// Util.isEmptyOrPositive.
		IStatus status = OK_STATUS;
	//テキスト名のチェック
	if(Util.isNullOrEmpty(this.textName.getText())){
		status = new StatusInfo(IStatus.WARNING, ImartMessages.getString("designer.dialog.createListWizardPage.ListName.Empty.Msg"));
	}
	if( !Util.isEmptyOrPositive(this.textCol.getText()) )
		status = new StatusInfo( IStatus.ERROR, ImartMessages.getString( "designer.dialog.CreateTextAreaWizardPage.textCol.invalidata.msg" ) );
	if( !Util.isEmptyOrPositive(this.textRow.getText()) )
		status = new StatusInfo( IStatus.ERROR, ImartMessages.getString( "designer.dialog.CreateTextAreaWizardPage.textRow.invalidata.msg" ) );
	return status;
	}

	/* (Non javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldControlPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldControlPressed(DialogField field) {
	}

	/* (Non javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldCustomButtonPressed(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField, int)
	 */
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	/* (Non javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldChanged(DialogField field) {
		// content change handling.
		IStatus s = validate();
		// Runs on any change to name, value, rows or cols, and the result replaces the page's
		// previous status.
		updateStatus(s);
	}

	/* (Non javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldListSelectionChanged(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	/* (Non javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizardPage#dialogFieldDoubleClicked(org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField)
	 */
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * テキスト名の入力値を取得します。
	 * 
	 * @return textName テキストフィールドの入力値
	 */
	public String getTextName() {
		// Raw field text; the wizard leaves out the name attribute when this is null or empty.
		return textName.getText();
	}

	/**
	 * テキストの値の入力値を取得します。
	 * 
	 * @return textValue テキストフィールドの入力値
	 */
	public String getTextValue() {
		// Raw field text, which the wizard places verbatim between the textarea tags.
		return textValue.getText();
	}

	/**
	 * テキストサイズの入力値を取得します。
	 * 
	 * @return textSize テキストフィールドの入力値
	 */
	public String getTextSize() {
		return textSize.getText();
	}

	/**
	 * 行数の入力値を取得します。
	 * 
	 * @return textRow テキストフィールドの入力値
	 */
	public String getTextRow() {
		// Returned unparsed; the wizard writes it as-is into the rows attribute.
		return textRow.getText();
	}

	/**
	 * 表示可能数の入力値を取得します。
	 * 
	 * @return textCol テキストフィールドの入力値
	 */
	public String getTextCol() {
		// Returned unparsed; the wizard writes it as-is into the cols attribute.
		return textCol.getText();
	}
}
