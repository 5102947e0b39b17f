/*
 * Builds a FRAMESET that holds one imartj2ee:Frame for each application/service pair from the
 * page, with rows and cols taken from the page. The markup is built twice: with line breaks for
 * the source editor and without them for the design view. The source form goes to updateEditor
 * only when the source editor is active. The single-line form is always pasted at the design
 * browser's current selection through a script.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartJ2eeFrameWizard extends AbstractCreateElementWizard {

	/**
	 * Created in addPages; finishPage reads it, so addPages must run first.
	 */
	CreateImartJ2eeFrameWizardPage   wizardPage;

	public CreateImartJ2eeFrameWizard(AbstractVisualWebEditorManager manager)
	{
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	@Override
	protected void finishPage() {

		// Single-line markup, used inside the design-view script.
		StringBuffer appString = new StringBuffer();
		// Source markup, with CRLF around each Frame element.
		StringBuffer sourceString =  new StringBuffer();
		// rows and cols are always written inside single quotes, even when they are empty.
		appString.append("<FRAMESET rows= '" +wizardPage.getRowsFileld()+"' cols= '" +wizardPage.getcolsFileld()+"'");
		sourceString.append("<FRAMESET rows= '" +wizardPage.getRowsFileld()+"' cols= '" +wizardPage.getcolsFileld()+"'");

		List param = wizardPage.getListItem();
		// A null list self-closes the FRAMESET start tag. An empty but non-null
		// list still writes "> " followed by </FRAMESET>.
		if (param != null){
			appString.append("> ");
			sourceString.append("> ");

			Iterator it = param.iterator();
			while(it.hasNext())
			{
				sourceString.append("\r\n");
				String paramString = "<imartj2ee:Frame ";
				// Each list item must be a String[] with at least two entries: [0] is the
				// application and [1] the service. For example, {"app","svc"} gives
				// <imartj2ee:Frame  application='app' service='svc'/>, with two spaces after the
				// tag name.
				String[] pair = (String[])it.next();
				paramString = paramString + " application='" + pair[0] + "'";
				paramString = paramString + " service='" + pair[1] + "'";
				paramString = paramString + "/>";
				appString.append(paramString);
				sourceString.append(paramString);
				sourceString.append("\r\n");
			}
			appString.append("</FRAMESET>");
			sourceString.append("</FRAMESET>");
		}else {
			appString.append("/>");
			sourceString.append("/>");
		}

		//ソースとして追加
		// On the Design page the paste below inserts it; updateEditor would paste it there too.
		if (isSourceEditor()) {
			updateEditor(sourceString.toString());
		}

		//Design View として追加
		WebBrowser browser = getManager().getDesigner().getBrowser();
		// The markup sits inside a script string bounded by escaped double quotes, which is itself
		// inside the execScript argument. The single quotes used in the markup do not end either
		// string. The script inserts the markup at the document's current selection.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML(\\\"" + appString + "\\\");";
		browser.execute(" window.execScript(\"" + strHtml + "\")");
	}

	@Override
	public void addPages() {
		super.addPages();
		wizardPage = new CreateImartJ2eeFrameWizardPage();
		addPage(wizardPage);
	}
}
