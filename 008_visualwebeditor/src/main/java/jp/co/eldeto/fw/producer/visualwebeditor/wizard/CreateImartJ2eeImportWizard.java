/*
 * Wizard that adds a JSP page import directive for the class named on its page. performFinish
 * picks the target: the source editor text, or the page head in the design view through the
 * manager's synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartJ2eeImportWizard extends AbstractCreateElementWizard {
	CreateImartJ2eeImportWizardPage page;
	
	public CreateImartJ2eeImportWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	protected void finishPage() {
		
	}
	public boolean performFinish() {
		if(isSourceEditor()){
			addImport2Source();
		}else{
			addImport2Design();
		}
		return true;
	}
	
	public void addPages(){
		super.addPages();
	
		page = new CreateImartJ2eeImportWizardPage();
		page.setManager(this.getManager());
		addPage(page);
	}
	
	public void addImport2Design(){
		// For class a.B this gives <%@page import="a.B" %> followed by CRLF.
		String str = "<%@page import=\"" + page.getClassName() +"\" %>\r\n";
		this.getManager().getSynchronizer().addJavaImportToHead(str);

	}
	public void addImport2Source(){
		// The leading CRLF puts the directive on its own line at the point where it is inserted
		// into the source text.
		String str = "\r\n<%@page import=\"" + page.getClassName() +"\" %>\r\n";
		this.getManager().getSynchronizer().modifyTextInSourceEditor(str);
	}

}
