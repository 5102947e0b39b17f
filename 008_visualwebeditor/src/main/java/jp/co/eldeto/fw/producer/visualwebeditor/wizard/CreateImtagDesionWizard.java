package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * 可変コンテンツウィザードクラス
 */
public class CreateImtagDesionWizard extends AbstractCreateElementWizard {

	CreateImtagDesioinWizardPage page;
	
	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 */
	public CreateImtagDesionWizard(AbstractVisualWebEditorManager manager) {

		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	protected void finishPage() {

		StringBuffer appString = new StringBuffer();
		
		appString.append("<imart:decision");
		// Empty attributes are left out. There is no trim here, so a value of only spaces is still
		// written.
		if(!page.getDesionValue().equals("")) {
			appString.append(" value=\"" + page.getDesionValue() + "\"");
		}

		if(!page.getDecisionCase().equals("")) {
			appString.append(" case=\"" + page.getDecisionCase() + "\"");
		}

		appString.append(">");
		
		// A fixed body paragraph keeps the element from being empty. For value "x" and case "y"
		// the output is <imart:decision value="x" case="y"><p><br>&nbsp;</p></imart:decision>.
		appString.append("<p><br>&nbsp;</p>");
		
		appString.append("</imart:decision");
		appString.append(">");
		updateEditor(appString.toString());

	}

	/* (非 Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		super.addPages();

		// finishPage reads this field, so addPages must run before it.
		page = new CreateImtagDesioinWizardPage();
		page.setManager(getManager());
		addPage( page );
	}
	
	
}
