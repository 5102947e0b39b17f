/*
 * Builds an imart:loop element with optional count and index attributes from its single page and
 * passes the markup to updateEditor. The loop body is a placeholder paragraph so that the loop has
 * visible content. addPages creates the page that finishPage reads, so the page must exist before
 * finishPage is called.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.wizard;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.wizard.AbstractCreateElementWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;

public class CreateImtagLoopWizard extends AbstractCreateElementWizard {

	CreateImtagLoopWizardPage page;

	public CreateImtagLoopWizard(AbstractVisualWebEditorManager manager) {

		super(manager);
		this.setWindowTitle(ImartTagMessages.common_wizard_windowTitle);
	}

	@Override
	protected void finishPage() {
        StringBuffer appString = new StringBuffer();
     // <imart:loop count="#detail.level#" index="idx_level">
        appString.append("<imart:loop");
        
        // An attribute is written only when its text is not empty. For example, count
        // "#detail.level#" with an empty index produces <imart:loop
        // count="#detail.level#"><p>&nbsp;</p></imart:loop>.
        if (!(page.getCount()).equals("")) {
            appString.append(" count=\"" + (page.getCount()) + "\"");
        }

        if (!(page.getIndex()).equals("")) {
            appString.append(" index=\"" + (page.getIndex()) + "\"");
        }
        appString.append(">");

        // The non-breaking space keeps the placeholder paragraph from being empty.
        appString.append("<p>&nbsp;</p>");
        appString.append("</imart:loop");
        appString.append(">");

        this.updateEditor(appString.toString());


	}

	@Override
	public void addPages() {
		super.addPages();
		page = new CreateImtagLoopWizardPage();
		page.setManager(this.getManager());
		this.addPage(page);
	}

}
