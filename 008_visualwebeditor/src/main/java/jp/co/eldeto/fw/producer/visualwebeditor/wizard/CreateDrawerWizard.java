/*
 * Builds an <imart:drawer data='…'/> tag from the page added in addPages. finishPage writes it
 * through updateEditor when the source editor is active, and pastes it at the selection in the
 * designer's browser by running script there.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * <imart:drawer >
 * 要素の新規作成ウィザード
 * 
 * @see AbstractCreateElementWizard
 */
public class CreateDrawerWizard extends AbstractCreateElementWizard {
	//ページ
	CreateDrawerWizardPage page;
	
	/**
	 * コンストラクタ
	 * 
	 * @param manager マネージャ
	 */
	public CreateDrawerWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
		setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	//ウィザード画面完了時に呼ばれる
	protected void finishPage() {
		//タグ生成
		StringBuffer appString = new StringBuffer();
		appString.append("<imart:drawer  ");
		//data属性
		String data = escapeAttribute(page.getData());
		appString.append(" data=\'" + data + "\'");
		appString.append("/>");
		
		// On the Design page the paste below inserts it; updateEditor would paste it there too.
		if (isSourceEditor()) {
			updateEditor(appString.toString());
		}
		
		//ブラウザのdocumentに生成したタグのhtmlを挿入する
		WebBrowser browser = getManager().getDesigner().getBrowser();
		//以下コマンドの文字列をpasteHTML
		String tagScript = appString.toString().replace("\\", "\\\\\\\\").replace("\"", "\\\\\\\"");
		// The tag is parsed as a script string twice, first by execScript and then by pasteHTML.
		// For example, data a\b becomes a\\b after escapeAttribute and eight backslashes after the
		// replace above. The two parses then reduce those to four and then two, so the pasted tag
		// holds a\\b.
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML(\\\"" + tagScript + "\\\");" ;
		browser.execute(" window.execScript(\"" + strHtml + "\")");
	}

	//単一引用符で囲む属性値の\と'をエスケープする
	private static String escapeAttribute(String value) {
		if (value == null) {
			return value;
		}
		// Backslashes are doubled before quotes are escaped, so a backslash added for a quote is
		// not doubled again: it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	@Override
	public void addPages() {
		
		super.addPages();
		
		//ウィザードページ追加
		page = new CreateDrawerWizardPage();
		page.setManager(getManager());
		addPage(page);
	}
	
}
