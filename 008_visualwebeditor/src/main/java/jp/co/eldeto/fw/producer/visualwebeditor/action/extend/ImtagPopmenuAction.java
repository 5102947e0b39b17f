/*
 * Menu action that opens a wizard for inserting an imtag PopupMenu element into the page being
 * edited. The constructor labels the action from message constants. run(IAction) takes the project
 * from the active editor's file, stores it in the project field, and passes it with the manager to
 * CreateImtagPopmenuWizard, which is shown in a modal dialog. The no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImtagPopmenuWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * imtag PopupMenu文アクションクラス
 */
public class ImtagPopmenuAction extends AbstractCreateElementAction {

    //!! フィールド
    private IProject project; // 対象のIProject

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public ImtagPopmenuAction() {
        // Description and tooltip use the same message constant; only the visible text uses the
        // window title.
        this.setDescription(ImartTagMessages.imtagPopupMenuWizard_WindowDescription);
        this.setText(ImartTagMessages.imtagPopupMenuWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.imtagPopupMenuWizard_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにimtag PopupMenu文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // 現在のEditorデータからProjectを特定
        if (this.getActiveEditor() == null
                || !(this.getActiveEditor().getEditorInput() instanceof IFileEditorInput)) {
            return;
        }
        IFileEditorInput input = (IFileEditorInput) this.getActiveEditor().getEditorInput();        
        // Requires an active editor whose input is an IFileEditorInput; otherwise the action
        // returns without doing anything.
        IFile editorFile = input.getFile();
        // The field is overwritten on every run, so it holds the project of the editor that was
        // active at the latest invocation.
        project = editorFile.getProject();
        
        // ダイアログ表示など
        CreateImtagPopmenuWizard wizard = new CreateImtagPopmenuWizard(this.getManager(), project);
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        dialog.open();
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }
}
