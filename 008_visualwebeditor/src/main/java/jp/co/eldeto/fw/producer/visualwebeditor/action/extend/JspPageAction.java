package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.jface.action.IAction;

/**
 * Jsp Page文アクションクラス
 */
public class JspPageAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspPageAction() {
        this.setDescription(ImartTagMessages.JspPageWizard_WindowDescription);
        this.setText(ImartTagMessages.JspPageWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.JspPageWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにJsp Page文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // No view check: this also runs in the source view, unlike the Jsp Comment action.
        this.insertHtml();
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }

    /**
     * HTMLを作って、挿入します。
     */
    private void insertHtml() {
        StringBuffer appString = new StringBuffer();
        appString.append("<%@ page %>");

        // The synchronizer receives "<%@ page %>" before the designer browser pastes it.
        this.getManager().getSynchronizer().addChangedHTML(appString.toString());

        // HTMLを生成して、プレビューエディタで展開
        WebBrowser browser = super.getManager().getDesigner().getBrowser();

        // Same nested quoting as the Jsp Comment action: the directive is wrapped as
        // pasteHTML(\"...\") inside execScript's quoted argument, so the fragment must contain no
        // double quotes.
        String strHtml = "var ss=document.selection.createRange(); ss.pasteHTML(\\\"" + appString+ "\\\");";
        browser.execute(" window.execScript(\"" + strHtml + "\")");
    }
}
