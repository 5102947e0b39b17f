package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateTableWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Opens the table-creation wizard modally. The constructor fixes the id and looks up the label and
 * tooltip registered for it. It then sets the description from the message bundle. run(IAction)
 * creates CreateTableWizard from the editor manager and opens it on the active shell.
 */
public class CreateTableAction extends AbstractCreateElementAction {

	public CreateTableAction() {
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateTableAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

		this.setDescription(ImartMessages.getString("designer.dialog.createTable.description"));
	}

	public void run(IAction action) {
		CreateTableWizard wizard = new CreateTableWizard(getManager());
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
		// open() blocks until the wizard finishes or is cancelled, so run returns only after that.
		dialog.open();
	}

	public void run() {

	}
}
