/*
 * Collects the name, value, size and maximum length of a text input and checks them as the user
 * types. createControl builds a two-column grid of four labelled text fields, and each field gets
 * the listener from the base page's getAdapter. dialogFieldChanged runs validate on every change
 * and passes the result to updateStatus. The getters return the raw field text to
 * CreateTextWizard.finishPage, and they need createControl to have created the fields first.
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
 * 「テキスト挿入」Wizard Page.
 *
 * 
 */
public class CreateTextWizardPage extends AbstractCreateElementWizardPage {
	/**
	 * テキスト名
	 */
	private StringDialogField textName;
	/**
	 * テキスト用value
	 */
	private StringDialogField textValue;
	/**
	 * テキストサイズ（文字数）
	 */
	private StringDialogField textSize;
	/**
	 * テキスト最大桁
	 */
	private StringDialogField maxLength;
	/**
	 * テキストのタイプ
	 */
	private ComboDialogField textType;

	/**
	 * コンストラクタ.
	 */
	public CreateTextWizardPage() {
		super("");
		this.setTitle(ImartMessages
				.getString("designer.dialog.CreateTextWizardPage.windowTitle"));
		this.setDescription(ImartMessages
				.getString("designer.dialog.CreateTextWizardPage.description"));

	}

	/**
	 * PageにUIのControlを追加するメソッド
	 */
	public void createControl(Composite parent) {
		// Sets up the font metrics that the page's dialog-unit conversions depend on, before any
		// controls are created.
		initializeDialogUnits(parent);

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH
				| GridData.HORIZONTAL_ALIGN_FILL));

		this.textName = new StringDialogField();
		this.textName.setLabelText(ImartMessages
				.getString("designer.dialog.CreateTextWizardPage.textName"));
		// Each field spans both grid columns, with its label and text side by side, so the fields
		// stack one per row.
		this.textName.doFillIntoGrid(composite, 2);
		// Only the name text grabs extra width, but in a grid layout this widens the second column
		// for every field below it too.
		LayoutUtil.setHorizontalGrabbing(textName.getTextControl(composite));
		// The shared adapter is what routes edits in this field to dialogFieldChanged and so to
		// validation.
		this.textName.setDialogFieldListener(getAdapter());

		this.textValue = new StringDialogField();
		this.textValue.setLabelText(ImartMessages
				.getString("designer.dialog.CreateTextWizardPage.textValue"));
		this.textValue.doFillIntoGrid(composite, 2);
		this.textValue.setDialogFieldListener(getAdapter());

		this.textSize = new StringDialogField();
		textSize.setLabelText(ImartMessages
				.getString("designer.dialog.CreateTextWizardPage.textSize"));
		textSize.doFillIntoGrid(composite, 2);
		textSize.setDialogFieldListener(getAdapter());

		maxLength = new StringDialogField();
		maxLength.setLabelText(ImartMessages
				.getString("designer.dialog.CreateTextWizardPage.maxLength"));
		maxLength.doFillIntoGrid(composite, 2);
		maxLength.setDialogFieldListener(getAdapter());

		textType = new ComboDialogField(SWT.NONE | SWT.READ_ONLY);
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = false;

		// initializeDefaults selects an item in textType, so it has to run after the combo has
		// been created.
		this.initializeDefaults();

		this.setControl(composite);
		// The page is marked complete before any field has been validated.
		this.setPageComplete(true);
	}

	/**
	 * デフォルト値を初期化するメソッド
	 */
	private void initializeDefaults() {
		textType.selectItem(0);
	}

	/**
	 * 入力された値をチェックするメソッド
	 */
	private IStatus validate() {
		IStatus status;

		// Each failing check overwrites status, so the last failure wins. With an empty name and a
		// size of "abc", the result is the size ERROR rather than the name WARNING. If every check
		// passes, OK_STATUS is returned.
		status = OK_STATUS;

		// An empty name only raises a WARNING, so it is the mildest of the three outcomes.
		if (Util.isNullOrEmpty(this.textName.getText())) {
			status = new StatusInfo(IStatus.WARNING, ImartMessages
					.getString("designer.dialog.createListWizardPage.ListName.Empty.Msg"));
		}

		// Size and max length may be left empty; any non-empty value must pass
		// Util.isEmptyOrPositive, or the result is an ERROR.
		if (!Util.isEmptyOrPositive(textSize.getText())) {
			status = new StatusInfo(IStatus.ERROR, ImartMessages
					.getString("designer.dialog.createListWizardPage.Listsize.invalidata.Msg"));
		}
		if (!Util.isEmptyOrPositive(maxLength.getText())) {
				status = new StatusInfo(IStatus.ERROR, ImartMessages
						.getString("designer.dialog.createTextWizardPage.maxLength.invalidata.Msg"));
		}
		return status;
	}

	/**
	 * Only field changes matter on this page, so the pressed, custom-button, selection and
	 * double-click callbacks do nothing.
	 */
	@Override
	protected void dialogFieldControlPressed(DialogField field) {
	}

	@Override
	protected void dialogFieldCustomButtonPressed(DialogField field, int index) {
	}

	@Override
	protected void dialogFieldChanged(DialogField dialogField) {
		// Re-checks all fields whenever any one changes, so the message shown always reflects the
		// whole form.
		IStatus status = validate();
		updateStatus(status);
	}

	@Override
	protected void dialogFieldListSelectionChanged(DialogField field) {
	}

	@Override
	protected void dialogFieldDoubleClicked(DialogField field) {
	}

	/**
	 * テキスト名を返すメソッド.
	 * 
	 * @return　String
	 */
	public String getTextName() {
		// Returns the field text as typed, with no trimming; CreateTextWizard puts it straight
		// into the name attribute.
		return textName.getText();
	}

	/**
	 * テキスト用valueを返すメソッド
	 * @return String
	 */
	public String getTextValue() {
		return textValue.getText();
	}

	/**
	 * 		テキストボックスのサイズを返すメソッド。
	 * 		@return String
	 */
	public String getTextSize() {
		return textSize.getText();
	}

	/**
	 * 		テキストの最大桁数を返すメソッド。
	 * 		@return String
	 */
	public String getMaxlenght() {
		// Returns the max length text, which CreateTextWizard writes into the maxlength attribute.
		return maxLength.getText();
	}
}
