/*
 * Hosts one CreateImartJ2eeJSSPFormWizardPage and, on finish, builds an empty imartj2ee:JSSPForm
 * element from that page's four values and passes it to updateEditor. addPages creates the page,
 * so it has to run before finishPage reads from it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;

/**
 * JSSPFormタグ作成　ウィザードクラス
 */
public class CreateImartJ2eeJSSPFormWizard extends AbstractCreateElementWizard {

	
	private IProject project = null;
	
	CreateImartJ2eeJSSPFormWizardPage page;
	
	/**
	 * @param manager
	 * @param project
	 */
	public CreateImartJ2eeJSSPFormWizard(AbstractVisualWebEditorManager manager,IProject project) {
		super(manager);
		this.project = project;
		// ウィンドウタイトル
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * 終了処理
	 * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#finishPage()
	 */
	protected void finishPage(){
	
		StringBuffer appString = new StringBuffer();
		
		appString.append("<imartj2ee:JSSPForm");
		// Each attribute is written only when its value is non-empty, and values go in exactly as
		// typed; for example page a/b with method POST gives <imartj2ee:JSSPForm page="a/b"
		// method="POST"></imartj2ee:JSSPForm>.
		if(!"".equals(page.getPage())){
			appString.append(" page=\""+page.getPage()+"\"");
		}
		if(!"".equals(page.get_name())){
			appString.append(" name=\""+page.get_name()+"\"");
		}
		if(!"".equals(page.getAccept())){
			appString.append(" accept=\""+page.getAccept()+"\"");
		}
		
		if(!"".equals(page.getMethod())){
			appString.append(" method=\""+page.getMethod()+"\"");
		}
		appString.append(">");
		appString.append("</imartj2ee:JSSPForm>");
		
		updateEditor(appString.toString());
	}
	
	/**
	 * add Pages
	 */
	public void addPages() {
		super.addPages();
		// The page gets this wizard's project for its browse dialog and the manager for its
		// data-bind fields.
		page = new CreateImartJ2eeJSSPFormWizardPage(project);
		page.setManager(getManager());
		addPage(page);
		
	}
}
