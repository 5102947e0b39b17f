/*
 * Opens a wizard for inserting a JSP expression, built from the manager alone. Both run(IAction)
 * and the no-argument run() show the same CreateJ2eeExpressionWizard in a modal dialog, so either
 * entry point gives the same result. Neither checks for an active editor first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateJ2eeExpressionWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * JspExpress文アクションクラス
 */
public class JspExpressAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspExpressAction() {
        this.setDescription(ImartTagMessages.JspExpressionWizard_WindowDescription);
        this.setText(ImartTagMessages.JspExpressionWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.JspExpressionWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにj2ee表現文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // ダイアログ表示
        CreateJ2eeExpressionWizard wizard = new CreateJ2eeExpressionWizard(this.getManager());
        // The dialog is parented to the display's active shell, and each invocation builds a fresh
        // wizard, so no wizard state carries over between runs.
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        dialog.open();
    }

    /**
     * j2ee表現文のダイアログを表示します。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
        // ダイアログ表示
        CreateJ2eeExpressionWizard wizard = new CreateJ2eeExpressionWizard(this.getManager());
        // Repeats run(IAction) step for step; the two entry points stay interchangeable only while
        // both are edited together.
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        dialog.open();
    }

}
