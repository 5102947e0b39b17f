/*
 * Inserts a fixed horizontal rule into whichever editor is active by handing the literal markup to
 * the inherited updateEditor.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;

public class CreateHrWizard extends AbstractCreateElementWizard {

	private CreateHrWizardPage hrWizardPage;

	public CreateHrWizard(AbstractVisualWebEditorManager manager) {
		super(manager);
	}

	protected void finishPage() {
		getManager().getDesigner().getBrowser();

		StringBuffer TextHtml = new StringBuffer();
		// The markup does not use the page's fields, so every finish inserts the same <hr></hr>.
		TextHtml = TextHtml.append("<hr></hr>");

		updateEditor(TextHtml.toString());
	}

	public void addPages() {
		super.addPages();
		hrWizardPage = new CreateHrWizardPage();
		addPage(hrWizardPage);
	}
}
