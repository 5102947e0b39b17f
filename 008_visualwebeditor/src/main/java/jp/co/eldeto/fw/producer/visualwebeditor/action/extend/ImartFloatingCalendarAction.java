/*
 * Menu action that opens CreateImartFloatingCalendarWizard, the wizard for a floating calendar, in
 * a dialog over the active shell. The constructor takes the labels from ImartTagMessages and
 * reuses the description as the tooltip. run(IAction) gives the wizard the editor manager from
 * getManager() and opens it without checking the editor state.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartFloatingCalendarWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * カレンダーを表示させるwizardを操作するアクションクラス
 */
public class ImartFloatingCalendarAction
        extends AbstractCreateElementAction{
    
    /**
     * コンストラクタ
     */
    public ImartFloatingCalendarAction() {
        super();
        setDescription(ImartTagMessages.imartfloatingCalendar_WindowDescription);
        setText(ImartTagMessages.imartfloatingCalendar_WindowTitle);
        setToolTipText(ImartTagMessages.imartfloatingCalendar_WindowDescription);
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
        CreateImartFloatingCalendarWizard wizard = 
            new CreateImartFloatingCalendarWizard(getManager());
        WizardDialog dialog = 
            new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // Turns off the help button; this has to precede open(), which creates the dialog's
        // buttons.
        dialog.setHelpAvailable(false);
        // The dialog's return code is ignored, so anything done on OK happens inside the wizard.
        dialog.open();
    }
}
