/*
 * Builds a self-closing drawer tag from the single data entry on CreateImtagDrawerWizardPage and
 * inserts it into the editor when the wizard finishes. addPages must have created the page before
 * finishPage reads it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * imドロワーウィザードクラス
 */
public class CreateImtagDrawerWizard extends AbstractCreateElementWizard {

	CreateImtagDrawerWizardPage page;

	/**
	 * コンストラクタ
	 * 
	 * @param manager
	 */
	public CreateImtagDrawerWizard(AbstractVisualWebEditorManager manager) {

		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}


	protected void finishPage() {

		StringBuffer appString = new StringBuffer();
		
		// 開始タグ
		appString.append("<imart:drawer");
		
		//data
		String data = page.getData();
		// The data attribute is always written, even when empty. For data "rows" the result is
		// <imart:drawer data="rows"/>.
		appString.append(" data=\"" + data + "\"");

		appString.append("/>");
		
		// エディタに反映します。
		updateEditor(appString.toString());

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {

		super.addPages();

		page = new CreateImtagDrawerWizardPage();
		page.setManager(getManager());
		addPage(page);
	}

}
