/*
 * Menu action that opens CreateImartItemNameTdWizard, the wizard that builds the td cell holding
 * an item's name. The constructor fills the label, description and tooltip from ImartTagMessages.
 * run(IAction) gives the wizard the editor manager and shows it in a dialog over the active shell.
 * The no-argument run() is empty, so only run(IAction) opens anything.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartItemNameTdWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 項目名のtdタグを作成するwizardの<br>
 * 操作を担うクラス<br>
 * <br>
 */
public class ImartItemNameTdAction 
        extends AbstractCreateElementAction{
    
    private AbstractVisualWebEditorManager manager;
    
    /**
     * コンストラクタ
     */
    public ImartItemNameTdAction(){
        super();
        // The same description text is used again as the tooltip.
        setDescription(ImartTagMessages.imtagItemNameTdWizard_WindwoDescription);
        setText(ImartTagMessages.imtagItemNameTdWizard_WindowTitle);
        setToolTipText(ImartTagMessages.imtagItemNameTdWizard_WindwoDescription);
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
        CreateImartItemNameTdWizard wizard = 
            new CreateImartItemNameTdWizard(getManager());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // The dialog blocks until it is closed, and its return code is ignored, so the wizard
        // alone decides what is written on finish.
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
