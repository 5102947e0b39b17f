/*
 * Builds an imart:loginUser tag from the values entered on CreateImartLoginUserWizardPage and
 * inserts it into the editor. addPages creates the page and stores it in the page field, which
 * performFinish and finishPage later read. When super.isSourceEditor() is true, performFinish
 * assembles the tag itself and hands it to the manager's synchronizer. Otherwise it calls
 * finishPage, which builds the tag and passes it to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * loginUserタグWizard
 */
public class CreateImartLoginUserWizard extends AbstractCreateElementWizard {

	//ページ
	private CreateImartLoginUserWizardPage page; 

	/**
	 * コンストラクタ
	 * @param manager エディタマネージャ
	 */
	public CreateImartLoginUserWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	/**
	 * 完了
	 */
	public boolean performFinish() {
		
		// The two branches each assemble the tag on their own, so any change to the attributes the
		// page offers has to be made both in this block and in finishPage.
		if(super.isSourceEditor()){
		
			StringBuffer appString = new StringBuffer();
			appString.append("<imart:loginUser");
		
			//スタイル
			String style = page.getStyle();
			// Style is written even when empty, while each attribute after it is added only when
			// its text is non-empty.
			appString.append(" style =\""+ style + "\"");
			//ロケール
			if (!page.getLocale().equals(""))
				appString.append(" locale=\"" + page.getLocale() + "\"");
			//日付
			if (!page.getDate().equals(""))
				appString.append(" date=\"" + page.getDate() + "\"");
			//セパレータ
			if (!page.getSeparator().equals(""))
				appString.append(" separator=\"" + page.getSeparator() + "\"");
			//引数
			if (!page.getArgs().equals(""))
				appString.append(" args=\"" + page.getArgs() + "\"");
		
			appString.append("/>");
		
			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
		} else {
			finishPage();
		}
		
		// Both paths report success; nothing in this method returns false.
		return true;
	}

	
	protected void finishPage(){
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:loginUser");
	
		//スタイル
		String style = page.getStyle();
		// Example: with style "code", locale "ja" and the other fields empty, the result is
		// <imart:loginUser styleType ="code" locale="ja"/>.
		appString.append(" styleType =\""+ style + "\"");
		//ロケール
		if (!page.getLocale().equals(""))
			appString.append(" locale=\"" + page.getLocale() + "\"");
		//日付
		if (!page.getDate().equals(""))
			appString.append(" date=\"" + page.getDate() + "\"");
		//セパレータ
		if (!page.getSeparator().equals(""))
			appString.append(" separator=\"" + page.getSeparator() + "\"");
		//引数
		if (!page.getArgs().equals(""))
			appString.append(" args=\"" + page.getArgs() + "\"");
	
		appString.append("/>");
		
		updateEditor(appString.toString());
	}
	
	public void addPages() {
		
		super.addPages();
		
		// page is null until this runs, and both performFinish and finishPage dereference it.
		page = new CreateImartLoginUserWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
}
