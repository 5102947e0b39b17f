/*
 * Runs one ClassMethodSelectWizardPage and, on finish, copies the chosen "class.method" string and
 * its short return-type name into fields, which callers read through the getters; both stay null
 * until finishPage runs.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class ClassMethodSelectWizard extends AbstractCreateElementWizard {
    ClassMethodSelectWizardPage methodPage;
    AbstractVisualWebEditorManager manager;
    private String classMethod;
    private String classMethodReturnType;
    
    /*
     * コンストラクタ
     * 
     */    
    public ClassMethodSelectWizard(AbstractVisualWebEditorManager manager){
        super(manager);
        this.manager = manager;
        setWindowTitle( IMartDesignerUIMessages.ClassMethodSelectWizard_windowTitle );
        
    }
    
    /*
     * 選択されたメソッドとその戻り値の型を保持する
     */
    protected void finishPage() {
        
        // The page becomes complete only after a method is selected, so finishing normally has a
        // selection; with none, the page's return-type getter would throw.
        classMethod = methodPage.getClassMethod();
        classMethodReturnType = methodPage.getClassMethodReturnType();
    }

    /* (非 Javadoc)
     * @see org.eclipse.jface.wizard.IWizard#addPages()
     */
    public void addPages() {
        methodPage = new ClassMethodSelectWizardPage();
        // The page gets the wizard's manager before it is added.
        methodPage.setManager( super.getManager() );
        addPage( methodPage );
    }
    
    public String getClassMethod(){
        
        return classMethod;
    }
    
    public String getClassMethodReturnType(){
        
        return classMethodReturnType;
    }
}
