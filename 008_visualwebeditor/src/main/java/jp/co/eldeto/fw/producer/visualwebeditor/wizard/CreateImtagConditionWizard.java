/*
 * Wizard with one condition page whose values, on finish, become an imart:condition tag wrapping
 * an empty paragraph, which is passed to updateEditor. addPages must run before finishPage,
 * because finishPage reads the page created there.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * imtagConditionのWizardクラス
 */
public class CreateImtagConditionWizard extends AbstractCreateElementWizard {

    /**
     * imtagConditionのWizardPage
     */
    CreateImtagConditionWizardPage page;

    /**
     * コンストラクタ
     * 
     * @param manager
     */
    public CreateImtagConditionWizard(AbstractVisualWebEditorManager manager) {
        super(manager);
        this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    /**
     * 終了処理
     */
    protected void finishPage() {
        StringBuffer appString = new StringBuffer();
        // With validity x and negative checked this yields <imart:condition validity="x" negative
        // ><p>&nbsp;</p></imart:condition>.
        appString.append("<imart:condition");
        appString.append(" validity=\""+ page.getvalidity() + "\"");
        // The flag is written as an attribute with no value, and only when the checkbox is ticked.
        if(page.getnegative()) {
            appString.append(" negative ");
        }
        appString.append(">");
        appString.append("<p>&nbsp;</p>");
        appString.append("</imart:condition");
        appString.append(">");
        updateEditor(appString.toString());
    }

    /**
     * WizardPageの追加
     */
    public void addPages() {
        super.addPages();
        page = new CreateImtagConditionWizardPage();
        // The manager is set before addPage so that the page can pass it to its data-binding field
        // when its controls are built.
        page.setManager(getManager());
        this.addPage(page);
    }
    
    
}
