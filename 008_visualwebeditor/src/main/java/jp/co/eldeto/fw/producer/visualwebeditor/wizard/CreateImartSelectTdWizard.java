/*
 * Builds an imarttag:imartSelectTd tag from CreateImartSelectTdWizardPage and passes it to
 * updateEditor. finishPage calls addDesignCss2Head before it builds the tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * select タグWritzrd
 */
public class CreateImartSelectTdWizard extends AbstractCreateElementWizard {

	//ページ
	CreateImartSelectTdWizardPage page;

	/**
	 * コンストラクタ
	 * @param manager エディタマネージャ
	 */
	public CreateImartSelectTdWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}
	
	protected void finishPage(){
		addDesignCss2Head();
		
		StringBuffer appString = new StringBuffer();
		appString.append("<imarttag:imartSelectTd");
		// Each attribute is added only when its field is non-empty, always in the order list,
		// name, size, attr, inputAttr. Example: for list "items" and size "3" with the rest empty,
		// the result is <imarttag:imartSelectTd list="items" size="3"/>.
		if (!page.getList().equals(""))
			appString.append(" list=\"" + page.getList() + "\"");
		if (!page.getName().equals(""))
			appString.append(" name=\"" + page.getName() + "\"");
		if (!page.getSize().equals(""))
			appString.append(" size=\"" + page.getSize() + "\"");
		if (!page.getAttr().equals(""))
			appString.append(" attr=\"" + page.getAttr() + "\"");
		if (!page.getinputAttr().equals(""))
			appString.append(" inputAttr=\"" + page.getinputAttr() + "\"");
		
		appString.append("/>");

		updateEditor(appString.toString());
	}

	public void addPages() {
		super.addPages();
		
		// page stays null until addPages runs, and finishPage dereferences it.
		page = new CreateImartSelectTdWizardPage();
		page.setManager(getManager());
		addPage(page);

	}
}
