/*
 * Inserts an HTML text input into the visual editor. addPages creates a CreateTextWizardPage bound
 * to the wizard's manager, and finishPage reads that page's four fields, builds one input tag and
 * hands it to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * 「テキスト挿入」Wizard.
 *
 * テキスト挿入を行う場合に利用します。
 * 
 */
public class CreateTextWizard extends AbstractCreateElementWizard {

	/**
	 * テキストの入力を行うページ
	 */
	private CreateTextWizardPage textWizardPage;

	/**
	 * コンストラクタ
	 * 
	 * @param manager Tool.
	 */
	public CreateTextWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartMessages
						.getString("designer.dialog.CreateTextWizar.windowTitle"));
	}

	/**
	 * PageをfinishButtonを押すときに最終処理（Designに対する操作）を行います。
	 */
	@Override
	protected void finishPage() {
		// Reads the page created in addPages, so finishing only works after addPages has run; the
		// four strings go into the tag exactly as typed.
		String value = textWizardPage.getTextValue();
		String name = textWizardPage.getTextName();
		String size = textWizardPage.getTextSize();
		String maxlength = textWizardPage.getMaxlenght();
		StringBuffer textHtml = new StringBuffer();
		String t = "text";
		//テキストデータの作成。
		textHtml = textHtml.append("<input type=\"" + t + "\" name=\"" + name
				+ "\" value=\"" + value + "\" size=\"" + size + "\" maxlength=\""
				+ maxlength + "\">");
		// For name q, value abc, size 20 and maxlength 10, the editor receives <input type="text"
		// name="q" value="abc" size="20" maxlength="10">.
		updateEditor(textHtml.toString());
	}

	/**
	 * WizardのPageを追加するメソッド
	 */
	@Override
	public void addPages() {
		// Any pages added by the base wizard are placed before the text page.
		super.addPages();

		this.textWizardPage = new CreateTextWizardPage();
		this.textWizardPage.setManager(getManager());
		this.addPage(textWizardPage);
	}

}
