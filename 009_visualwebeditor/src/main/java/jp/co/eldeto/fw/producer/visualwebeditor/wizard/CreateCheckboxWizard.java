/*
 * Builds a checkbox input element from its page's name, value and checked choice, and passes it to
 * the base class's updateEditor on finish.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * チェックボックスを作成するWizard
 *
 */
public class CreateCheckboxWizard extends AbstractCreateElementWizard {

	private CreateCheckboxWizardPage checkboxWizardPage;
	
	public CreateCheckboxWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartMessages.getString("designer.dialog.checkboxAction.WindowTitle"));
	}
	
	/**
	 * 完了ボタンが押下されたことを受け、チェックボックスを挿入します。
	 */
	protected void finishPage() {
		this.getManager().getDesigner().getBrowser();
		String value = this.checkboxWizardPage.getcheckboxValue();
		String name = this.checkboxWizardPage.getcheckboxName();
		
		// The result is "true" or "false", taken from the page's literal array.
		String checktype = this.checkboxWizardPage.getButtonType();
		String checkbox="checkbox";
		String t="CHECKED";
		
		StringBuffer TextHtml   = new StringBuffer();
		
		// The page returns entries of its literal array, and equal string literals are the same
		// interned object, so these reference comparisons match the selected entry. Name and value
		// are inserted as typed, empty ones included.
		if(checktype=="false")
		{
		   TextHtml   = TextHtml.append("<input type=\"" + checkbox + "\" name=\"" + name + "\" value=\"" + value + "\">");

		}
		
		if(checktype=="true")
		{
			// Example: name "agree", value "1" and choice "true" give <input type="checkbox"
			// name="agree" value="1" CHECKED>; "false" gives the same element without CHECKED.
			TextHtml   = TextHtml.append("<input type=\"" + checkbox + "\" name=\"" + name + "\" value=\"" + value + "\" "+t+">");

		}
		
		this.updateEditor(TextHtml.toString());
	}

	public void addPages() {
		super.addPages();
		this.checkboxWizardPage = new CreateCheckboxWizardPage();
		this.checkboxWizardPage.setManager(this.getManager());
		this.addPage(this.checkboxWizardPage);
	}
	
}
