/*
 * Produces a RowDataSelector tag for the editor. addPages creates the single page and gives it the
 * manager. finishPage then reads the page's combo and colour choices into a self-closing tag and
 * passes it to updateEditor, so it relies on addPages having run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.swt.graphics.RGB;

public class CreateImtagRowDataSelectorWizard extends AbstractCreateElementWizard {

	CreateImtagRowDataSelectorWizardPage page;
	
	public CreateImtagRowDataSelectorWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);

	}
	
	@Override
	protected void finishPage() {
		StringBuffer appString = new StringBuffer();
		appString.append("<imtag:RowDataSelector");
		// Each attribute is written only when the page returns a non-null value. With "false" and
		// no colours, the result is <imtag:RowDataSelector multipleSelectable ="false"/>,
		// including the space before the equals sign.
		if(page.getMultipleSelectable() != null){
			appString.append(" multipleSelectable" + " =\""+page.getMultipleSelectable() + "\"");
		}
		if(page.getBgColor() != null){
			RGB color = page.getBgColor();
			// Colours are written as # followed by the hex string from Util.convertRGB2HexString.
			appString.append(" bgColor= \"#" + Util.convertRGB2HexString(color) + "\"");
		}
		if(page.getFgColor() != null){
			RGB color = page.getFgColor();
			appString.append(" fgColor= \"#" + Util.convertRGB2HexString(color) + "\"");
		}
			appString.append("/>");

		updateEditor(appString.toString());
		
	}

	@Override
	public void addPages() {
		super.addPages();	

		page = new CreateImtagRowDataSelectorWizardPage();
		page.setManager(getManager());
		addPage(page);

	}
	
}
