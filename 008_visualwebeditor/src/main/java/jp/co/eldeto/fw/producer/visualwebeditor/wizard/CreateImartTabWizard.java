/*
 * Wizard that inserts a Tab tag. addPages creates one CreateImartTabWizardPage with the editor
 * manager, and finishPage builds the tag from the page's text, then passes it to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartTabWizard extends AbstractCreateElementWizard {

    CreateImartTabWizardPage page;

    public CreateImartTabWizard(AbstractVisualWebEditorManager manager) {
        super(manager);

        setWindowTitle(ImartTagMessages.imartTabWizard_WindowTitle);
    }

    protected void finishPage() {
        StringBuffer appString = new StringBuffer();

        // The text "First" gives <imtag:Tab text="First"/>, and empty text gives a bare
        // <imtag:Tab/>.
        appString.append("<imtag:Tab");
            if ( !page.getAtext().equals("") ) {
                appString.append(" text=\"" + page.getAtext() + "\"");
            }
        appString.append("/>");

        updateEditor(appString.toString());
    }

    @Override
    public void addPages() {
        super.addPages();

        page = new CreateImartTabWizardPage();

        //　エディタ管理制御クラスをセット
        page.setManager( getManager() );

        addPage(page);

    }

}
