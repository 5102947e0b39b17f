/*
 * Inserts a jsp:plugin element into the editor from the values of one CreateJspPluginWizardPage.
 * addPages creates that page, and finishPage reads its type, code and codebase and hands the
 * finished tag text to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.ui.IEditorInput;

public class CreateJspPluginWizard extends AbstractCreateElementWizard
{

	/**
	 * Created in addPages; finishPage reads it, so addPages must have run first.
	 */
	CreateJspPluginWizardPage page;
	
	private IEditorInput input;
	
	private AbstractVisualWebEditorManager manager;

	/**
	 * Wizardを生成します。
	 * @param manager
	 * @param input
	 */
	public CreateJspPluginWizard(AbstractVisualWebEditorManager manager,
		IEditorInput input)
	{
		super(manager);
		
		// Kept for addPages, which passes it to the page so the page can find the edited file.
		this.input = input;
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * &lt;jsp:plugin&gt;タグを挿入します。
	 */
	protected void finishPage()
	{
		StringBuffer appString = new StringBuffer();
		appString.append("<jsp:plugin");

		// Empty attributes are left out, e.g. type bean, code Foo.class and an empty codebase give
		// <jsp:plugin type="bean" code="Foo.class"/>.
		if (!page.getType().equals(""))
		{
			appString.append(" type=\"" + page.getType() + "\"");
		}
		if (!page.getCode().equals(""))
		{
			appString.append(" code=\"" + page.getCode() + "\"");
		}
		if (!page.getCodebase().equals(""))
		{
			appString.append(" codebase=\"" + page.getCodebase() + "\"");
		}

		appString.append("/>");
		updateEditor(appString.toString());
	}

	public void addPages()
	{
		super.addPages();
		page = new CreateJspPluginWizardPage(input, 0);
		page.setManager(this.getManager());
		addPage(page);
	}

}
