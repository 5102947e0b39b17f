/*
 * Wizard that builds an <imart:floatingCalendar .../> tag from its one page and passes it to
 * updateEditor on finish.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartFloatingCalendarWizard extends AbstractCreateElementWizard {

	private CreateImartFloatingCalendarWizardPage page;

	public CreateImartFloatingCalendarWizard(AbstractVisualWebEditorManager manager){
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	@Override
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();

		// element is always written. Each of the nine later attributes is written only when its
		// text is not "", in the fixed order below, whatever the order of rows on the page.
		appString.append("<imart:floatingCalendar");
		String element = page.getElement();
		appString.append(" element =\"" + element + "\"");

		// A value of a single space is not equal to "" and so is written as is.
		if(!page.getYear().equals("")){
			appString.append(" year=\"" + page.getYear() + "\"");
		}

		if(!page.getMonth().equals("")){
			appString.append(" month=\"" + page.getMonth() + "\"");
		}

		if(!page.getAddMonth().equals("")){
			appString.append(" addMonth=\"" + page.getAddMonth() + "\"");
		}

		if(!page.getCalendarId().equals("")){
			appString.append(" calendarId=\"" + page.getCalendarId() + "\"");
		}

		if(!page.getPosition().equals("")){
			appString.append(" position=\"" + page.getPosition() + "\"");
		}

		if(!page.getFormat().equals("")){
			appString.append(" format=\"" + page.getFormat() + "\"");
		}

		if(!page.getWeekCaptions().equals("")){
			appString.append(" weekCaptions=\"" + page.getWeekCaptions() + "\"");
		}

		if(!page.getCallback().equals("")){
			appString.append(" callback=\"" + page.getCallback() + "\"");
		}

		if(!page.getIsUseElementMonth().equals("")){
			appString.append(" isUseElementMonth=\"" + page.getIsUseElementMonth() + "\"");
		}

		// Example: element "d1", month "4" and everything else empty gives <imart:floatingCalendar
		// element ="d1" month="4"/>.
		appString.append("/>");

		// テキストを挿入
		updateEditor(appString.toString());
	}

	@Override
	public void addPages() {
		super.addPages();

		// page is assigned only here, so finishPage needs addPages to have run.
		page = new CreateImartFloatingCalendarWizardPage();
		page.setManager(getManager());
		addPage(page);
	}

}
