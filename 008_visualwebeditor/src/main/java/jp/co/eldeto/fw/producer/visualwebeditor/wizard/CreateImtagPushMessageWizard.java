/*
 * Builds an imtag:PushMessage tag from the page's style and width and inserts it when the wizard
 * finishes. addPages creates the page and hands it the manager. When a source editor is active,
 * performFinish writes the text straight into it; otherwise it goes through finishPage and
 * updateEditor. The two paths differ: the source path writes a style attribute after width, while
 * the other writes styleType before width.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * :PushMessage ã‚¿ã‚°ä½œæˆˆEï¼ˆï½Šå¼¼Wizardã€€ã‚¯ãƒ©ã‚¹ EL<br>
 */

public class CreateImtagPushMessageWizard extends AbstractCreateElementWizard {

	// wizardPageExÆB
	CreateImtagPushMessageWizardPage page;
	
	/** 
	 * Constructor.
	 * @param manager AbstractVisualWebEditorManager
	 */
	public CreateImtagPushMessageWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	/*
	 * ï¼ˆé”JavadocÆEï¼? ï¼?
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {

		if(isSourceEditor()) {
			//EditeråEappStringÆB
			StringBuffer appString = new StringBuffer();
			appString.append("<imtag:PushMessage");
			
			// The width attribute is omitted when the page returns an empty string.
			if(! (page.getPushMessageWidth().equals("")) )
				appString.append(" width=\"" +  page.getPushMessageWidth() +"\"");
			
			appString.append(" style=\"" +  page.getStyle() +"\"");
			appString.append("/>");
			
			// Modify the original source in an editor.
			getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());

		}
		else {
			finishPage();
		}
		// Returns true on both paths, so finishing always closes the wizard.
		return true;
	}
	
	protected void finishPage() {
		//EditeråEappStringÆB
		StringBuffer appString = new StringBuffer();
		
		appString.append("<imtag:PushMessage ");
		
		// style
		appString.append(" styleType=\"" + page.getStyle() + "\"");
		
		if(!page.getPushMessageWidth().equals(""))
			appString.append(" width=\"" + page.getPushMessageWidth()+"\" ");
		
		appString.append("/>");
		
		updateEditor(appString.toString());
		
	}
	
	/*
	 * ï¼ˆé”JavadocÆEï¼? ï¼?
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	@Override
	public void addPages() {

		super.addPages();

		// pageÄª
		page = new CreateImtagPushMessageWizardPage();
		page.setManager(getManager());
		
		// pageÆB
		addPage(page);
	}
}
