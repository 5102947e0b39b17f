/*
 * Turns the values from a Format wizard page into one imartj2ee:Format element and hands it to
 * updateEditor when the wizard finishes. addPages creates the page and gives it the editor
 * manager. finishPage only reads the page's getters, so it needs the page and its controls to
 * exist.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartJ2eeFormatWizard extends AbstractCreateElementWizard {

	CreateImartJ2eeFormatWizardPage   page;

	public CreateImartJ2eeFormatWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	@Override
	protected void finishPage() {

		// Each attribute is written only when its text is non-empty, in a fixed order and exactly
		// as typed. For example, value "a" and locale "ja" give <imartj2ee:Format value="a"
		// locale="ja"></imartj2ee:Format>.
		StringBuffer appString = new StringBuffer();
		appString.append("<imartj2ee:Format");
		if(!page.getValue().equals("")){
			appString.append(" value=\"" + page.getValue() + "\"");
		}
		if(!page.getFormat().equals("")){
			appString.append(" format=\"" + page.getFormat() + "\"");
		}
		if(!page.getApplication().equals("")){
			appString.append(" application=\"" + page.getApplication() + "\"");
		}
		if(!page.getFormatKey().equals("")){
			appString.append(" formatKey=\"" + page.getFormatKey() + "\"");
		}
		if(!page.getLocale().equals("")){
			appString.append(" locale=\"" + page.getLocale() + "\"");
		}
		// Always writes an explicit closing tag, never a self-closing one.
		appString.append(">");
		appString.append("</imartj2ee:Format>");
		updateEditor(appString.toString());
	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateImartJ2eeFormatWizardPage();
		// The manager must be set before the page builds its controls, because createControl
		// passes getManager() to every field adapter.
		page.setManager(getManager());
		addPage(page);
	}
}
