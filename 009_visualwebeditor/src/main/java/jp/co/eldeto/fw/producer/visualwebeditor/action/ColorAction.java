/*
 * Colour action that opens the colour wizard on the current designer and then copies whatever the
 * wizard changed into the source document. The designer HTML is captured before and after the
 * modal dialog, and the pair is handed to Util.exchange. Exceptions are printed, not rethrown.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.ColorWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class ColorAction extends AbstractCreateElementAction {

	public ColorAction() {
		super();
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.toolBar.ColorAction";
		setId(id);		
		Util.getActionAttribute(id);
		setText(ImartMessages.getString("designer.dialog.Color.description"));
		setToolTipText(ImartMessages.getString("designer.dialog.Color.title"));
		setDescription(ImartMessages.getString("designer.dialog.Color.Description"));
	}

	public void run(IAction arg0) {

	    try {
	        
	        WebBrowser browser = this.getManager().getDesigner().getBrowser();
	        
	   		// Taken before the dialog opens; WizardDialog.open blocks until the dialog closes, so
	   		// newHtml reflects any edits the wizard made in the designer.
	   		String oldHtml = browser.getHtmlInDesigner();	        
			ColorWizard wizard = new ColorWizard(getManager());
			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.open();
			
	   		String newHtml = browser.getHtmlInDesigner();
			
			// Util.exchange receives both snapshots even when the wizard was cancelled and nothing
			// changed.
			Util.exchange(getManager(), oldHtml, newHtml);
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Left empty; the action runs through run(IAction).
	 */
	public void run() {
	}

}
