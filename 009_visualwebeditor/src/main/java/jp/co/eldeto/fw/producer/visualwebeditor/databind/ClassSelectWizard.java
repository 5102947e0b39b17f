/*
 * Runs one ClassSelectWizardPage and, on finish, stores the page's map of selected methods for
 * callers to read through getClassMethod, which returns null until finishPage has run.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

/**
 * クラス選択ウィザード
 */
public class ClassSelectWizard extends AbstractCreateElementWizard {
    ClassSelectWizardPage methodPage;
    AbstractVisualWebEditorManager manager;
    private Map classMethod;
    
    /*
     * コンストラクタ
     * 
     */    
    public ClassSelectWizard(AbstractVisualWebEditorManager manager){
        super(manager);
        this.manager = manager;
        setWindowTitle( ImartMessages.getString("ClassSelectWizard.windowTitle")); //$NON-NLS-1$
    }
    
    /*
     * 選択されたメソッドを保持する
     */
    protected void finishPage() {
        // The map is taken as the page returns it, at finish time.
        classMethod = methodPage.getSelectedMethods();
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    public void addPages() {
        methodPage = new ClassSelectWizardPage();
        // The page gets the wizard's manager before it is added.
        methodPage.setManager( super.getManager() );
        addPage( methodPage );
    }
    
    public Map getClassMethod(){
        return classMethod;
    }
    
}
