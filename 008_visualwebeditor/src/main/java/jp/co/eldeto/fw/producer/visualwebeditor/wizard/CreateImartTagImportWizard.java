/*
 * Wizard that builds a JSP taglib directive from the uri and prefix on a
 * CreateImartTagImportWizardPage. performFinish only assembles the text and returns true. The
 * caller then inserts it with addImport2Design or addImport2Source. Both read the string that
 * performFinish built, so either one must be called after it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;

public class CreateImartTagImportWizard extends AbstractCreateElementWizard {

 CreateImartTagImportWizardPage page;

 StringBuffer appString;
 /**
  * Handed to the page when addPages creates it.
  */
 IProject currentProject;


    public CreateImartTagImportWizard(AbstractVisualWebEditorManager manager,IProject project) {
        super(manager);
        currentProject=project;
        setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
    }

    protected void finishPage() {

    }

    public boolean performFinish(){
        // Starts a fresh buffer on each finish; uri "u" and prefix "p" give <%@ taglib uri="u"
        // prefix="p" %> followed by a space and CRLF.
        appString = new StringBuffer();
        appString.append("<%@ taglib");

            appString.append(" uri=\"" + page.getUri() + "\"");
            appString.append(" prefix=\"" + page.getPrefix()+ "\"");

            appString.append(" %>");
            appString.append(" \r\n");
        return true;
    }

    @Override
    public void addPages() {
        super.addPages();
        page = new CreateImartTagImportWizardPage(currentProject);
        // エディタ管理制御クラスをセット
        page.setManager(getManager());
        addPage(page);
    }

    public void addImport2Design(){
        // Throws NullPointerException if performFinish has not run, since appString is only
        // assigned there.
        getManager().getSynchronizer().addTagLib(appString.toString());
    }

    public void addImport2Source(){
        getManager().getSynchronizer().modifyTextInSourceEditor(appString.toString());
    }



}
