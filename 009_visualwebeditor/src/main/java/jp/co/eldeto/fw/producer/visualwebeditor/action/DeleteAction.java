/*
 * Deletes the current selection in the design view and then updates the editor's model. The
 * constructor sets a fixed id and reads label, tooltip and description from the message bundle.
 * run(IAction) returns at once unless the design editor is active.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class DeleteAction extends AbstractCreateElementAction {

	public DeleteAction() {
		this.setId("jp.co.intramart.fw.producer.visualeditor.action.deleteaction");
		setText(ImartMessages.getString("designer.dialog.Delete.Text"));
		setToolTipText(ImartMessages.getString("designer.dialog.Delete.ToolTipText"));
		setDescription(ImartMessages.getString("designer.dialog.Delete.Description"));

	}

	public void run(IAction action) {
		if (!super.isDesignEditor()) {
			return;
		}

		WebBrowser browser = getManager().getDesigner().getBrowser();
		browser.execute("document.execCommand('Delete');");
		// Called after the Delete command, so the model update follows the deletion already made
		// in the browser document.
		browser.changeModelForTextDelete();
	}

	public void run() {
	}
}
