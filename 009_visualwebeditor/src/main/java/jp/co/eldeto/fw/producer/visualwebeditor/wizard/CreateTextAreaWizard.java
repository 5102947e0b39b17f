/*
 * Builds a textarea element from the text-area page's entries and inserts it through the base
 * class updateEditor. addPages creates the single page. finishPage reads it, writing name, cols
 * and rows as double-quoted attributes only when they are non-empty, and placing the value between
 * the tags as element content.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * テキストエリア挿入ダイアログのウィザードクラス。
 */
public class CreateTextAreaWizard extends AbstractCreateElementWizard {

	/** テキストエリアウィザードページ */
	private CreateTextAreaWizardPage textAreaWizardPage;

	String value = "";
	String name = "";
	String row = "";
	String col = "";

/**
 * コンストラクタ
 * 
 * @param manager WYSIWYGエディタマネージャー
 */
public CreateTextAreaWizard(AbstractVisualWebEditorManager manager) {
	super(manager);
	setWindowTitle(ImartMessages.getString("designer.dialog.CreateTextAreaWizard.WindowTitle"));
}

public void addPages() {
	super.addPages();
	textAreaWizardPage = new CreateTextAreaWizardPage();
	addPage(textAreaWizardPage);
}

protected void finishPage(){
	//HTML文の作成
	StringBuffer sourceAttr = new StringBuffer(200);
	// Example: name 'memo', cols blank, rows '4' and value 'hi' give <textarea name="memo"
	// rows="4">hi</textarea>; with every field blank the result is <textarea></textarea>.
	if(!Util.isNullOrEmpty(textAreaWizardPage.getTextName()))
		sourceAttr.append(" name=").append("\"").append(textAreaWizardPage.getTextName()).append("\"");
	if(!Util.isNullOrEmpty(textAreaWizardPage.getTextCol()))
		sourceAttr.append(" cols=").append("\"").append(textAreaWizardPage.getTextCol()).append("\"");
	if(!Util.isNullOrEmpty(textAreaWizardPage.getTextRow()))
		sourceAttr.append(" rows=").append("\"").append(textAreaWizardPage.getTextRow()).append("\"");
	// The opening tag's '>' is appended unconditionally, so the value, if any, becomes the
	// content.
	sourceAttr.append(">");
	if(!Util.isNullOrEmpty(textAreaWizardPage.getTextValue()))
		sourceAttr.append(textAreaWizardPage.getTextValue());

	String sourcePasteHtml = "<textarea" + sourceAttr.toString() + "</textarea>";

	//挿入
	this.updateEditor(sourcePasteHtml);

}
}
