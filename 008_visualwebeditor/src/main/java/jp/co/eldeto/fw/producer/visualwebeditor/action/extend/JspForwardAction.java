/*
 * Menu action that opens a wizard for inserting a jsp Forward element. run(IAction) finds the
 * project of the file in the active editor and keeps it in currentProject. It then passes that
 * project with the manager to CreateForwardWizard, which is shown in a modal dialog. The
 * no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateForwardWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * jsp Forward文アクションクラス
 */
public class JspForwardAction extends AbstractCreateElementAction {

    //!! フィールド
    private IProject currentProject; // 現在のEditorが編集しているプロジェクト

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspForwardAction() {
        this.setDescription(ImartTagMessages.imtagForward_WindowDescription);
        this.setText(ImartTagMessages.imtagForwardWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.imtagForward_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにjsp Forward文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // 現在のEditorデータからProjectを特定
        IFileEditorInput input = (IFileEditorInput) this.getActiveEditor().getEditorInput();        
        // Precondition: an active editor exists and its input is an IFileEditorInput, since its
        // file is read through the cast above.
        IFile editorFile = input.getFile();
        // Reassigned on every run, so the field reflects the editor active at the latest
        // invocation.
        currentProject = editorFile.getProject();
        
        // ダイアログ表示
        CreateForwardWizard fwardWizard = new CreateForwardWizard(this.getManager(), currentProject);
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), fwardWizard);
        dialog.open();
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }
}
