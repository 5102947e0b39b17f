/*
 * Wizard that, on finish, wraps the page's service text in a jsp:expression element and writes it
 * to the editor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.ui.IEditorInput;

public class CreateJ2eeExpressionWizard extends AbstractCreateElementWizard {
	CreateJ2eeExpressionWizardPage page;
	private IEditorInput input;
	private AbstractVisualWebEditorManager manager;

	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 */
	public CreateJ2eeExpressionWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.input = input;
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * The service text goes in unchanged between the tags. For example, "bean.getName()" gives
	 * <jsp:expression>bean.getName()</jsp:expression>, and an empty text gives an empty element.
	 */
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();

		appString.append("<jsp:expression>");//$NON-NLS-1$
		if (!page.getService().equals("")) { //$NON-NLS-1$
			appString.append(page.getService());
		}
		appString.append("</jsp:expression>");//$NON-NLS-1$

		updateEditor(appString.toString());
	}

	/**
	 * ウィザードページの追加
	 */
	@Override
	public void addPages() {
		super.addPages();
		page = new CreateJ2eeExpressionWizardPage();
		page.setManager(this.getManager());
		addPage(page);
	}

}
