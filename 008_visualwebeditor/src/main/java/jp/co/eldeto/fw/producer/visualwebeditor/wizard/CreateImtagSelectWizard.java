/*
 * Produces an <imart:select> tag. addPages creates the single page bound to the manager.
 * finishPage always writes the list attribute, then adds name, option_text and option_value only
 * when their text is non-empty, and passes the self-closing tag to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <imart:select>TiagWizard.
 */
public class CreateImtagSelectWizard extends AbstractCreateElementWizard {

	
	CreateImtagSelectWizardPage page;
	
	public CreateImtagSelectWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	
	/**
	 * 生成するタグを指定する.
	 */
	@Override
	protected void finishPage() {

			
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:select");
		
		String list = page.getList();
		// The list value is written as typed; for example, list $rows with name sel gives
		// <imart:select list="$rows" name="sel"/>.
		appString.append(" list=\"" + list + "\"");

		//list以外は、存在する場合に出力する.
		if (!page.getName().equals("")) {
			appString.append(" name=\""+page.getName() + "\"");
		}
		if (!page.getOptionText().equals("")) {
			appString.append(" option_text=\""+page.getOptionText() + "\"");
		}
		if (!page.getOptionValue().equals("")) {
			appString.append(" option_value=\""+page.getOptionValue() + "\"");
		}

		appString.append("/>");
				
		//editor更新
		updateEditor(appString.toString());


		
	}

	
	@Override
	public void addPages() {

		super.addPages();	
		
		page = new CreateImtagSelectWizardPage();
		page.setManager(getManager());
		addPage(page);


	}
	

	
}
