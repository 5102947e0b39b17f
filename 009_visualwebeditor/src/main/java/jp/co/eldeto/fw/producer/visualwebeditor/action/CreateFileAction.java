/*
 * Action that opens the file-creation wizard for the current editor manager in a modal dialog. The
 * id is fixed, the label and tooltip come from the attribute map that Util returns for that id,
 * and the description comes from the message bundle.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateFileWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateFileAction
    extends AbstractCreateElementAction {
    
  private AbstractVisualWebEditorManager manager;

  public CreateFileAction() {
    super();

    String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateFileAction";
    setId( id );

    // Text and tooltip are taken from the "label" and "tooltip" entries of the map looked up by
    // this id.
    HashMap<String,String> map = Util.getActionAttribute( id );

    setText(map.get("label"));

    setToolTipText(map.get("tooltip"));

    setDescription(ImartMessages.getString("designer.dialog.createFileWizardPage.description"));
  }

  /**
   * The dialog blocks until it is closed; exceptions from creating or opening the wizard are
   * printed, and the action returns normally.
   */
  public void run(IAction arg0) {

    try {
        CreateFileWizard wizard = new CreateFileWizard( this.getManager() );
      WizardDialog dialog = new WizardDialog(Display. getDefault().getActiveShell(), wizard);
      dialog.open();

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Left empty; the action runs through run(IAction).
   */
  public void run() {
  }
}
