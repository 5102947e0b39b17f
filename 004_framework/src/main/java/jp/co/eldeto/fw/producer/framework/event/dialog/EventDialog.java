/*
 * Edits an event group's display name, event key and description in a dialog. The constructor
 * takes a copy of the given model, and each text field is bound to that copy through a
 * WidgetWrapper keyed by property name, so typing never touches the original. The copy's values,
 * including its children, are written back to the original only when OK is pressed and validation
 * passes; cancelling leaves the original unchanged. Validation also asks the owning config model
 * whether another group already uses the same name or key.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.common.message.Messages;
import jp.co.eldeto.fw.producer.framework.event.models.EventConfigModel;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EventDialog extends Dialog {

    /**
     * Owner of the edited group, used only for the duplicate checks in validation.
     */
    EventConfigModel parent; 
    EventGroupModel model; 
    EventGroupModel work_model;
    
    public EventDialog(Shell parentShell,EventConfigModel parent, EventGroupModel model) {
        super(parentShell);
        this.parent = parent;
        this.model = model;
        // Working copy that the widgets edit; okPressed updates the original from it.
        this.work_model = (EventGroupModel)model.getCopy();
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        // Two columns, so each row is a label followed by its text field.
        Composite composite = new GridComposite(parent,2,0,0);
        composite.setBackground(parent.getBackground());
        
        Label lblName = new Label(composite, SWT.NONE);
        lblName.setText(Messages.getString("EventDialog.0")); //$NON-NLS-1$
        
        Text txtName = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        // Only the first field gets a width hint; the fields below fill the same column
        // horizontally.
        gridData.widthHint = 300;
        txtName.setLayoutData(gridData);
        new WidgetWrapper(txtName,work_model,"display-name");
 
        Label lblKey = new Label(composite, SWT.NONE);
        lblKey.setText(Messages.getString("EventDialog.1")); //$NON-NLS-1$
         
        Text txtKey = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtKey.setLayoutData(gridData);
        new WidgetWrapper(txtKey,work_model,"event-key");

        Label lblDesc = new Label(composite, SWT.NONE);
        lblDesc.setText(CoreConst.DESC_NAME_LABEL);
         
        Text txtDesc = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtDesc.setLayoutData(gridData);
        new WidgetWrapper(txtDesc,work_model,"description");
        // Empty label placed after the last field, taking one more grid cell.
        new Label(composite, SWT.NONE);
        
        return parent;
    }

    public EventGroupModel getModel() {
        return model;
    }

    @Override
    protected void okPressed() {
        // If validation fails, the base okPressed is skipped, so the dialog stays open with the
        // edits kept.
        if (validation()) {
            model.setDisplayName(work_model.getDisplayName());
            model.setEventKey(work_model.getEventKey());
            model.setDescription(work_model.getDescription());
            // Children are copied back as well, although this dialog does not edit them.
            model.setChildren(work_model.getChildren());
            
            super.okPressed();
        }
    }
    
    private boolean validation(){
        // Name and key must be filled in; isNull gets a label constant and the property name, and
        // a true result rejects the input.
        if (work_model.isNull(FwConst.EVENT_NAME,"display-name")) return false;
        if (work_model.isNull(FwConst.EVENT_KEY,"event-key")) return false;
        
        boolean res = false;
        
        // The original model is passed with the new value so the owner can compare it against its
        // other groups; a match on name or key rejects the input.
        res = parent.containsChildProperty(model, work_model.getDisplayName(), "display-name");
        if (res) return false;
        
        res = parent.containsChildProperty(model, work_model.getEventKey(), "event-key");
        if (res) return false;
        
        return true;
    }
    
    protected void initializeDialogUnits(Control control) {
        super.initializeDialogUnits(control);
    
        // The title is set here because the shell already exists when dialog units are
        // initialized.
        getShell().setText(Messages.getString("EventDialog.2")); //$NON-NLS-1$
    }    
}
