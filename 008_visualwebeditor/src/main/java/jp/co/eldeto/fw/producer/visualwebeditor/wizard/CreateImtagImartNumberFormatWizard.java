/*
 * Wizard that inserts an imart:imartNumberFormat tag from the value and format read off its single
 * page, which addPages creates and gives the editor manager. finishPage writes both attributes as
 * entered and passes the text to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <code>&lt;imart:imartNumberFormat&gt;</code> タグ生成ウィザード
 */
public class CreateImtagImartNumberFormatWizard extends AbstractCreateElementWizard {

	CreateImtagImartNumberFormatWizardPage wizardPage;

	/**
	 * コンストラクタ。
	 * @param manager VisualWebEditorManager
	 */
	public CreateImtagImartNumberFormatWizard( AbstractVisualWebEditorManager manager ) {
		super( manager );
		setWindowTitle( ImartTagMessages.common_wizard_windowTitle );
	}

	/**
	 * インサート文の生成
	 */
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:imartNumberFormat");
		// E.g. value "price" and format "#,##0" give <imart:imartNumberFormat value="price"
		// format="#,##0"/>.
		appString.append(" value=\"" + wizardPage.getValue() + "\"");
		appString.append(" format=\"" + wizardPage.getFormat() + "\"");			


		
		appString.append("/>");	
		updateEditor(appString.toString());
	}

	/**
	 * ページの追加
	 */
	public void addPages() {
		super.addPages();
		wizardPage = new CreateImtagImartNumberFormatWizardPage();
		// The manager is set before addPage so the page holds it before its controls are created.
		wizardPage.setManager( getManager() );
		addPage( wizardPage );
	}
}
