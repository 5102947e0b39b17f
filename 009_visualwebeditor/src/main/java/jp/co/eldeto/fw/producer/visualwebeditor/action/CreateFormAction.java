/*
 * Opens the form-creation wizard in a modal dialog over the active shell. The constructor sets the
 * action id and takes the description from the message bundle. It then uses the attribute map that
 * Util.getActionAttribute returns for that id to supply the label and tooltip. run(IAction) hands
 * the editor manager to CreateFormWizard.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateFormWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateFormAction extends AbstractCreateElementAction {
    private AbstractVisualWebEditorManager manager = null;

    public CreateFormAction(){
        String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateFormAction";
        this.setDescription(( ImartMessages.getString("designer.dialog.createForm.wizardPage.description")));
        this.setId(id);

        // The map is untyped here, so each value is cast to String; a key absent from the map
        // yields a null label or tooltip.
        HashMap map = Util.getActionAttribute(id);

        this.setText((String)map.get("label"));

        this.setToolTipText((String)map.get("tooltip"));

    }

    public void run(IAction action) {
        CreateFormWizard wizard = new CreateFormWizard(getManager());
        WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(),wizard);
        // WizardDialog blocks on open, so run(IAction) returns only after the wizard is finished
        // or cancelled.
        dialog.open();
    }
    
    /**
     * The no-argument run does nothing; only run(IAction) opens the wizard.
     */
    public void run() {

    }

}
