/*
 * Action that inserts a help bean through CreateImartJ2eeHelpBeanWizard. run(IAction) checks that
 * the active editor is a multi-page editor. It then picks the insert mode from the page being
 * shown, opens the wizard, and calls insertHelperBean only after the user confirms. The insertion
 * therefore happens here, after the dialog closes, not inside the dialog. The no-argument run() is
 * empty.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeHelpBeanWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * helpbeanを追加するためのaction
 */
public class ImartJ2eeHelpBeanAction
        extends AbstractCreateElementAction{
    
    /**
     * コンストラクタ
     */
    public ImartJ2eeHelpBeanAction() {
        super();
        setDescription(ImartTagMessages.imartJ2eeHelpBean_WindowDescription);
        setText(ImartTagMessages.imartJ2eeHelpBean_WindowTitle);
        setToolTipText(ImartTagMessages.imartJ2eeHelpBean_WindowDescription);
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
        CreateImartJ2eeHelpBeanWizard wizard = null;
        // If there is no active editor, or it is not an IMultiEditor, the whole method does
        // nothing.
        if( getActiveEditor()!=null ){
            // アクティブエディタの取得
            final IEditorPart editor =  getActiveEditor();
            if( editor instanceof IMultiEditor ){
                // 編集対象ページの判断
                IMultiEditor htmlMutilPageEditPart = (IMultiEditor)editor;
                // The active page index decides the insert target. For example, if the index
                // equals SOURCE_PAGE_IDX, the bean goes into the source text; any other page means
                // the browser view.
                if( htmlMutilPageEditPart.getActivePageIndex()
                        == HTMLMultiPageEditor.SOURCE_PAGE_IDX ){
                    // EDITOR_INSERT mode is chosen while the source page is showing.
                    wizard = new CreateImartJ2eeHelpBeanWizard(
                            this.getManager(),CreateImartJ2eeHelpBeanWizard.EDITOR_INSERT);      
                }else{
                    // Every page other than the source page falls back to BROWSER_INSERT.
                    wizard = new CreateImartJ2eeHelpBeanWizard(
                            this.getManager(),CreateImartJ2eeHelpBeanWizard.BROWSER_INSERT);
                }
                // 設定画面の表示
                WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
                // Because JFace dialogs block on open by default, the return code read next is
                // final.
                dialog.open();
                // A cancelled or closed dialog leaves the document untouched; only OK triggers
                // insertHelperBean.
                if( dialog.getReturnCode() == Dialog.OK ){
                    wizard.insertHelperBean();
                }
            }
        }
    }
    
    /**
     * 
     * @see org.eclipse.gef.ui.actions.SelectionAction#run()
     */
    @Override
    public void run() {}
}
