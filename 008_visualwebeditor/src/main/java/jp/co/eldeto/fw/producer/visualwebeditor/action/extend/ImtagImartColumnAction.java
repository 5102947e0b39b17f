/*
 * Editor action that opens a wizard for inserting a column element, seeded with the markup
 * currently selected in the design view. run(IAction) runs only in the design editor. It focuses
 * the designer's browser, reads the selected HTML and passes that string with the manager to the
 * wizard.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action.extend;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.elementAction.util.ImartTagMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImtagColumnWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * カラムエレメント挿入アクション
 * 
 */
public class ImtagImartColumnAction extends AbstractCreateElementAction{

	public ImtagImartColumnAction(){
		setDescription(ImartTagMessages.imtagColumnWizard_WindwoDescription);
		setText(ImartTagMessages.imtagColumnWizard_WindowTitle);
		setToolTipText(ImartTagMessages.imtagColumnWizard_WindwoDescription);
	}

	@Override
	public void run(IAction action) {
		// isDesignEditor() gates the action, so outside the design editor nothing happens.
		if(!super.isDesignEditor()){
			return;
		}
		
		// Focus and the selection read both go through the browser returned by the manager's
		// designer. The selection string is handed to the wizard as returned.
		getManager().getDesigner().getBrowser().focus();
		String selectionHTML = getManager().getDesigner().getBrowser().getSelectionHTML();
		CreateImtagColumnWizard imtagColumnWizard = new CreateImtagColumnWizard(this.getManager(), selectionHTML);
		// The dialog is parented to the active shell, and open() waits until the wizard closes.
		WizardDialog wizard = new WizardDialog(Display.getDefault().getActiveShell(), imtagColumnWizard);
		wizard.open();
	}

	@Override
	public void run() {
		
	}
}
