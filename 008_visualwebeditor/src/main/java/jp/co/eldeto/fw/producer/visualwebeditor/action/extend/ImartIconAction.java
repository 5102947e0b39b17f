/*
 * Menu action that opens the icon wizard, CreateImartIconWizard, but only while an editor is
 * active. run(IAction) passes both the editor manager and the active editor's input to the wizard,
 * so the wizard gets the file being edited as well as the manager. The constructor only sets the
 * label, description and tooltip from ImartTagMessages.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartIconWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * アイコンを表示するwizardを操作するアクションクラス
 */
public class ImartIconAction 
        extends AbstractCreateElementAction{
    
    private AbstractVisualWebEditorManager manager;
    
    /**
     * コンストラクタ
     */
    public ImartIconAction(){
        super();
        setDescription(ImartTagMessages.imartj2eeToolbarIconWizard_WindowDescription);
        setText(ImartTagMessages.imartj2eeToolbarIconWizard_WindowTitle);
        setToolTipText(ImartTagMessages.imartj2eeToolbarIconWizard_WindowDescription);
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
        // With no active editor there is no input to hand over, so the action does nothing and
        // shows no message.
        if(getActiveEditor()!=null) {
            // The editor input passed here comes from the same getActiveEditor() call pattern that
            // was just checked against null.
            CreateImartIconWizard wizard = 
                new CreateImartIconWizard(getManager(),this.getActiveEditor().getEditorInput());
        
            WizardDialog dialog = 
                new WizardDialog(Display.getDefault().getActiveShell(),wizard);
            dialog.open();
        }  
    }
}
