/*
 * Menu action for creating a frame. It reuses the link wizard and link messages, with the fixed
 * type string "Frame". The constructor binds that type into the shared imartJ2eeLink templates for
 * its label, description and tooltip. run(IAction) passes the same type to
 * CreateImartJ2eeLinkWizard, so one wizard class serves both links and frames. The no-argument
 * run() is empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeLinkWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * フレーム作成wizardを操作するアクションクラス
 */
public class ImartJ2eeFrameAction 
        extends AbstractCreateElementAction{
    private String type;
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeFrameAction(){
        super();
        // type must be set before the bind calls below, since they read it to fill the shared
        // templates.
        type = "Frame";
        setDescription(
                ImartTagMessages.bind(ImartTagMessages.imartJ2eeLink_WindowDescription,type));
        setText(
                ImartTagMessages.bind(ImartTagMessages.imartJ2eeLink_WindowTitle,type));
        setToolTipText(
                ImartTagMessages.bind(ImartTagMessages.imartJ2eeLink_WindowDescription,type));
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
        // The type string tells the shared wizard to work in frame mode rather than link mode.
        CreateImartJ2eeLinkWizard wizard = 
            new CreateImartJ2eeLinkWizard(getManager(),type);
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(), wizard);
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
