/*
 * Produces an <imart:tree> tag from its single page. addPages creates the page and gives it the
 * manager. finishPage always writes list, then adds rootName, rootNote and type only where the
 * page returns non-empty text, and passes the self-closing tag to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <imart:tree>要素生成用のウィザードクラス.
 */
public class CreateImtagTreeWizard extends AbstractCreateElementWizard {

	/** ページ. */
	CreateImtagTreeWizardPage page;
	
	/** コンストラクタ.
	 * @param manager マネージャー
	 */
	public CreateImtagTreeWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	/**
	 * 生成するタグを指定する.
	 */
	@Override
	protected void finishPage() {
			
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:tree");
		
		String list = page.getListValue();
		// The list attribute keeps a space before the equals sign: list "$t" with type "x" gives
		// <imart:tree list ="$t" type="x"/>.
		appString.append(" list =\"" + list + "\"");

		//list以外は、存在する場合に出力する.
		if (!page.getRootNameField().equals("")) {
			appString.append(" rootName=\""+page.getRootNameField() + "\"");
		}
		if (!page.getRootNoteField().equals("")) {
			// The name string is split across two literals but joins to the plain rootNote="value"
			// form.
			appString.append(" rootNote" +
					"=\""+page.getRootNoteField() + "\"");
		}
		if (!page.getTreeType().equals("")) {
			appString.append(" type=\""+page.getTreeType()  + "\"");
		}
		appString.append("/>");
		
		//ここでeditor更新を行う.
		updateEditor(appString.toString());
		
	}
	
	@Override
	public void addPages() {
		super.addPages();	

		page = new CreateImtagTreeWizardPage();
		page.setManager(getManager());
		addPage(page);

	}
	
}
