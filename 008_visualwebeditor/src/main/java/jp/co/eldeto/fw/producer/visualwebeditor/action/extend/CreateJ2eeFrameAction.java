/*
 * Menu action that opens a modal wizard for building an imartJ2eeFrame tag, but only while the
 * editor is in design mode. The constructor sets the action's label texts from ImartTagMessages.
 * run(IAction) hands the editor manager from getManager() to CreateImartJ2eeFrameWizard and opens
 * it. The no-argument run() is empty, so only the run(IAction) path has an effect.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeFrameWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * <pre>
 * imartJ2eeFrame タグを作成するwizardを操作するアクションクラスです。
 *  アクションクラスは、エディタのメニューとコンテクストメニューの両方に表示されます。
 *  run(IAction)は、引数を持たない通常のrun()実装の代わりに使用されます。
 * </pre>
 */
public class CreateJ2eeFrameAction extends AbstractCreateElementAction {

    /**
     * コンストラクタ
     */
    public CreateJ2eeFrameAction() {
        super();
        // The description message is reused as the tooltip, so the hover text matches the menu
        // description.
        setDescription(ImartTagMessages.imartJ2eeFrame_WindowDescription);
        setText(ImartTagMessages.imartJ2eeFrame_WindowTitle);
        setToolTipText(ImartTagMessages.imartJ2eeFrame_WindowDescription);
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
        // When isDesignEditor() reports false, the method returns at once and no wizard is built.
        if(!super.isDesignEditor())
            return;
        CreateImartJ2eeFrameWizard wizard = new CreateImartJ2eeFrameWizard(getManager());
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // open() on a JFace dialog blocks until it closes; its return code is not read here.
        dialog.open();  
    }
    
    /**
     * 
     * @see org.eclipse.gef.ui.actions.SelectionAction#run()
     */
    @Override
    public void run() {}

}
