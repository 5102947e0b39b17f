/*
 * Builds an imart:calendar self-closing element from the page's values when the wizard finishes.
 * year, month and group are always written, even when empty. calendarId and format are written
 * only when not empty. addPages must run before finishPage so wizardPage is set.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * カレンダータグ
 *
 */
public class CreateImtagCalendarWizard extends AbstractCreateElementWizard {

	// ウィザードページ
	CreateImtagCalendarWizardPage wizardPage;

	/**
	 * コンストラクタ
	 *
	 * @param manager マネージャー
	 */
	public CreateImtagCalendarWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#finishPage()
	 */
	protected void finishPage() {
		// 挿入の文字列を生成
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:calendar");

		//年
		String year = this.wizardPage.getYear();
		// Written without a check, so an empty year gives year="" in the tag.
		appString.append(" year=\"" + year + "\"");

		//月
		String month = this.wizardPage.getMonth();
		appString.append(" month=\"" + month + "\"");

		//グループID
		String groupId = this.wizardPage.getGroup();
		appString.append(" group=\"" + groupId + "\"");

		//カレンダーID
		String calendarId = this.wizardPage.getCalendarId();
		// Optional attributes are dropped when empty; for example an empty format leaves no format
		// attribute at all.
		if (!calendarId.equals("")) {
			appString.append(" calendarId=\"" + calendarId + "\"");
		}

		//出力形式
		String format = this.wizardPage.getFormatType();
		if (!format.equals("")) {
			appString.append(" format=\"" + format + "\"");
		}

		appString.append("/>");

		// The finished fragment, ending in "/>", is passed to the base class's updateEditor in a
		// single call.
		updateEditor(appString.toString());
	}

	/*
	 * ページを追加する
	 */
	public void addPages() {
		super.addPages();

		this.wizardPage = new CreateImtagCalendarWizardPage();
		this.wizardPage.setManager(getManager());
		this.addPage(this.wizardPage);
	}
}
