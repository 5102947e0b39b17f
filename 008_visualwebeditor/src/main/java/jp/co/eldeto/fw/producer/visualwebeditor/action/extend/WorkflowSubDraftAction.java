/*
 * Menu action that shows CreateWorkflowSubDraftWizard, built from the manager alone, in a modal
 * dialog. It follows the same steps as the retry action: labels from message constants, a fresh
 * wizard per run, no active-editor check, and the help button turned off.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateWorkflowSubDraftWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * ワークフロー積戻し時処理用アクションクラス
 */
public class WorkflowSubDraftAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public WorkflowSubDraftAction() {
        this.setDescription(ImartTagMessages.workflowSubDraft_WindowDescription);
        this.setText(ImartTagMessages.workflowSubDraft_WindowTitle);
        this.setToolTipText(ImartTagMessages.workflowSubDraft_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * 処理を実行します。
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        CreateWorkflowSubDraftWizard wizard = new CreateWorkflowSubDraftWizard(this.getManager());
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        // This must come before open(), because the flag is read when the button bar is built as
        // the dialog opens.
        dialog.setHelpAvailable(false); // ヘルプアイコンを非表示
        dialog.open();
    }
}
