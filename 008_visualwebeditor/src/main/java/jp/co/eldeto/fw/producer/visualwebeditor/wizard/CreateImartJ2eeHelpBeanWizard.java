/*
 * Wizard that builds an imartj2ee HelperBean tag from the id and class entered on its single page,
 * then inserts it where the constructor's flag says. performFinish only assembles the text into
 * appString. insertHelperBean must be called afterwards to write it, either through updateEditor
 * or into the source editor via the manager's synchronizer.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartJ2eeHelpBeanWizard extends AbstractCreateElementWizard {

	private CreateImartJ2eeHelpBeanWizardPage page;
	/**
	 * Holds BROWSER_INSERT or EDITOR_INSERT; any other value makes insertHelperBean do nothing.
	 */
	private int operationType;
	public static int BROWSER_INSERT = 0;
	public static int EDITOR_INSERT = 1;
	public StringBuffer appString; //追加ソース
	
	
	public CreateImartJ2eeHelpBeanWizard(AbstractVisualWebEditorManager manager, int flag) {
		super(manager);
		operationType = flag;
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	public boolean performFinish() {
		// Example: id b1 with class a.B yields <imartj2ee:HelperBean id="b1" class="a.B"/>; an
		// empty class drops the class attribute.
		appString = new StringBuffer();
		appString.append("<imartj2ee:HelperBean");
		String beanId = page.getId();
		appString.append(" id=\"" + beanId +"\"");
		if(!page.getHelpBeanClassName().equals("")) {
			appString.append(" class=\"" + page.getHelpBeanClassName()+"\"");
		}
		appString.append("/>");
		return true;
	}
	
	public void addPages(){
		super.addPages();
	
		page = new CreateImartJ2eeHelpBeanWizardPage();
		page.setManager(this.getManager());
		addPage(page);
	}
	/**
	 * appString is null until performFinish has run.
	 */
	public void insertHelperBean(){
		if(operationType == BROWSER_INSERT){
			updateEditor(appString.toString()); 
		}
		else if(operationType == EDITOR_INSERT){
			this.getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
		}
	}
	
	
	protected void finishPage() {
		
	}
	
	
	
}
