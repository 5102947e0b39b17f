/*
 * Wraps the current selection in an imartj2ee:SubmitLink tag whose service and application
 * attributes come from the page added in addPages. performFinish picks the path by editor mode. In
 * the source editor it builds the tag around the source selection and passes the text to the
 * synchronizer. Otherwise finishPage builds the same tag around the designer selection, pastes it
 * into the embedded browser through script, and then syncs design to source when needed. Both
 * paths read the page field, so addPages must have run first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * リンクの作成ウィザードです。
 */
public class CreateImartJ2eeSubmitLinkWizard extends AbstractCreateElementWizard{

	// ページ
	CreateImartJ2eeSubmitLinkWizardPage page;

	/**
	 * コンストラクタ。
	 * @category CONSTRUCTOR
	 * @param m マネージャー
	 */
    public CreateImartJ2eeSubmitLinkWizard(AbstractVisualWebEditorManager m) {
        super(m);
	    // タイトル
	    setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

	/**
	 * 「完了」ボタンを押したときの処理です。
	 */
	public boolean performFinish() {
		// Any exception on either path is printed and reported as false, which in a JFace wizard
		// keeps the dialog open instead of closing it.
		try{

			// ソースエディタの場合
			if(isSourceEditor()) {

				// 追加文字列
            	StringBuffer appString = new StringBuffer();
            	// タグ
            	appString.append("<imartj2ee:SubmitLink");
                // サービスID
        		if(!page.getService().equals("")) appString.append(" service=\"" + page.getService() + "\"");
        		// 業務アプリID
        		if(!page.getApplication().equals("")) appString.append(" application=\"" + page.getApplication() + "\"");
            	// Attributes appear only for non-empty fields; with service "S1" and application
            	// "" the result is <imartj2ee:SubmitLink
            	// service="S1">selection</imartj2ee:SubmitLink>.
            	appString.append(">");
                appString.append(this.getSelectedStringInSourceEditor());
            	appString.append("</imartj2ee:SubmitLink>");

            	getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
			}
			else {
				this.finishPage();
			}
			return true;
        }
		catch( Exception ex){
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * タグを挿入します。
	 */
	protected void finishPage() {
		// 追加文字列
    	StringBuffer appString = new StringBuffer();
    	// タグ
    	appString.append("<imartj2ee:SubmitLink");
        // サービスID
		if(!page.getService().equals("")) appString.append(" service=\"" + page.getService() + "\"");
		// 業務アプリID
		if(!page.getApplication().equals("")) appString.append(" application=\"" + page.getApplication() + "\"");
    	appString.append(">");
    	appString.append(getSelectedStringInDesigner());
    	appString.append("</imartj2ee:SubmitLink>");

    	// 追加文字列
		String htmlFragment = escapeForPasteScript(appString.toString());
		WebBrowser browser = getManager().getDesigner().getBrowser();

		// JavaScriptによる挿入
		String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML('" + htmlFragment + "');";
	    // The fragment is escaped before it goes inside the single-quoted pasteHTML argument,
	    // which itself sits inside a double-quoted execScript call.
	    browser.execute(" window.execScript(\"" + strHtml + "\")");

	    // 同期
	    if(isNeedDesignToSource()) getManager().getSynchronizer().designToSource();
	}

	/**
	 * ページの登録を行います。
	 */
	@Override
	public void addPages() {
		super.addPages();
		// ページの生成
         page = new CreateImartJ2eeSubmitLinkWizardPage();
         page.setManager(getManager());
	    // ページの追加
         addPage(page);
	}
}
