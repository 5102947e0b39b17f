/*
 * Action that opens the button-creation wizard for the current editor manager in a modal dialog.
 * Its id and description come from the message bundle, while the label and tooltip come from the
 * attribute map that Util returns for that id.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateButtonWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateButtonAction
    extends AbstractCreateElementAction {
  
  private AbstractVisualWebEditorManager manager;

  public CreateButtonAction() {
    String id = ImartMessages.getString("designer.dialog.CreateButtonAction.ID");
    setDescription(ImartMessages.getString("designer.dialog.createButton.description"));
    setId(id);

    // The label and tooltip are read under the keys "label" and "tooltip" from the map looked up
    // by this action's id.
    HashMap<String,String> map = Util.getActionAttribute(id);

    setText(map.get("label"));

    setToolTipText(map.get("tooltip"));

  }

  /**
   * Left empty; the action runs through run(IAction).
   */
  public void run() {
  }

  /**
   * There is no try/catch here, so an exception from building or opening the wizard reaches the
   * caller, unlike the checkbox and file actions.
   */
  public void run(IAction arg0) {
	    
      CreateButtonWizard wizard = new CreateButtonWizard(this.getManager());
      WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
      dialog.open();
  }
}
