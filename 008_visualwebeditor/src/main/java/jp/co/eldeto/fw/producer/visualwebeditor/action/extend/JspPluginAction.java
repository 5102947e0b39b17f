/*
 * Menu action that opens a wizard for inserting a JSP plugin element. run(IAction) checks for an
 * active editor, then passes the manager and that editor's input to CreateJspPluginWizard in a
 * modal dialog. The no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateJspPluginWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * JspPlugin文アクションクラス
 */
public class JspPluginAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspPluginAction() {
        this.setDescription(ImartTagMessages.JspPluginWizard_WindowDescription);
        this.setText(ImartTagMessages.JspPluginWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.JspPluginWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにJsp Plugin文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        if (this.getActiveEditor() != null) {
        	// The editor is read once into a local after the null check, so the wizard gets the
        	// input of the same editor that passed the check.
        	IEditorPart editor   = this.getActiveEditor();
        	
            // ダイアログ表示
            CreateJspPluginWizard wizard = new CreateJspPluginWizard(this.getManager(), editor.getEditorInput());
            // The parent shell comes from the default display's active shell.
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
