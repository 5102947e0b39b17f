/*
 * Wizard that inserts an imart:imartDateFormat tag built from the value and format entered on its
 * single page. addPages creates the page and gives it the editor manager; finishPage reads both
 * fields and passes the tag text to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <code>&lt;imart:imartDateFormat&gt;</code> タグ生成ウィザード
 */
public class CreateImtagImartDateFormatWizard extends AbstractCreateElementWizard {

	CreateImtagImartDateFormatWizardPage wizardPage;

	/**
	 * コンストラクタ。
	 * @param manager VisualWebEditorManager
	 */
	public CreateImtagImartDateFormatWizard( AbstractVisualWebEditorManager manager ) {
		super( manager );
		setWindowTitle( ImartTagMessages.common_wizard_windowTitle );
	}

	/**
	 * インサート文の生成
	 */
	protected void finishPage() {
		// Both attributes are always written, quoted as entered; e.g. value "d" and format
		// "yyyy/MM/dd" give <imart:imartDateFormat value="d" format="yyyy/MM/dd"/>.
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:imartDateFormat");
		appString.append(" value=\"" + wizardPage.getValue() + "\"");
		appString.append(" format=\"" + wizardPage.  getFormat() + "\"");			
		appString.append("/>");	
		updateEditor(appString.toString());
	}

	/**
	 * ページの追加
	 */
	public void addPages() {
		super.addPages();
		wizardPage = new CreateImtagImartDateFormatWizardPage();
		// The manager is set before addPage, because the page's createControl passes getManager()
		// to its value field.
		wizardPage.setManager( getManager() );
		addPage( wizardPage );
	}
}
