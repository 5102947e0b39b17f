/*
 * Edits a flow model's display name, ID and description in a modal dialog, using the same
 * copy-then-commit pattern. Fields are bound to a working copy. OK validates that the name and ID
 * are non-empty and not already used by another child of the parent template, then copies three
 * properties to the original model.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FlowModelDialog extends Dialog {

    /**
     * Template used for the duplicate name and ID checks. It is hidden by the parameter of the
     * same name in createDialogArea.
     */
    TemplateModel parent;
    FlowModel model;
    FlowModel work_model;
    
    public FlowModelDialog(Shell parentShell, TemplateModel parent, FlowModel model) {
        super(parentShell);
        this.parent = parent;
        this.model = model;
        // Edits go to this copy, so the original stays unchanged until OK succeeds.
        work_model = (FlowModel)model.getCopy();
    }

    /*
     *  (non Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        
        // Two columns: each label sits beside its field, and no button column is needed.
        final Composite composite = new GridComposite(parent, 2, 0, 0);
        composite.setBackground(parent.getBackground());

        final Label lblName = new Label(composite, SWT.NONE);
        lblName.setText(FwConst.FLOW_MODEL_NAME_LABEL);
        final Text txtName = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtName.setLayoutData(gridData);
        // The "display-name" binding is what validation later reads through getName.
        new WidgetWrapper(txtName, work_model, "display-name");
        
        final Label lblPanel = new Label(composite, SWT.NONE);
        lblPanel.setText(FwConst.FLOW_MODEL_ID_LABEL);
        final Text txtLayer = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtLayer.setLayoutData(gridData);
        // The ID field is bound to "flow-model-name", the same key the duplicate check uses.
        new WidgetWrapper(txtLayer, work_model, "flow-model-name");
        
        final Label lblDesc = new Label(composite, SWT.NONE);
        lblDesc.setText(CoreConst.DESC_NAME_LABEL);
        final Text txtDesc = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtDesc.setLayoutData(gridData);
        new WidgetWrapper(txtDesc, work_model, "description");
        
        // Trailing empty label; in a two-column grid it starts a new row below the description.
        new Label(composite, SWT.NONE);
        
        return parent;
    }
    
    /**
     * Returns the original model, which is updated only after a successful OK.
     */
    public FlowModel getModel(){
        return model;
    }
    
    /**
     * Only name, flow and description are copied back. On failed validation the dialog remains
     * open.
     */
    protected void okPressed(){
        if(validation()){
            model.setName(work_model.getName());
            model.setFlow(work_model.getFlow());
            model.setDescription(work_model.getDescription());
            super.okPressed();
        }
    }
    
    /**
     * Checks both fields for emptiness first, then checks the name and the flow ID against the
     * parent template's children.
     */
    private boolean validation() {
        if(work_model.isNull(FwConst.FLOW_MODEL_NAME_LABEL, "display-name")) return false;
        if(work_model.isNull(FwConst.FLOW_MODEL_ID_LABEL, "flow-model-name")) return false;
        if(parent.containsChildProperty(model, work_model.getName(), "display-name")) return false;
        if(parent.containsChildProperty(model, work_model.getFlow(), "flow-model-name")) return false;
        return true;
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FwConst.FLOW_MODEL_DIALOG_TITLE);
        newShell.setImage(FrameworkPlugin.getImage("flow/flow_model.gif"));
    }
}
