/*
 * Menu action that opens CreateImartJ2eeJSSPLinkWizard, the wizard that builds a link for a jssp
 * page. run(IAction) takes the file behind the active editor and passes its project to the wizard,
 * together with the editor manager. This lets the wizard work within the edited file's project.
 * The constructor only sets the label texts, and the no-argument run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeJSSPLinkWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * jssp用のリンクを作成するwizardを操作するアクションクラス
 */
public class ImartJ2eeJSSPLinkAction 
        extends AbstractCreateElementAction{
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeJSSPLinkAction(){
        super();
        setDescription(ImartTagMessages.imartJ2eeJSSPLink_WindowDescription);
        setText(ImartTagMessages.imartJ2eeJSSPLink_WindowTitle);
        setToolTipText(ImartTagMessages.imartJ2eeJSSPLink_WindowDescription);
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
        // Assumes an active editor whose input is an IFileEditorInput. Otherwise the call chain
        // throws NullPointerException or the cast throws ClassCastException.
        IFileEditorInput   input = (IFileEditorInput)    this.getActiveEditor().getEditorInput();
        IFile              editorFile = input.getFile();

        // The project of the edited file is what the wizard receives.
        CreateImartJ2eeJSSPLinkWizard wizard = 
            new CreateImartJ2eeJSSPLinkWizard(getManager(),editorFile.getProject());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // Nothing is done with the dialog's return code here.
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
