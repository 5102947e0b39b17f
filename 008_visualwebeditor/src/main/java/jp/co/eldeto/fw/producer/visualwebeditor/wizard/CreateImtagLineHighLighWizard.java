/*
 * Builds a self-closing imtag:LineHighLight element from the colours chosen on its single page and
 * passes the markup to updateEditor. addPages creates the page that finishPage reads, so
 * finishPage relies on addPages having run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.swt.graphics.RGB;

public class CreateImtagLineHighLighWizard extends AbstractCreateElementWizard {

	 CreateImtagLineHighLighWizardPage page;

	public CreateImtagLineHighLighWizard(AbstractVisualWebEditorManager manager) {

		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}


	@Override
	protected void finishPage() {
        StringBuffer appString = new StringBuffer();
        // 出力例: <imtag:LineHighLight bgColor="#B6EB7C" fgColor="#ff0000" />
        appString.append("<imtag:LineHighLight");

        // Each colour attribute is optional and is written only when a colour has been chosen. The
        // RGB value is converted to a hex string and prefixed with '#'.
        if ((page.getBgColor()) != null) {
        	RGB color = page.getBgColor();
        	appString.append(" bgColor= \"#" + Util.convertRGB2HexString(color) + "\"");
        }

        if ((page.getFgColor()) != null) {
        	RGB color = page.getFgColor();
            // This attribute is separated from the previous text by a tab rather than a space.
            appString.append("\tfgColor= \"#" + Util.convertRGB2HexString(color) + "\"");
        }


        // There is no body, so the element closes itself.
        appString.append("/>");

        this.updateEditor(appString.toString());
	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateImtagLineHighLighWizardPage();
		page.setManager(this.getManager());
		this.addPage(page);
	}

}
