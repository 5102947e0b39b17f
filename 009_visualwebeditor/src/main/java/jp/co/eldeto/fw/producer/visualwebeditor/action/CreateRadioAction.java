/*
 * Opens the radio-button wizard modally. The constructor fixes the id, fetches the label and
 * tooltip mapped to it, and takes the description from the message bundle. run(IAction) builds
 * CreateRadioWizard from the editor manager and shows it over the active shell.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateRadioWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateRadioAction extends AbstractCreateElementAction {

	public CreateRadioAction() {
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateRadioAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

		this.setDescription(ImartMessages.getString("designer.dialog.radioAction.CreateRadioWizardPage.description"));
	}

	public void run(IAction action) {
		// Only the manager is passed; the wizard needs no editor input, unlike the image and link
		// actions.
		CreateRadioWizard wizard = new CreateRadioWizard(getManager());
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
		dialog.open();
	}

	public void run() {

	}
}
