/*
 * Builds a self-closing imtag:PopMenu element from its single page and passes the markup to
 * updateEditor. The width, position and xml attributes are each written only when the page returns
 * non-empty text. The project given to the constructor is stored and handed to the page when
 * addPages creates it.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

import org.eclipse.core.resources.IProject;

public class CreateImtagPopmenuWizard extends AbstractCreateElementWizard {

	CreateImtagPopmenuWizardPage page;
	/**
	 * Held only so that addPages can pass it to the page constructor.
	 */
	private IProject currentProject;
	public CreateImtagPopmenuWizard(AbstractVisualWebEditorManager manager, IProject project) {
		super(manager);

		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
		this.currentProject = project;
	}

	@Override
	protected void finishPage() {


        StringBuffer appString = new StringBuffer();

        appString.append("<imtag:PopMenu");


        // Text is copied verbatim into the attribute. For example, width "200", an empty position
        // and xml "menu.xml" give <imtag:PopMenu width="200" xml="menu.xml"/>.
        if (!(page.getPopmenuWidth()).equals("")) {
            appString.append(" width=\"" + (page.getPopmenuWidth()) + "\"");
        }

        if (!(page.getPosition()).equals("")) {
            appString.append(" position=\"" + (page.getPosition()) + "\"");
        }

        if(!(page.getxml()).equals("")){
        	appString.append(" xml=\"" + (page.getxml()) + "\"");
        }

        
        appString.append("/>");

        this.updateEditor(appString.toString());

	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateImtagPopmenuWizardPage(this.currentProject);
		page.setManager(this.getManager());
		this.addPage(page);
	}
}
