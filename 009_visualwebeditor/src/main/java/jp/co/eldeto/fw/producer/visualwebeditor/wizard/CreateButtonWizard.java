/*
 * Builds an HTML input element of type button, submit or reset from its single page, and hands it
 * to the base class's updateEditor when the wizard finishes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * ボタンを作成するWizard
 *
 */
public class CreateButtonWizard extends AbstractCreateElementWizard {

	private CreateButtonWizardPage buttonWizardPage;
	
	public CreateButtonWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartMessages.getString("designer.dialog.createButton.title"));
	}
		
	/**
	 * 完了ボタンが押下されたことを受け、ボタンを挿入します。
	 */
	protected void finishPage() {
		// Example: type submit, name "go" and an empty value give <input type="submit" name="go">.
		// Null or empty name and value are left out, and double quotes inside them become &quot;
		// so they cannot close the attribute early.
		StringBuffer buttonHtml   = new StringBuffer();
		buttonHtml.append("<input type=\"" + this.buttonWizardPage.getButtonType() + "\"");

		//Buttonの値とNameを取得
		String value = buttonWizardPage.getButtonValue();
		String name = buttonWizardPage.getButtonName();
		
		if(!Util.isNullOrEmpty(name))
		{
			buttonHtml.append(" name=\"" + escapeQuote(name) + "\"");
		}
		
		if(!Util.isNullOrEmpty(value))
		{
			buttonHtml.append(" value=\"" + escapeQuote(value) + "\"");
		}
		
		buttonHtml.append(">");
		this.updateEditor(buttonHtml.toString());
	}

	/**
	 * Only double quotes are replaced; every other character passes through unchanged.
	 */
	private static String escapeQuote(String text) {
		return text.replace("\"", "&quot;");
	}

	public void addPages() {
		super.addPages();
		this.buttonWizardPage = new CreateButtonWizardPage();
		this.addPage(this.buttonWizardPage);
	}
}
