/*
 * Inserts a workflow:retry element whose six attributes come from one
 * CreateWorkflowRetryWizardPage, which addPages creates and passes the manager to. finishPage
 * reads the page's getters in a fixed order, joins them into a single self-closing tag and hands
 * that text to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * wizard
 * 
 */
public class CreateWorkflowRetryWizard extends AbstractCreateElementWizard
{
	/**
	 * Set in addPages; finishPage reads it, so addPages must have run first.
	 */
	private CreateWorkflowRetryWizardPage page;

	public CreateWorkflowRetryWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * &lt;workflow:retry&gt;タグを挿入します。
	 */
	@Override
	protected void finishPage()
	{
		StringBuffer appString = new StringBuffer();
		// Every attribute is written in this fixed order even when its value is empty, and each
		// name has a space before the equals sign, e.g. name x gives <workflow:retry name ="x"
		// bpw_process_def_cd ="" ... />.
		appString.append("<workflow:retry");
		{
			// ID
			String name = page.getName();
			// Unlike the other wizards, no attribute here is skipped when blank.
			appString.append(" name =\"" + name + "\"");
		}
		{
			String bpw_process_def_cd = page.getBpw_process_def_cd();
			appString.append(" bpw_process_def_cd =\"" + bpw_process_def_cd
				+ "\"");
		}
		{
			String bpw_activity_cd = page.getBpw_activity_cd();
			appString
				.append(" bpw_activity_cd =\"" + bpw_activity_cd + "\"");
		}
		{
			String bpw_parameter_cds = page.getBpw_parameter_cds();
			appString.append(" bpw_parameter_cds =\"" + bpw_parameter_cds
				+ "\"");
		}
		{
			String bpw_process_cd = page.getBpw_process_cd();
			appString
				.append(" bpw_process_cd =\"" + bpw_process_cd + "\"");
		}
		{
			String bpw_version_cd = page.getBpw_version_cd();
			appString
				.append(" bpw_version_cd =\"" + bpw_version_cd + "\"");
		}
		appString.append("/>");
		// The finished tag goes to updateEditor from the base wizard.
		updateEditor(appString.toString());
	}

	public void addPages()
	{
		super.addPages();
		page = new CreateWorkflowRetryWizardPage();
		// The manager is handed on before the page is added, so the page has it when its controls
		// are built.
		page.setManager(this.getManager());
		this.addPage(page);
	}

}
