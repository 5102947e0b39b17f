/*
 * Test action that shows a fixed information message. It does not touch the editor, the manager or
 * any page content. The no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * テスト用アクションクラス
 */
public class TestAction extends AbstractCreateElementAction {

    //!! フィールド
    private AbstractVisualWebEditorManager manager; // VisualWebEditorマネージャ

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public TestAction() {
        this.setText("test");
        this.setToolTipText("hello");
        this.setDescription("extend thinking test");
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テスト用のメッセージダイアログを表示します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
    	// JFace MessageDialog accepts a null parent shell, so the message appears without
    	// depending on any open window.
    	MessageDialog.openInformation(null, "Run Example", "hello"); 
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }
}
