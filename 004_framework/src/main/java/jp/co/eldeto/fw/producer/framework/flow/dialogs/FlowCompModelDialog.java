/*
 * Edits a flow component in a modal dialog. The dialog binds its text fields to a working copy of
 * the model and writes that copy's values back to the original only when OK passes validation. The
 * Select button opens a template selection dialog that is filtered to FlowModel objects, and the
 * chosen flow model is stored on the copy. Validation rejects an empty display name or component
 * ID, and any value that a child of the parent template already holds. Cancel never calls the
 * original model's setters.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.dialogs.TemplatesSelectionDialog;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FlowCompModelDialog extends Dialog {

    /**
     * Template whose children are searched for clashing names and IDs. Inside createDialogArea
     * this field is hidden by the parameter of the same name.
     */
    TemplateModel parent;
    FlowCompModel model;
    /**
     * Every widget and the Select button edit only this copy. Its values reach model only through
     * okPressed.
     */
    FlowCompModel work_model;
    
    public FlowCompModelDialog(Shell parentShell, TemplateModel parent, FlowCompModel model) {
        super(parentShell);
        this.parent = parent;
        this.model = model;
        // The model must be non-null here, since getCopy is called on it at once.
        work_model = (FlowCompModel)model.getCopy();
    }

    /**
     * Returns the chosen FlowModel, or null when the user cancels or when the result is not a
     * FlowModel. The filter, the label provider and addValidation all name FlowModel, so only flow
     * models are listed and accepted.
     */
    private FlowModel selectionFlowModel(){
        TemplatesSelectionDialog dialog = new TemplatesSelectionDialog(
            getShell());
        dialog.setTitle(
            FwConst.FLOW_MODEL_LIST_LABEL);
        dialog.setImage(
            FrameworkPlugin.getImage("flow/flow_model.gif"));
        
        dialog.getFilter()
              .addInstance(FlowModel.class);
        dialog.getLabelProvider()
              .add(
                  FlowModel.class,
                  FrameworkPlugin.getImage("flow/flow_model.gif"),
                  "label");
        dialog.addValidation(FlowModel.class);
        int response = dialog.open();
        
        // The response and the type are both checked, so the cast on the next line cannot fail.
        if ((response == Window.OK) && (dialog.getResult() instanceof FlowModel)) {
            return (FlowModel)dialog.getResult();
        }else{
            return null;
        }
        
    }
    
    
    /*
     *  (non Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        // After this line, parent is the dialog area composite, not the TemplateModel field.
        parent = (Composite) super.createDialogArea(parent);
        
        // Three columns per row: a label, a field, and a third cell that holds either a button or
        // an empty filler label. The filler keeps each following label in the first column.
        final Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());

        final Label lblName = new Label(composite, SWT.NONE);
        lblName.setText(FwConst.FLOW_COMP_NAME_LABEL);
        final Text txtName = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtName.setLayoutData(gridData);
        new WidgetWrapper(txtName, work_model, "display-name");
        
        // Filler for the third column of the name row.
        new Label(composite, SWT.NONE);
        
        final Label lblPanel = new Label(composite, SWT.NONE);
        lblPanel.setText(FwConst.FLOW_COMP_ID_LABEL);
        final Text txtLayer = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtLayer.setLayoutData(gridData);
        new WidgetWrapper(txtLayer, work_model, "flow-component-name");
        
        new Label(composite, SWT.NONE);
        
        final Label lblFlowModel = new Label(composite, SWT.NONE);
        lblFlowModel.setText(FwConst.FLOW_MODEL_TITLE);
        // The field is read-only, so the flow model can change only through the Select button. It
        // is bound to the "flow-model-label" property of the copy.
        final Text txtFlowModel = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtFlowModel.setLayoutData(gridData);
        new WidgetWrapper(txtFlowModel, work_model, "flow-model-label");
        final Button btnFlowModel = new Button(composite, SWT.PUSH | SWT.FLAT);
        btnFlowModel.setText(CoreConst.MB_SELECT);
        // ControlSelectionListener hands txtFlowModel back as ctrl. This lets the action update
        // the field it belongs to.
        btnFlowModel.addSelectionListener(new ControlSelectionListener(txtFlowModel){
            public void widgetSelected(Object ctrl, SelectionEvent e){
                selectFlowModelAction((Text)ctrl);
            }
        });

        final Label lblDesc = new Label(composite, SWT.NONE);
        lblDesc.setText(CoreConst.DESC_NAME_LABEL);
        final Text txtDesc = new Text(composite, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtDesc.setLayoutData(gridData);
        new WidgetWrapper(txtDesc, work_model, "description");
        
        new Label(composite, SWT.NONE);
        
        return parent;
    }
    
    /**
     * On cancel nothing changes. On a selection, the copy gets the flow model and the field shows
     * its full name directly.
     */
    protected void selectFlowModelAction(Text text) {
        FlowModel flowModel = selectionFlowModel();
        if(flowModel != null){
            work_model.setFlowModel(flowModel);
            text.setText(flowModel.getFullName());
        }
    }

    /**
     * Returns the original model. It holds the edited values only after an accepted OK.
     */
    public FlowCompModel getModel(){
        return model;
    }
    
    /**
     * When validation fails, super.okPressed is not reached and the dialog stays open.
     */
    protected void okPressed(){
        if(validation()){
            // Copies five properties: name, comp, application, flow and description. A property
            // not listed here is not carried over from the copy.
            model.setName(work_model.getName());
            model.setComp(work_model.getComp());
            model.setApplication(work_model.getApplication());
            model.setFlow(work_model.getFlow());
            model.setDescription(work_model.getDescription());
            super.okPressed();
        }
    }
    
    /**
     * Runs the checks in order: empty name, empty ID, then a duplicate name or ID among the
     * template's children. The original model is passed along with each value.
     */
    private boolean validation() {
        if(work_model.isNull(FwConst.FLOW_COMP_NAME_LABEL, "display-name")) return false;
        if(work_model.isNull(FwConst.FLOW_COMP_ID_LABEL, "flow-component-name")) return false;
        if(parent.containsChildProperty(model, work_model.getName(), "display-name")) return false;
        if(parent.containsChildProperty(model, work_model.getComp(), "flow-component-name")) return false;
        return true;
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FwConst.FLOW_COMP_DIALOG_TITLE);
        newShell.setImage(FrameworkPlugin.getImage("flow/flow.gif"));
    }
}
