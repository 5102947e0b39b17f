/*
 * Opens the image-insertion wizard modally. The constructor sets the description, a fixed id, and
 * the label and tooltip looked up for that id. run(IAction) passes both the editor manager and the
 * active editor's input to CreateImageWizard, unlike actions whose wizards take the manager alone.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImageWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateImageAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	public CreateImageAction() {

		this.setDescription((ImartMessages.getString("designer.dialog.createImage.description")));

		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateImageAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

	}

	public void run() {
	}

	public void run(IAction action) {
		// Requires an active editor: getEditorInput() is called on getActiveEditor() with no null
		// check.
		CreateImageWizard wizard = new CreateImageWizard(getManager(), getActiveEditor().getEditorInput());
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
		dialog.open();
	}

}
