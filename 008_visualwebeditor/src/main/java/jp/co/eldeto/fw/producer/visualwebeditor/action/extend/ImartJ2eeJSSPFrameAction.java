/*
 * Menu action that opens CreateImartJ2eeJSSPFrameWizard, the wizard that builds a frame for a jssp
 * page. run(IAction) reads the file behind the active editor and passes that file's project to the
 * wizard, along with the editor manager. The wizard therefore works within the edited file's
 * project. The constructor only sets the label texts, and the no-argument run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeJSSPFrameWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * jssp用のフレームを作成するwizardを操作するアクションクラス
 */
public class ImartJ2eeJSSPFrameAction 
        extends AbstractCreateElementAction{
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeJSSPFrameAction(){
        super();
        setDescription(ImartTagMessages.imartJ2eeJSSPFrame_WindowDescription);
        setText(ImartTagMessages.imartJ2eeJSSPFrame_WindowTitle);
        setToolTipText(ImartTagMessages.imartJ2eeJSSPFrame_WindowDescription);
    }
    
    /**
     * <pre>
     * コンテクストメニュー、ツールバーにある、Actionの実行
     * @see org.eclipse.jface.action.Action#run(org.eclipse.jface.action.IAction)
     * </pre>
     * 
     * @param action IAction
     */
    @Override
    public void run(IAction action) {
        // This needs an active editor backed by a workspace file. With no editor, a
        // NullPointerException is thrown; with a non-file input, the cast throws
        // ClassCastException.
        IFileEditorInput   input = (IFileEditorInput)    this.getActiveEditor().getEditorInput();
        IFile              editorFile = input.getFile();

        // The wizard receives the project that contains the edited file, not the file itself.
        CreateImartJ2eeJSSPFrameWizard wizard = 
            new CreateImartJ2eeJSSPFrameWizard(getManager(),editorFile.getProject());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // open() blocks until the wizard closes; its return code is not used afterwards.
        dialog.open();  
    }
    
    /**
     * 
     * @see org.eclipse.gef.ui.actions.SelectionAction#run()
     */
    @Override
    public void run() {
    }
}
