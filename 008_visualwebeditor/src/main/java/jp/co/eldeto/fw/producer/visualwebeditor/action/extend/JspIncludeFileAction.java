package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.jface.action.IAction;

/**
 * JspIncludeFile文アクションクラス
 */
public class JspIncludeFileAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspIncludeFileAction() {
        this.setDescription(ImartTagMessages.JspIncludeFileWizard_WindowDescription);
        this.setText(ImartTagMessages.JspIncludeFileWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.JspIncludeFileWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにJspIncludeFile文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // Unlike the Jsp Comment action, this runs in both the source and design views, and it
        // shows no dialog.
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
        appString.append("<%@ include file=\"\" %>");

        // Only the synchronizer receives the include directive; nothing is pasted into the
        // designer browser here.
        this.getManager().getSynchronizer().addChangedHTML(appString.toString());
    }
}
