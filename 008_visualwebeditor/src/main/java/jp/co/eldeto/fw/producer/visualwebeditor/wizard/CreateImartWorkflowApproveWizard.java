/*
 * Wizard that adds one page and, on finish, inserts a workflow:approve tag into the editor.
 * addPages creates the page and gives it the manager; finishPage reads the page's five values and
 * writes each one as an attribute only when it is non-empty. finishPage relies on addPages having
 * set the page field first.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

/**
 * 
 *ワークフロー承認コンポーネント
 */
public class CreateImartWorkflowApproveWizard extends AbstractCreateElementWizard {

    /**
     * Set in addPages; finishPage reads all attribute values from it.
     */
    private CreateImartWorkflowApproveWizardPage page;
    /**
     * コンストラクタ
     * @param manager マネージャ 
     */
    public CreateImartWorkflowApproveWizard(AbstractVisualWebEditorManager manager){
        super(manager);
        // All element wizards share this window title text.
        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    /**
     * 
     * (non-Javadoc)<br>
     * @see jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard#finishPage()
     */
    protected void finishPage() {
        //デザイン用CSSをheadに追記
        addDesignCss2Head();

        // Holds the tag being built, which is passed to updateEditor at the end.
        StringBuffer appString = new StringBuffer();

        appString.append("<workflow:approve");
        // Attributes are added in a fixed order: name, bpw_process_def_cd, bpw_process_cd,
        // bpw_version_cd, bpw_activity_cd. With only name "n1" set, the result is
        // <workflow:approve name="n1"></workflow:approve>. Values are placed between quotes as
        // typed.
        if(!page.getName().equals("")){
            appString.append(" name=\""+page.getName()+"\"");
        }
        if(!page.getBpw_process_def_cd().equals("")){
            appString.append(" bpw_process_def_cd=\""+page.getBpw_process_def_cd()+"\"");
        }
        if(!page.getBpw_process_cd().equals("")){
            appString.append(" bpw_process_cd=\""+page.getBpw_process_cd()+"\"");
        }
        if(!page.getBpw_version_cd().equals("")){
            appString.append(" bpw_version_cd=\""+page.getBpw_version_cd()+"\"");
        }
        if(!page.getBpw_activity_cd().equals("")){
            appString.append(" bpw_activity_cd=\""+page.getBpw_activity_cd()+"\"");
        }
        // The element is always written with an explicit closing tag, never self-closed.
        appString.append("></workflow:approve>");

        //エディター変更
        updateEditor(appString.toString());

    }
    /**
     * super.addPages runs first, then this page is added after any pages the base class adds.
     */
    public void addPages(){
        super.addPages();
        page = new CreateImartWorkflowApproveWizardPage();
        // The manager must be set before the page's createControl, which passes it to every
        // field's data-bind adapter.
        page.setManager(getManager());
        addPage(page);
    }
}
