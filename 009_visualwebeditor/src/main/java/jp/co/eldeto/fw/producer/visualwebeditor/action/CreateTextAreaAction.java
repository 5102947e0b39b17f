/*
 * Opens the text-area wizard modally. The constructor sets the bundle description, a fixed id, and
 * the label and tooltip looked up for that id. run(IAction) creates CreateTextAreaWizard from the
 * editor manager and opens it, catching and printing any exception.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateTextAreaWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateTextAreaAction extends AbstractCreateElementAction {

	public CreateTextAreaAction() {

		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateTextAreaAction";

		this.setDescription(ImartMessages.getString("designer.dialog.CreateTextAreaWizardPage.Description"));

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

	}

	public void run(IAction action) {
		// Wizard creation is inside the try as well, so an exception from the manager or the
		// wizard constructor is printed rather than passed to the caller.
		try {
			CreateTextAreaWizard wizard = new CreateTextAreaWizard(getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {

	}

}
