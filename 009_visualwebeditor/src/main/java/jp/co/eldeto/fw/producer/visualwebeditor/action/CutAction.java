/*
 * Cuts the current selection in the design view by running the browser's Cut command. Unlike the
 * creation actions, the constructor reads label, tooltip and description straight from the message
 * bundle. run(IAction) does nothing unless the design editor is active.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;

import org.eclipse.jface.action.IAction;

public class CutAction extends AbstractCreateElementAction {

	public CutAction() {

		this.setId("jp.co.intramart.fw.producer.visualeditor.action.cutaction");

		String shiftstr = ImartMessages.getString("designer.dialog.Cut.Text");
		this.setText(ImartMessages.getString("designer.dialog.Cut.Text"));
		this.setToolTipText(ImartMessages.getString("designer.dialog.Cut.ToolTipText"));
		this.setDescription(ImartMessages.getString("designer.dialog.Cut.Description"));
	}

	public void run(IAction action) {

		if (!super.isDesignEditor()) {
			return;
		}

		WebBrowser browser = getManager().getDesigner().getBrowser();

		// document.execCommand('Cut') removes the selected content from the page and places it on
		// the clipboard.
		browser.execute("document.execCommand('Cut');");
	}

	public void run() {
	}
}
