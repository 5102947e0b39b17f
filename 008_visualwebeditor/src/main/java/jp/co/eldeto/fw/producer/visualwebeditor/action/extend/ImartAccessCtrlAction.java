/*
 * Menu action that opens the access-control wizard, CreateImartAccessCtrlWizard, in a dialog over
 * the active shell. The constructor takes the label, description and tooltip from
 * ImartTagMessages. run(IAction) gives the wizard the editor manager and opens it without checking
 * the editor state first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartAccessCtrlWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * アクセス制御wizardを操作するアクションクラス
 */
public class ImartAccessCtrlAction
        extends AbstractCreateElementAction{
    
    /**
     * コンストラクタ
     */
    public ImartAccessCtrlAction() {
        super();
        // Description and tooltip share one message key.
        setDescription(ImartTagMessages.imartaccessCtrl_WindowDescription);
        setText(ImartTagMessages.imartaccessCtrl_WindowTitle);
        setToolTipText(ImartTagMessages.imartaccessCtrl_WindowDescription);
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
        CreateImartAccessCtrlWizard wizard = new CreateImartAccessCtrlWizard(getManager());
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // Hides the dialog's help button; it must be set before open(), which is when the button
        // bar is created.
        dialog.setHelpAvailable(false);
        dialog.open();
    }
}
