/*
 * Opens the password-field wizard modally. The constructor fixes the id, reads the label and
 * tooltip from the attribute map for that id, and sets the description from the bundle.
 * run(IAction) builds CreatePasswordFieldWizard from the editor manager and shows it, printing any
 * exception instead of passing it on.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreatePasswordFieldWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreatePasswordFieldAction extends AbstractCreateElementAction {
	private AbstractVisualWebEditorManager manager;

	public CreatePasswordFieldAction() {
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreatePasswordFieldAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

		this.setDescription((ImartMessages.getString("designer.dialog.CreatePasswordFieldWizardPage.description")));
	}

	/**
	 * Both wizard construction and dialog display sit inside the try, so a failure in either ends
	 * the action with only a printed stack trace.
	 */
	public void run(IAction action) {
		try {
			CreatePasswordFieldWizard wizard = new CreatePasswordFieldWizard(getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {

	}

}
