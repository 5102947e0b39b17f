/*
 * Edits an event factory definition: its name, its implementing class and its list of parameters.
 * As in the group dialog, the constructor takes a copy of the model, and the text fields, the
 * class chooser and the parameter table all work on that copy. The add and delete buttons change
 * the copy's children and reload the table from them. OK runs validation and writes name, class
 * and children back to the original only if it passes, so cancelling discards every change.
 * Validation rejects an empty name or class, a name or class already used by another child of the
 * parent tree, and duplicate parameter properties.
 */
package jp.co.eldeto.fw.producer.framework.event.dialog;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.core.util.CommonDialog;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;
import jp.co.eldeto.fw.producer.framework.event.models.EventFactoryModel;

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

public class EventFactoryDescriptionDialog extends Dialog {

    /**
     * Tree whose other children are checked for a duplicate factory name or class.
     */
    TreeModel parent;
    EventFactoryModel model;
    EventFactoryModel work_model;

    /**
     * Table that shows the working copy's parameters; it is reloaded after each add or delete.
     */
    ParameterTableViewer paramViewer;

    public EventFactoryDescriptionDialog(Shell parentShell, TreeModel parent, EventFactoryModel model) {
        super(parentShell);
        this.model = model;
        this.parent = parent;
        this.work_model = (EventFactoryModel) model.getCopy();
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        // Three columns per row: a label, a field, and a button or filler.
        Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());

        // 名称
        Label lblName = new Label(composite, SWT.NONE);
        lblName.setText(Messages.getString("EventFactoryDescriptionDialog.0")); //$NON-NLS-1$

        Text txtName = new Text(composite, SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 300;
        txtName.setLayoutData(gridData);
        new WidgetWrapper(txtName, work_model, "factory-name");

        // Filler for the third column, because the name row has no button.
        new Label(composite, SWT.NONE);

        // 実装クラス
        Label lblHandler = new Label(composite, SWT.NONE);
        lblHandler.setText(Messages.getString("EventFactoryDescriptionDialog.1")); //$NON-NLS-1$

        // Read-only, so the class can only be set through the selection button next to it.
        Text txtHandler = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtHandler.setLayoutData(gridData);
        new WidgetWrapper(txtHandler, work_model, "factory-class");

        Button btnHandler = new Button(composite, SWT.PUSH);
        btnHandler.setText(CoreConst.MB_SELECT);
        btnHandler.addSelectionListener(new ControlSelectionListener(txtHandler) {
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                Text txtHandler = (Text)ctrl;
                // Descriptor passed to the class chooser; the interface and super type set on it
                // below go to the chooser with it.
                ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
                cpd.setInterfaces("jp.co.eldeto.framework.base.event.EventListenerFactory");//$NON-NLS-1$
                cpd.setSuperType("jp.co.eldeto.framework.base.event.EventListenerFactory");//$NON-NLS-1$
                // The chooser gets this dialog's shell as its parent.
                ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(EventFactoryDescriptionDialog.this.getShell(), cpd);
                // The chooser opens with the current class name, and its return value replaces the
                // field's text.
                txtHandler.setText(dialog.open(txtHandler.getText()));
           }
        });

        // パラメータ
        Label lblPram = new Label(composite, SWT.NONE);
        lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);

        gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        // Keeps the label at the top of the tall table row instead of centring it.
        lblPram.setLayoutData(gridData);

        Composite viewerComposite = new Composite(composite, SWT.NONE);
        viewerComposite.setLayout(new FillLayout());
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 400;
        gridData.heightHint = 150;
        viewerComposite.setLayoutData(gridData);
        paramViewer = new ParameterTableViewer(viewerComposite);
        paramViewer.setInput(work_model.getChildren());

        // Single-column grid in the third cell, which stacks the add and delete buttons.
        Composite buttonGroup = new GridComposite(composite, 1, 0, 0);
        buttonGroup.setBackground(composite.getBackground());

        Button btnNew = new Button(buttonGroup, SWT.PUSH);
        btnNew.setText(CoreConst.MB_ADD);
        btnNew.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                createParameterAction();
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        Button btnDel = new Button(buttonGroup, SWT.PUSH);
        btnDel.setText(CoreConst.MB_DELETE);
        btnDel.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                removeParameterAction();
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        return parent;
    }

    /**
     * 引数追加操作処理
     */
    protected void createParameterAction() {
        // Each new parameter starts with fixed placeholder name, key and description for the user
        // to change.
        ParameterModel param = new ParameterModel();
        param.setName("param");
        param.setKey("key");
        param.setDescription("description");
        work_model.addChild(param);
        // Input is set again so the table shows the new child.
        paramViewer.setInput(work_model.getChildren());
    }

    /**
     * 引数削除操作処理
     */
    protected void removeParameterAction() {
        // Nothing happens when no row is selected; otherwise only the first selected parameter is
        // removed, and only after the user confirms by its name.
        if (!paramViewer.getSelection().isEmpty()) {
            ParameterModel item = (ParameterModel) ((IStructuredSelection) paramViewer.getSelection()).getFirstElement();

            boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());

            if (res) {
                // The parameter is removed from its parent, then the table is reloaded from the
                // working copy.
                item.remove();
                paramViewer.setInput(work_model.getChildren());
            }
        }
    }

    /**
     * eventFactoryModel を返します。
     * 
     * @return eventFactoryModel
     */
    public EventFactoryModel getModel() {
        return model;
    }

    /**
     * ＯＫボタン押下時の処理です。
     */
    protected void okPressed() {
        // On failed validation the base okPressed is not called and the dialog stays open.
        if (validation()) {
            model.setFactoryName(work_model.getFactoryName());
            model.setFactoryClass(work_model.getFactoryClass());
            model.setChildren(work_model.getChildren());

            super.okPressed();
        }
    }

    /**
     * モデルのバリデーションを行います。
     * 
     * @return バリデーションで問題がない場合は true
     */
    private boolean validation() {
        // The checks run in order and the first failure returns false; both required fields are
        // checked before any duplicate check.
        if (work_model.isNull(Messages.getString("EventFactoryDescriptionDialog.9"), "factory-name")) return false; //$NON-NLS-1$
        if (work_model.isNull(Messages.getString("EventFactoryDescriptionDialog.10"), "factory-class")) return false; //$NON-NLS-1$

        boolean res = false;

        // The original model is passed with the new value so the parent can compare it against its
        // other children.
        res = parent.containsChildProperty(model, work_model.getFactoryName(), "factory-name");
        if (res) return false;

        res = parent.containsChildProperty(model, work_model.getFactoryClass(), "factory-class");
        if (res) return false;

        // Two parameters that share a "name" value, or a "param-name" value, also reject the
        // input.
        res = work_model.duplicateChildProperty(ParameterModel.class, "name");
        if (res) return false;
        
        res = work_model.duplicateChildProperty(ParameterModel.class, "param-name");
        if (res) return false;
        
        return true;
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);

        // The title and icon come from the shell configuration rather than the dialog area.
        newShell.setText(Messages.getString("EventFactoryDescriptionDialog.11")); //$NON-NLS-1$
        newShell.setImage(FrameworkPlugin.getImage("event/std_factory16.gif")); //$NON-NLS-1$
    }
}
