/*
 * Opens the image-button wizard modally. The constructor sets the description, a fixed id, and the
 * label and tooltip read from the attribute map for that id. run(IAction) builds
 * CreateImageButtonWizard from the editor manager plus the active editor's input, then shows it
 * over the active shell.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImageButtonWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class CreateImageButtonAction extends AbstractCreateElementAction {
    public CreateImageButtonAction(){
        this.setDescription((ImartMessages.getString("designer.dialog.createImageButton.description")));

        String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.CreateImageButtonAction";

        this.setId(id);
        
        // The untyped map forces the String casts below; a missing key simply leaves the label or
        // tooltip null.
        HashMap map = Util.getActionAttribute(id);

        this.setText((String)map.get("label"));

        this.setToolTipText((String)map.get("tooltip"));

    }

    public void run(IAction action) {
        // An active editor is a precondition, since its input is read without checking
        // getActiveEditor() for null.
        CreateImageButtonWizard wizard = new CreateImageButtonWizard(getManager(),
                getActiveEditor().getEditorInput());
        WizardDialog dialog = new WizardDialog(Display.getDefault()
                .getActiveShell(), wizard);
        dialog.open();
    }
    
    public void run() {

    }

}
