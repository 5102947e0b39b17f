/*
 * Menu action that inserts a tag import directive chosen in a wizard. run(IAction) takes the
 * project from the active editor's file and shows CreateImartTagImportWizard modally. If the
 * dialog closes without cancel, it has the wizard write the import into either the source or the
 * design view, whichever editor page is active. The no-argument run() does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartTagImportWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * jsp Import文アクションクラス
 */
public class JspTagImportAction extends AbstractCreateElementAction {

    //!! フィールド
    private IProject project; // 対象のIProject

    //!! コンストラクタ
    /**
     * Actionオブジェクトを構築します。（必須: コンストラクタ）
     */
    public JspTagImportAction() {
        this.setDescription(ImartTagMessages.imtagTagImport_WindowDescription);
        this.setText(ImartTagMessages.imtagTagImportWizard_WindowTitle);
        this.setToolTipText(ImartTagMessages.imtagTagImport_WindowDescription);
    }

    //!! インタフェースメソッド（アクション処理）
    /**
     * テキストページにimtag Import文を挿入設定します。（必須: インタフェースメソッド）
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        // 現在のEditorデータからProjectを特定
        IFileEditorInput input = (IFileEditorInput) this.getActiveEditor().getEditorInput();        
        // Requires an active editor whose input is an IFileEditorInput, because the cast above
        // reads its file directly.
        IFile editorFile = input.getFile();
        project = editorFile.getProject();
        
        // ダイアログ表示など
        CreateImartTagImportWizard wizard = new CreateImartTagImportWizard(this.getManager(), project);
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
        dialog.open();

        // 作成ボタンを押したとき
        // タグ出力処理
        if (dialog.getReturnCode() != WizardDialog.CANCEL) {
            // Reached only after open() returns, because the JFace dialog blocks until it closes.
            // Any return code other than CANCEL is treated as a confirmed finish here.
            if (super.isSourceEditor()) {
                wizard.addImport2Source();
            } else {
                wizard.addImport2Design();
            }
        }
    }

    /**
     * このメソッドは実装しないため必要ありません。
     * @see IActionDelegate#run(IAction)
     */
    public void run() {
    }
}
