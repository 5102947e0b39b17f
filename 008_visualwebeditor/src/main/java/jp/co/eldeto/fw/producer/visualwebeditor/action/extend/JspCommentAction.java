package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.jface.action.IAction;

/**
 * Jsp Comment文アクションクラス
 */
public class JspCommentAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspCommentAction() {
        this.setDescription(ImartTagMessages.JspCommentWizard_WindowDescription);
        this.setText(ImartTagMessages.JspCommentWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.JspCommentWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにJsp Comment文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // ソースページのときは何も処理しない
        if (!super.isDesignEditor()) return;
        this.insertHtml();
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }

    /**
     * ExtendHTMLを作って、挿入します。
     */
    private void insertHtml() {
        StringBuffer appString = new StringBuffer();
        appString.append("<%--  --%>");

        // The synchronizer records the fragment before it is pasted into the designer browser.
        this.getManager().getSynchronizer().addChangedHTML(appString.toString());

        // HTMLを生成して、プレビューエディタで展開
        WebBrowser browser = super.getManager().getDesigner().getBrowser();
        // For "<%--  --%>" the script becomes window.execScript("var
        // ss=document.selection.createRange(); ss.pasteHTML(\"<%--  --%>\");"). The escaped
        // quotes keep the fragment inside execScript's quoted argument, so the fragment must
        // contain no double quotes. Both calls belong to Internet Explorer's script model.
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML(\\\"" + appString+ "\\\");";
        browser.execute(" window.execScript(\"" + strHtml + "\")");
    }
}
