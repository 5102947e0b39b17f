/*
 * Opens the list-creation wizard, first refreshing the stored manager from the active editor.
 * run(IAction) checks whether the active editor is an HTMLMultiPageEditor. If it is, that editor's
 * manager is copied into the private manager field. The wizard is then built from getManager() and
 * shown modally; editors of any other type leave the field as it was.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateListWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class CreateListAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	public CreateListAction() {
		this.setDescription(ImartMessages.getString("designer.dialog.createList.description"));

		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateListAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

	}

	public void run(IAction action) {
		// A null editor or one of another type skips the update, and the wizard is still opened
		// below.
		if (getActiveEditor() != null) {
			IEditorPart editor = getActiveEditor();
			if (editor instanceof HTMLMultiPageEditor) {
				HTMLMultiPageEditor htmlMutilPageEditPart = (HTMLMultiPageEditor) editor;
				this.manager = htmlMutilPageEditPart.getManager();
			}
		}
		// The wizard receives getManager(), not the field assigned just above.
		CreateListWizard wizard = new CreateListWizard(getManager());
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
		dialog.open();
	}

	public void run() {
	}
}
