/*
 * Menu action that opens a wizard for workflow retry processing, built from the manager alone. The
 * constructor labels the action from message constants. run(IAction) creates a fresh wizard each
 * time and shows it modally, with no active-editor check first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateWorkflowRetryWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * ワークフロー再起動用アクションクラス
 */
public class WorkflowRetryAction extends AbstractCreateElementAction {

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public WorkflowRetryAction() {
        this.setDescription(ImartTagMessages.workflowRetry_WindowDescription);
        this.setText(ImartTagMessages.workflowRetry_WindowTitle);
        this.setToolTipText(ImartTagMessages.workflowRetry_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * 処理を実行します。
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        CreateWorkflowRetryWizard wizard = new CreateWorkflowRetryWizard(this.getManager());
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        // This is set before open() because the help button is laid out when the dialog creates
        // its controls during open.
        dialog.setHelpAvailable(false); // ヘルプアイコンを非表示
        dialog.open();
    }
}
