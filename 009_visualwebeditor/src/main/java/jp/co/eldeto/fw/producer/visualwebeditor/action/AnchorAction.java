/*
 * Toolbar action that opens the anchor-insertion wizard for the current editor manager in a modal
 * dialog. The constructor gives it a fixed id, a label from the message bundle and a description
 * from the designer UI message class. Any exception raised while building or showing the wizard is
 * printed and not rethrown.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.AnchorWizard;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

public class AnchorAction
    extends AbstractCreateElementAction {

  private AbstractVisualWebEditorManager manager;
  private StringDialogField textName;
  private StringDialogField textValue;
  private StringDialogField textSize;
  private ComboDialogField textType;
  private Button changebutton;
  private FontData[] chosenFont;
  private int fontheight;
  private String fontname;
  private int fontstyle;
  private String hexVal;

  public AnchorAction() {
    String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.AnchorAction";
    setId(id);

    Util.getActionAttribute(id);

    setText(ImartMessages.getString("designer.dialog.AnchorAction.Text"));

    setDescription(IMartDesignerUIMessages.designer_AnchorAction_ToolTips);
  }

  /**
   * The wizard receives the manager from the base class; WizardDialog.open blocks until the user
   * finishes or cancels, and any element insertion is done by the wizard.
   */
  public void run(IAction arg0) {
    try {

      AnchorWizard wizard = new AnchorWizard(
          getManager());
      WizardDialog dialog = new WizardDialog(Display.
          getDefault().getActiveShell(), wizard);
      dialog.open();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Left empty; the action's behaviour lives in run(IAction).
   */
  public void run() {
  }
}
