/*
 * Builds an imtag:Push tag from the page's subject and client choice and passes it to updateEditor
 * when the wizard finishes; addPages creates the page and gives it the manager.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * :Pushã‚¿ã‚°ä½œæˆˆEï¼ˆï½Šå¼¼Wizardã€€ã‚¯ãƒ©ã‚¹<br>
 */

public class CreateImtagPushWizard extends AbstractCreateElementWizard {

	// wizardPageExÆB
	CreateImtagPushWizardPage page;
	
	/** 
	 * Constructor.
	 * @param manager AbstractVisualWebEditorManager
	 */
	public CreateImtagPushWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	
	protected void finishPage() {

		// TagStringÆB
		StringBuffer appString = new StringBuffer();
		// The subject is written only when it is non-empty, and the client is always written;
		// subject "news" with send gives <imtag:Push subject="news" client="send"/>.
		appString.append("<imtag:Push");
		
		// subject
		if( ! page.getSubject().equals("") )
			appString.append(" subject=\"" + page.getSubject() + "\"");
		
		// client
		appString.append(" client=\"" + page.getClient()+"\"");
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
		page = new CreateImtagPushWizardPage();
		page.setManager(getManager());
		
		// pageÆB
		addPage(page);
	}
}
