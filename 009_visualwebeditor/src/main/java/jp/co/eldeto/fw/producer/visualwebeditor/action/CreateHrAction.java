/*
 * Inserts a horizontal rule at the caret, choosing the path by which editor page is active. In the
 * source editor the text "<hr>" is handed to the synchronizer to insert. In the design view addHr
 * first records the markup as changed HTML, then pastes it into the browser's current selection by
 * script. An exception on either path is printed and not rethrown.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;

import org.eclipse.jface.action.IAction;

public class CreateHrAction extends AbstractCreateElementAction {

	private AbstractVisualWebEditorManager manager;

	public CreateHrAction() {
		this.setDescription((ImartMessages.getString("designer.dialog.CreateHrAction.description")));

		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateHrAction";

		this.setId(id);

		HashMap<String, String> map = Util.getActionAttribute(id);

		this.setText(map.get("label"));

		this.setToolTipText(map.get("tooltip"));

	}

	public void run(IAction action) {

		try {
			if (isSourceEditor()) {
				getManager().getSynchronizer().modifyTextInSourceEditor("<hr>");
			} else {
				addHr();
			}
		} catch (Exception e) {
			// Catching Exception keeps a failed insertion from escaping run; the only trace left
			// is the printed stack.
			e.printStackTrace();
		}
	}

	public void run() {

	}

	private void addHr() {
		WebBrowser browser = getManager().getDesigner().getBrowser();

		StringBuffer TextHtml = new StringBuffer();

		TextHtml = TextHtml.append("<hr>");

		// The synchronizer is given the inserted markup before the browser's document is modified
		// by the script below.
		getManager().getSynchronizer().addChangedHTML(TextHtml.toString());

		String strHtml = null;

		// Builds the script var ss=document.selection.createRange();ss.pasteHTML("<hr>"); which
		// replaces the current selection range with the rule; the '"' characters supply double
		// quotes because the whole script is later wrapped in single quotes.
		strHtml = "var ss=document.selection.createRange();";
		strHtml += "ss.pasteHTML(";
		strHtml += '"';
		strHtml += "<hr>";
		strHtml += '"';
		strHtml += ");";

		// window.execScript runs the built text as script in the page; any single quote added
		// inside strHtml would end the outer single-quoted literal early.
		browser.execute(" window.execScript('" + strHtml + "')");
	}
}
