/*
 * Menu action that opens CreateImartJ2eeMessageWizard, the wizard for showing a message. It runs
 * only while an editor is active. The constructor takes the label, description and tooltip from
 * ImartTagMessages. run(IAction) gives the wizard the editor manager and opens it over the active
 * shell. The no-argument run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeMessageWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * メッセージ表示wizardを操作するアクションクラス
 */
public class ImartJ2eeMessageAction 
        extends AbstractCreateElementAction{

    private AbstractVisualWebEditorManager manager;
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeMessageAction(){
        super();
        setDescription(ImartTagMessages.imartj2eeMessageWizard_WindowDescription);
        setText(ImartTagMessages.imartj2eeMessageWizard_WindowTitle);
        setToolTipText(ImartTagMessages.imartj2eeMessageWizard_WindowDescription);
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
        // With no active editor, the action returns without opening anything.
        if(getActiveEditor()!=null) {
            getActiveEditor();
            // Only the editor manager is passed; the wizard does not get the editor input.
            CreateImartJ2eeMessageWizard wizard = 
                new CreateImartJ2eeMessageWizard(getManager());
            
            WizardDialog dialog = 
                new WizardDialog(Display.getDefault().getActiveShell(),wizard);
            // The return code of this blocking open() is ignored; the wizard applies its own
            // result.
            dialog.open();
        }  
    }
    
    /**
     * 
     * @see org.eclipse.gef.ui.actions.SelectionAction#run()
     */
    @Override
    public void run() {
    }
}
