/*
 * Menu action that opens a wizard for inserting an imart Title Bar element. The constructor takes
 * its labels from the imartj2ee title bar message constants. run(IAction) passes the manager and
 * the active editor's input, not a project, to CreateImarttagTitleBarWizard, shown in a modal
 * dialog. The no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImarttagTitleBarWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * imart Title Bar文アクションクラス
 */
public class ImtagTitleBarAction extends AbstractCreateElementAction {

    //!! フィールド
    private AbstractVisualWebEditorManager manager; // VisualWebEditorマネージャ

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public ImtagTitleBarAction() {
        this.setDescription(ImartTagMessages.imartj2eeTitleBarWizard_WindowDescription);
        this.setText(ImartTagMessages.imartj2eeTitleBarWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.imartj2eeTitleBarWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにimart Title Bar文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // Without an active editor the action does nothing. Unlike the PopupMenu action, the input
        // type is not checked, so any editor input is handed to the wizard.
        if (this.getActiveEditor() != null) {
            // ダイアログ表示
            CreateImarttagTitleBarWizard wizard = new CreateImarttagTitleBarWizard(this.getManager(), this.getActiveEditor().getEditorInput());
            WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
            dialog.open();
        }
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }
}
