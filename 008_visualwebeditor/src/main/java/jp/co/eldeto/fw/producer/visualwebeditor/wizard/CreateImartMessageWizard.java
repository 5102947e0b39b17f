/*
 * Builds an imart:message tag from CreateImartMessageWizardPage, which addPages creates and stores
 * in page. finishPage reads the page's id, locale and args and passes the tag text to
 * updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * messageタグWritzrd
 */
public class CreateImartMessageWizard extends AbstractCreateElementWizard {

	//ページ
	private CreateImartMessageWizardPage page; 

	/**
	 * コンストラクタ
	 * @param manager エディタマネージャ
	 */
	public CreateImartMessageWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	protected void finishPage(){
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:message");
		
		//ID
		String id = page.getid();
		// id is always written; locale and args are written only when non-empty. For id "msg.key",
		// an empty locale and args "a", this yields <imart:message id ="msg.key" args="a"/>.
		appString.append(" id =\""+ id + "\"");
		//ロケール
		if (!page.getLocale().equals(""))
			appString.append(" locale=\"" + page.getLocale() + "\"");
		//引数
		if (!page.getArgs().equals(""))
			appString.append(" args=\"" + page.getArgs() + "\"");
		
		appString.append("/>");
		
		updateEditor(appString.toString());
	}
	
	public void addPages() {
		super.addPages();
		
		page = new CreateImartMessageWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
}
