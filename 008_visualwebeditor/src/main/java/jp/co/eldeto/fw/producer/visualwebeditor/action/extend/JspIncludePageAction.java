/*
 * Menu action that opens a wizard for inserting a JSP include-page element. run(IAction) hands the
 * manager and the active editor's input to CreateJspIncludeWizard and shows it in a modal dialog.
 * Without an active editor nothing happens. The no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateJspIncludeWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * JspIncludePage文アクションクラス
 */
public class JspIncludePageAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspIncludePageAction() {
        // The same description constant also serves as the tooltip, so changing it changes both.
        this.setDescription(ImartTagMessages.JspIncludePageWizard_WindowDescription);
        this.setText(ImartTagMessages.JspIncludePageWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.JspIncludePageWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにJspIncludePage文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        if (this.getActiveEditor() != null) {
            // ダイアログ表示
            CreateJspIncludeWizard wizard = new CreateJspIncludeWizard(this.getManager(), this.getActiveEditor().getEditorInput());
            // A new wizard is built for each invocation, and the dialog is parented to the
            // display's currently active shell.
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
