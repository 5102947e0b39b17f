/*
 * Wizard that, on finish, turns the values of its single access-control page into an
 * <imart:accessCtrl .../> tag and passes it to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartAccessCtrlWizard extends AbstractCreateElementWizard {

	private CreateImartAccessCtrlWizardPage page;

	public CreateImartAccessCtrlWizard(AbstractVisualWebEditorManager manager){
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	@Override
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();

		appString.append("<imart:accessCtrl");
		String controller = page.getController();
		appString.append(" controller =\"" + controller + "\"");

		// controller is always written, even when empty; defaultShow is written only when it is
		// not "". With controller "ctl" and an empty defaultShow, the result is <imart:accessCtrl
		// controller ="ctl"/>.
		if(!page.getDefaultShow().equals("")){
			appString.append(" defaultShow=\"" + page.getDefaultShow() + "\"");
		}
		appString.append("/>");

		// テキストを挿入
		updateEditor(appString.toString());
	}

	@Override
	public void addPages() {
		super.addPages();

		// page is assigned only here, so finishPage depends on addPages having run first.
		page = new CreateImartAccessCtrlWizardPage();
		page.setManager(getManager());
		addPage(page);
	}

}
