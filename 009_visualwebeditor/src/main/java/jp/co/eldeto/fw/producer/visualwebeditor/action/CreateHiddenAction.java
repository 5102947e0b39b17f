/*
 * Opens the hidden-field wizard modally. The constructor takes the action id from the message
 * bundle instead of a literal. That same id keys the label and tooltip lookup. run(IAction) builds
 * CreateHiddenWizard from the editor manager and shows it on the active shell.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateHiddenWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateHiddenAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	public CreateHiddenAction() {
		// The id comes from a bundle entry, so the attribute lookup below works only if this entry
		// matches the id under which the label and tooltip are registered.
		String id = ImartMessages.getString("designer.dialog.CreateHiddenAction.ID");

		this.setDescription(ImartMessages.getString("designer.dialog.createButton.description"));

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));
	}

	public void run() {
	}

	/**
	 * The wizard gets the manager through getManager(); the dialog blocks until the user closes
	 * it.
	 */
	public void run(IAction action) {
		CreateHiddenWizard wizard = new CreateHiddenWizard(getManager());
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
		dialog.open();
	}
}
