/*
 * Inserts a jsp:setProperty element built from one CreateSetPropertyWizardPage, which addPages
 * creates and finishPage reads.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateSetPropertyWizard extends AbstractCreateElementWizard
{

	CreateSetPropertyWizardPage page;

	public CreateSetPropertyWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * &lt;jsp:setProperty&gt;タグを挿入します。
	 */
	@Override
	protected void finishPage()
	{
		StringBuffer appString = new StringBuffer();

		appString.append("<jsp:setProperty");

		String name = page.getName();
		String property = page.getProperty();
		// name and property are always written because the page requires both, while value appears
		// only when non-empty, e.g. name user, property age and an empty value give
		// <jsp:setProperty name="user" property="age"/>.
		appString.append(" name=\"" + name + "\"");
		appString.append(" property=\"" + property + "\"");

		if (!page.getPropertyValue().equals(""))
		{
			String value = page.getPropertyValue();
			appString.append(" value=\"" + value + "\"");
		}
		appString.append("/>");
		updateEditor(appString.toString());
	}

	public void addPages()
	{
		super.addPages();
		page = new CreateSetPropertyWizardPage();
		// The page needs the manager before its controls are built, because its value field is
		// constructed from getManager().
		page.setManager(this.getManager());
		this.addPage(page);
	}

}
