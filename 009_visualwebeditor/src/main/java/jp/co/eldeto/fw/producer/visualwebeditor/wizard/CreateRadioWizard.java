/*
 * Builds an HTML radio input from the values on CreateRadioWizardPage and passes it to
 * updateEditor. addPages adds the base pages and then the radio page, which finishPage reads, so
 * the page must exist before finishing. Name and value are escaped before they are placed in
 * attributes.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * CreateRadioWizard
 */
public class CreateRadioWizard extends AbstractCreateElementWizard
{
	private CreateRadioWizardPage radioWizardPage;

	public CreateRadioWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
	}

	@Override
	protected void finishPage()
	{
		getManager().getDesigner().getBrowser();

		// A value such as a"b becomes a&quot;b, so it stays inside its attribute; the name is
		// treated the same way.
		String value = radioWizardPage.getRadioValue().replace("\"", "&quot;");
		String name = radioWizardPage.getRadioName().replace("\"", "&quot;");
		// One of the combo's strings, "true" or "false", from CreateRadioWizardPage.getRadioType.
		String checktype = radioWizardPage.getRadioType().trim();
		String radio = "radio";
		String checkedText = "CHECKED";

		final StringBuffer textHtml = new StringBuffer();
		// pre-checked when "true" is selected
		if(checktype == "true")
		{
		textHtml.append("<input type=\"" + radio + "\" name=\"" + name + "\" value=\""
				+ value + "\" " + checkedText + ">");
		}
		else
		{
			// For example, name "r" and value "a" give <input type="radio" name="r" value="a">.
			// Double quotes in values are inserted as entities.
			textHtml.append("<input type=\"" + radio + "\" name=\"" + name + "\" value=\""
					+ value + "\">");
		}
		updateEditor(textHtml.toString());
	}
	
	@Override
	public void addPages()
	{
		super.addPages();
		// Kept in a field because finishPage reads it after the wizard finishes.
		this.radioWizardPage = new CreateRadioWizardPage();
		this.addPage(this.radioWizardPage);
	}
}
