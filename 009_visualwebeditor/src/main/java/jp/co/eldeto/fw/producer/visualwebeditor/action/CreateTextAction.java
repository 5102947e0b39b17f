/*
 * Opens the text-field wizard modally. The constructor fixes the id, fills the label and tooltip
 * from the attribute map for that id, and sets the bundle description. run(IAction) builds
 * CreateTextWizard from the editor manager and shows it, printing any exception.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateTextWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateTextAction extends AbstractCreateElementAction {
	public CreateTextAction() {
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateTextAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

		this.setDescription(ImartMessages.getString("designer.dialog.CreateTextWizardPage.description"));
	}

	public void run(IAction action) {
		// Any exception while building or showing the wizard is printed and swallowed, so the
		// action ends quietly.
		try {
			CreateTextWizard wizard = new CreateTextWizard(getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
	}
}
