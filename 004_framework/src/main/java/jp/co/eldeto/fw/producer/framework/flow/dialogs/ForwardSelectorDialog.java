/*
 * Edits a forward selector: its selector class and a table of parameters. Edits are made on a
 * working copy. Adding and deleting parameters changes the copy's children and refreshes the table
 * each time. OK rejects duplicate parameter names, then copies the selector and children onto the
 * original. getModel hands back the working copy, which the cell editor takes as its new value.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardSelectorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ForwardSelectorDialog extends Dialog {

    ForwardMappingModel parent;
    ForwardSelectorModel model;
    ForwardSelectorModel work_model;
    
    /**
     * Table showing the working copy's ParameterModel children by key, kind and value. Name and
     * description columns are hidden.
     */
    ParameterTableViewer paramViewer;
    
    public ForwardSelectorDialog(Shell parentShell, ForwardMappingModel parent, ForwardSelectorModel model) {
        super(parentShell);
        this.parent = parent;
        // A null model is replaced by an empty selector, so a property with no selector yet can
        // still be edited.
        if(model == null) model = new ForwardSelectorModel();
        this.model = model;
        work_model = (ForwardSelectorModel)model.getCopy();
    }

    /*
     *  (non Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        
        // Three columns: a label, a main control, and a third cell for the Select button or the
        // button group.
        final Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());

        final Label lblClass = new Label(composite, SWT.NONE);
        lblClass.setText(FwConst.FORWARD_SELECTOR_CLASS_LABEL);
        // Read-only, so the class can be set only through the Select button.
        final Text txtClass = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtClass.setLayoutData(gridData);
        new WidgetWrapper(txtClass, work_model, "forward-selector-class");

        final Button btnClass = new Button(composite, SWT.PUSH);
        btnClass.setText(CoreConst.MB_SELECT);
        btnClass.addSelectionListener(new ControlSelectionListener(txtClass) {
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                Text txtClass = (Text)ctrl;
                // The descriptor's owner is the anonymous listener itself, and its id and name are
                // empty. Only the super type and interfaces restrict the class choice.
                ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this,"","");
                cpd.setSuperType(FwConst.FORWARD_SELECTOR_SUPER_TYPE);
                cpd.setInterfaces(FwConst.FORWARD_SELECTOR_INTERFACE_CLASS);
                ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(),cpd);
                // The dialog opens with the current class text, and its result replaces that text.
                txtClass.setText(dialog.open(txtClass.getText()));
            }
        });        

        final Label lblPram = new Label(composite, SWT.NONE);
        lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
        // Top-aligned so the label stays level with the first table row.
        gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        lblPram.setLayoutData(gridData);
        
        // FillLayout container with a 400 by 150 size hint, so the table keeps a fixed preferred
        // size inside the grid.
        final Composite viewerComposite = new Composite(composite, SWT.NONE);
        viewerComposite.setLayout(new FillLayout());
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 400;
        gridData.heightHint = 150;
        viewerComposite.setLayoutData(gridData);

        paramViewer = new ParameterTableViewer(viewerComposite);
        paramViewer.setShowName(false);
        paramViewer.setShowKey(true);
        paramViewer.setShowKind(true);
        paramViewer.setShowValue(true);
        paramViewer.setShowDesc(false);
        paramViewer.setInput(work_model.getChildren());
        
        // Add and Delete buttons are stacked in one column in the third cell.
        final Composite buttonGroup = new GridComposite(composite, 1, 0, 0);
        buttonGroup.setBackground(composite.getBackground());
        
        final Button btnNew = new Button(buttonGroup, SWT.PUSH);
        btnNew.setText(CoreConst.MB_ADD);
        btnNew.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                createParameterAction();
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        
        final Button btnDel = new Button(buttonGroup, SWT.PUSH);
        btnDel.setText(CoreConst.MB_DELETE);
        btnDel.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e) {
                removeParameterAction();
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        
        return parent;
    }
    
    
    /**
     * Adds a parameter whose key is "key", then resets the table input so the new row appears. Two
     * clicks add two rows with the same key.
     */
    protected void createParameterAction() {
        ParameterModel param = new ParameterModel();
        param.setKey("key");
        work_model.addChild(param);
        paramViewer.setInput(work_model.getChildren());
    }

    /**
     * Does nothing with an empty selection. With several rows selected, only the first one is
     * offered for deletion.
     */
    protected void removeParameterAction() {
        if(!paramViewer.getSelection().isEmpty()){
            ParameterModel item = 
                (ParameterModel)((IStructuredSelection)paramViewer.getSelection()).getFirstElement();

            boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
            // Declining the confirmation leaves the parameter in place.
            if(!res) return;
            
            item.remove();

            // Resets the input from the working copy's children after the removal.
            paramViewer.setInput(work_model.getChildren());
        }        
    }


    /**
     * Returns the working copy, not the original. After a successful OK both hold the same
     * selector and children.
     */
    public ForwardSelectorModel getModel() {
        return work_model;
    }
    
    /**
     * When validation fails, super.okPressed is skipped and the dialog stays open.
     */
    protected void okPressed() {
        if(validation()){
            model.setForwardSelector(work_model.getForwardSelector());
            model.setChildren(work_model.getChildren());
            super.okPressed();
        }
    }
    
    /**
     * Fails when two ParameterModel children share the same "param-name" value.
     */
    private boolean validation() {
        if(work_model.duplicateChildProperty(ParameterModel.class, "param-name")) return false;
        return true;
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FwConst.FORWARD_SELECTOR_DIALOG_TITLE);
    }
}
