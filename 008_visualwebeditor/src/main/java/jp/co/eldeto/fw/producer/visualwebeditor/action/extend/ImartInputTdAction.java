/*
 * Menu action that opens CreateImartInputTdWizard, the wizard that builds the td cell for an input
 * item. The constructor sets the label, description and tooltip from ImartTagMessages.
 * run(IAction) passes getManager() to the wizard and opens a dialog over the active shell. The
 * no-argument run() is empty, so calling the action through it does nothing.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartInputTdWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * 入力項目のtdタグを作成するwizardを操作するアクションクラス<br>
 */
public class ImartInputTdAction 
        extends AbstractCreateElementAction{
    
    private AbstractVisualWebEditorManager manager;
    
    /**
     * コンストラクタ
     */
    public ImartInputTdAction(){
        super();
        // The description key also serves as the tooltip.
        setDescription(ImartTagMessages.imtagInputTdWizard_WindwoDescription);
        setText(ImartTagMessages.imtagInputTdWizard_WindowTitle);
        setToolTipText(ImartTagMessages.imtagInputTdWizard_WindwoDescription);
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
        CreateImartInputTdWizard wizard = 
            new CreateImartInputTdWizard(getManager());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // open() blocks until the wizard is finished or cancelled. Its return code is not read, so
        // whatever OK does has to happen inside the wizard.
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
