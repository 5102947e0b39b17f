/*
 * Action that opens the checkbox-creation wizard for the current editor manager in a modal dialog.
 * It uses a fixed id, a description from the message bundle, and a label and tooltip from the
 * attribute map that Util returns for that id.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateCheckboxWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateCheckboxAction
    extends AbstractCreateElementAction {
        
  private AbstractVisualWebEditorManager manager;

  public CreateCheckboxAction() {
    String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateCheckboxAction";

    setDescription( ImartMessages.getString( "designer.dialog.checkboxWizardPage.Description" ));
    setId(id);

    // The map is keyed by the action id, and the "label" and "tooltip" entries become the action's
    // text and tooltip.
    HashMap<String,String> map = Util.getActionAttribute(id);

    setText(map.get("label"));

    setToolTipText(map.get("tooltip"));

  }

  /**
   * The wizard does the element creation; any exception while building or showing it is printed,
   * and the action returns normally.
   */
  public void run(IAction arg0) {
        
        try {
            
           CreateCheckboxWizard wizard = new CreateCheckboxWizard(getManager());
		   WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
		   dialog.open();
        } catch(Exception e) {
			e.printStackTrace();
		}
  }

  /**
   * Left empty; the action runs through run(IAction).
   */
  public void run() {
  }
}
