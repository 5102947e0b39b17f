/*
 * Opens the link-insertion wizard modally. The constructor fixes the id, then uses it to fetch the
 * label and tooltip, with the description from the message bundle. run(IAction) gives
 * CreateLinkWizard the editor manager and the active editor's input.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateLinkWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateLinkAction extends AbstractCreateElementAction {
	public CreateLinkAction() {
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateLinkAction";

		this.setId(id);

		this.setDescription(ImartMessages.getString("designer.dialog.createLink.description"));

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

	}

	public void run(IAction action) {
		// getActiveEditor() is dereferenced directly, so an editor must be active when the action
		// runs.
		CreateLinkWizard wizard = new CreateLinkWizard(getManager(), getActiveEditor().getEditorInput());
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
		dialog.open();
	}

	public void run() {
	}
}
