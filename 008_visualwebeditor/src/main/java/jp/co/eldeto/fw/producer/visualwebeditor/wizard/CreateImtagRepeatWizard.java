package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * :å¼±ã‚¿ã‚°ä½œæˆˆEï¼ˆï½Šå¼¼Wizardã€€ã‚¯ãƒ©ã‚¹ EL<br>
 */

public class CreateImtagRepeatWizard extends AbstractCreateElementWizard {

	// wizardPageExÆB
	CreateImtagRepeatWizardPage page;

	
	/** 
	 * Constructor.
	 * @param manager AbstractVisualWebEditorManager
	 */
	public CreateImtagRepeatWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	
	/**
	 * Optional attributes are written in the order list, index, item, type, each omitted when
	 * empty. For example, list "rows" and item "r" give <imart:repeat list="rows"
	 * item="r"><p>&nbsp;</p></imart:repeat>.
	 */
	protected void finishPage() {
		
		//EditeråEappStringÆB
		StringBuffer appString = new StringBuffer();
		
		//imtagðéhü²ÆB
		appString.append("<imart:repeat");
		
		//listæåŒˆÎå¼Î
		if(!page.getList().equals("")){
			appString.append(" list=\"" + page.getList()+"\"");
		}
		
		//indexæåŒˆÎå¼Î
		if(!page.getIndex().equals("")){
			appString.append(" index=\"" + page.getIndex()+"\"");
		}
		
		//itemæåŒˆÎå¼Î  		
		if(!page.getItem().equals("")){
			appString.append(" item=\"" + page.getItem()+"\"");
		}
		
		if(!page.getType().equals("")){
			appString.append(" type=\"" + page.getType()+"\"");
		}
		
		//PÍåË²ŸAlange²ÆB
		appString.append(">");
		// The body is a paragraph holding a non-breaking space, so the tag is never emitted empty.
		appString.append("<p>&nbsp;</p>");
		// The closing tag is built across two appends and reads "</imart:repeat>".
		appString.append("</imart:repeat");
		appString.append(">");
		
		updateEditor(appString.toString());
		
	}
	
	/*
	 * ï¼ˆé”JavadocÆEï¼? ï¼?
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	@Override
	public void addPages() {

		// The page is created here, and finishPage depends on it being set.
		super.addPages();

		// pageÄª
		page = new CreateImtagRepeatWizardPage();
		page.setManager(getManager());
		
		// pageÆB
		addPage(page);
	}
}
