/*
 * Wizard that inserts a TabPane tag. finishPage reads the name, height and width from the one
 * CreateImartTabPaneWizardPage created in addPages. It appends each value as an attribute only
 * when its string is non-empty, then hands the self-closing tag to updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImartTabPaneWizard  extends AbstractCreateElementWizard {

    CreateImartTabPaneWizardPage page;

    public CreateImartTabPaneWizard(AbstractVisualWebEditorManager manager) {
        super(manager);

        setWindowTitle(ImartTagMessages.imartTabPaneWizard_WindowTitle);
    }

    protected void finishPage() {
        // A name of "tabs" with empty height and width strings gives <imtag:TabPane name="tabs"/>.
        StringBuffer appString = new StringBuffer();
        appString.append("<imtag:TabPane");
            if (!page.getAName().equals("")) {
                appString.append(" name=\"" + page.getAName() + "\"");
            }
            if (!page.getTabPaneHeight().equals("")) {
                appString.append(" height=\"" + page.getTabPaneHeight() + "\"");
            }
            if (!page.getTabPaneWidth().equals("")) {
                appString.append(" width=\"" + page.getTabPaneWidth() + "\"");
            }

            appString.append("/>");

        updateEditor(appString.toString());

    }

    @Override
    public void addPages() {
        super.addPages();

        // Stored in the field so that finishPage can read the entered values later.
        page = new CreateImartTabPaneWizardPage();
        // エディタ管理制御クラスをセット
        page.setManager(getManager());
        addPage(page);
    }

}
