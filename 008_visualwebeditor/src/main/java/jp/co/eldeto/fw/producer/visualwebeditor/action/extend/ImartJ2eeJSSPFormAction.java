/*
 * Menu action that opens CreateImartJ2eeJSSPFormWizard, the wizard that builds a form for a jssp
 * page. run(IAction) takes the file behind the active editor and passes that file's project to the
 * wizard, together with the editor manager. The wizard then works within the edited file's
 * project. The constructor only sets the label texts, and the no-argument run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeJSSPFormWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * jssp用のフォームを作成するwizardを操作するアクションクラス
 */
public class ImartJ2eeJSSPFormAction 
        extends AbstractCreateElementAction{
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeJSSPFormAction(){
        super();
        setDescription(ImartTagMessages.imartJ2eeJSSPForm_WindowDescription);
        setText(ImartTagMessages.imartJ2eeJSSPForm_WindowTitle);
        setToolTipText(ImartTagMessages.imartJ2eeJSSPForm_WindowDescription);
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
        // Precondition: there must be an active editor whose input is an IFileEditorInput. A null
        // editor throws NullPointerException, and any other input type throws ClassCastException.
        IFileEditorInput   input = (IFileEditorInput)    this.getActiveEditor().getEditorInput();
        IFile              editorFile = input.getFile();

        // Only the project is handed over, not the file itself.
        CreateImartJ2eeJSSPFormWizard wizard = 
            new CreateImartJ2eeJSSPFormWizard(getManager(),editorFile.getProject());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // The dialog's return code is ignored, so the result is applied by the wizard.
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
