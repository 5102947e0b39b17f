/*
 * Menu action that opens the form-building wizard, CreateImartJ2eeFormWizard, in a dialog over the
 * active shell. The constructor sets the label, description and tooltip from ImartTagMessages.
 * run(IAction) passes the editor manager from getManager() and opens the wizard without checking
 * the editor state. The no-argument run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeFormWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * フォーム作成wizardを操作するアクションクラス
 */
public class ImartJ2eeFormAction 
        extends AbstractCreateElementAction{
    
    private AbstractVisualWebEditorManager manager;
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeFormAction(){
        super();
        // Description and tooltip come from one message key.
        setDescription(ImartTagMessages.imartj2eeFormWizard_WindowDescription);
        setText(ImartTagMessages.imartj2eeFormWizard_WindowTitle);
        setToolTipText(ImartTagMessages.imartj2eeFormWizard_WindowDescription);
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
        CreateImartJ2eeFormWizard wizard = 
            new CreateImartJ2eeFormWizard(getManager());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // The return code of this blocking open() is not checked; results on finish are left to
        // the wizard.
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
