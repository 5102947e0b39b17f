/*
 * Builds an imtag:SelectionSubmitter tag from the form name entered on
 * CreateImartSelectionSubmitterWizrdPage and passes it to updateEditor; the page is created in
 * addPages.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * selectionSubmitter タグ Wizard
 * 
 */
public class CreateImartSelectionSubmitterWizrd extends
		AbstractCreateElementWizard {

	//page
	CreateImartSelectionSubmitterWizrdPage page;

	/**
	 * コンストラクタ
	 * @param manager エディタマネージャ
	 */
	public CreateImartSelectionSubmitterWizrd(
			AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartTagMessages.imtagSelectionSubmitterWizard_WindowTitle);
	}
	
	protected void finishPage(){
		StringBuffer appString = new StringBuffer();
		appString.append("<imtag:SelectionSubmitter");
		
		// formName is written only when non-empty. With form "f1" the tag is
		// <imtag:SelectionSubmitter formName="f1"/>; with no form name it is
		// <imtag:SelectionSubmitter/>.
		if(!page.getFormName().equals(""))
			appString.append(" formName=\"" + page.getFormName() + "\"");
		
		appString.append("/>");

		updateEditor(appString.toString());
	}
	
	public void addPages(){
		super.addPages();
		
		page = new CreateImartSelectionSubmitterWizrdPage();
		page.setManager(getManager());
		addPage(page);
	}

}
