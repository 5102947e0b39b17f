/*
 * Opens the font wizard, but only while the design editor is active. The constructor sets the
 * description from the bundle and a toolbar id, then takes the label and tooltip from the
 * attribute map for that id. run(IAction) returns early outside the design view. Otherwise it
 * builds FontWizard from the editor manager and shows it modally over the active shell. Any
 * exception raised there is printed and dropped.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.action;

import java.util.HashMap;

import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.ImartMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.FontWizard;

import org.eclipse.jdt.internal.ui.wizards.dialogfields.ComboDialogField;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.StringDialogField;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

public class FontAction extends AbstractCreateElementAction {

    private StringDialogField textName;

    private StringDialogField textValue;

    private StringDialogField textSize;

    private ComboDialogField textType;

    private Button changebutton;

    private FontData chosenFont[];

    private int fontheight;

    private String fontname;

    private int fontstyle;

    private String hexVal;

    public FontAction() {
        setDescription((ImartMessages.getString("designer.dialog.FontWizardPage.description")));
        String id = "jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.toolBar.FontAction";
        this.setId(id);
        HashMap<String, String> map = Util.getActionAttribute(id);

        this.setText(map.get("label"));

        this.setToolTipText(map.get("tooltip"));
    }

    public void run(IAction action) {
        // Outside the design view the action silently does nothing, so no wizard appears from the
        // source editor.
        if (!super.isDesignEditor()) {
            return;
        }
        try {
            // Construction and display share one try block; a failure in either leaves only a
            // printed stack trace.
            FontWizard wizard = new FontWizard(getManager());
            WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
            dialog.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
    }
}
