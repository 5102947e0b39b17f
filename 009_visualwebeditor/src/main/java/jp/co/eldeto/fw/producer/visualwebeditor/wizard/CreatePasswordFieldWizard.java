/*
 * Builds an HTML password input from the values entered on its page and hands the markup to
 * updateEditor. addPages adds the base pages and then the password page, which finishPage reads,
 * so the page must exist before finishing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * CreatePasswordFieldWizard
 */
public class CreatePasswordFieldWizard extends AbstractCreateElementWizard
{
	private CreatePasswordFieldWizardPage passwordWizardPage;

	public CreatePasswordFieldWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
	}

	@Override
	protected void finishPage()
	{
		getManager().getDesigner().getBrowser();

		// Get Dialog result values
		String value = passwordWizardPage.getTextValue();
		String name = passwordWizardPage.getTextName();
		String size = passwordWizardPage.getTextSize();
		String password = "password";

		final StringBuffer textHtml = new StringBuffer();
		// Values are concatenated as entered; e.g. name "pw", value "" and size "10" give <input
		// type="password" name="pw" value="" size="10">.
		textHtml.append("<input type=\"" + password + "\" name=\"" + name + "\" value=\""
				+ value + "\" size=\"" + size + "\">");

		updateEditor(textHtml.toString());
	}

	@Override
	public void addPages()
	{
		// ADD Password Control Wizard Page
		super.addPages();
		passwordWizardPage = new CreatePasswordFieldWizardPage();
		this.addPage(passwordWizardPage);
	}
}
