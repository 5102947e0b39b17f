/*
 * Shows a modal form for one validator: an editable name, a read-only class field and a parameter
 * table. The constructor copies the given model into work_model, and every widget is built against
 * that copy. When OK is pressed, okPressed runs validation and, only if it passes, copies name,
 * validator and children from the copy back to the original model before closing. Cancel leaves
 * the original untouched, and getModel returns the original either way.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.ValidatorModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Validatorの詳細編集のダイアログです。
 */
public class ValidatorDialog extends Dialog {
    /** 編集対象のモデル */
    ValidatorModel model;

    /** 編集作業用のモデル */
    ValidatorModel work_model;

    /** ViewerControl */
    ParameterTableViewer paramViewer;

    /**
     * ValidatorDialog のインスタンスを生成します。<br>
     *
     * @param parentShell 親シェル
     * @param valModel ValidatorModel
     */
    public ValidatorDialog(Shell parentShell, ValidatorModel valModel) {
        super(parentShell);
        // A null argument is replaced by a fresh model, so the dialog can also create a validator;
        // getModel then returns that new instance.
        if(valModel == null) valModel = new ValidatorModel();
        model = valModel;
        // All editing happens on this copy so that Cancel discards it; only okPressed writes
        // values back into model.
        work_model = (ValidatorModel) model.getCopy();
    }

    /**
     * @see Dialog#createDialogArea(Composite)
     */
    protected Control createDialogArea(Composite parent) {
        parent = (Composite) super.createDialogArea(parent);
        // Two columns, so each label and its control share one row.
        Composite composite = new GridComposite(parent,2,0,0);
        composite.setBackground(parent.getBackground());

        Label lblName = new Label(composite,SWT.NONE);
        lblName.setText(Messages.getString("ValidatorDialog.0")); //$NON-NLS-1$
        Text txtName = new Text(composite,SWT.BORDER);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtName.setLayoutData(gridData);
        // The wrapper is not kept; it is created with the text field, the working model and the
        // "validator-name" key, so the field works on the copy rather than on model.
        new WidgetWrapper(txtName,work_model,"validator-name"); //$NON-NLS-1$

        Label lblClass = new Label(composite,SWT.NONE);
        lblClass.setText(FwConst.VALIDATOR_CLASS_LABEL);
        // READ_ONLY shows the class without letting the user type it here.
        Text txtClass = new Text(composite,SWT.BORDER | SWT.READ_ONLY);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtClass.setLayoutData(gridData);
        new WidgetWrapper(txtClass,work_model,"validator-class"); //$NON-NLS-1$

        Label lblPram = new Label(composite,SWT.NONE);
        lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
        // VERTICAL_ALIGN_BEGINNING keeps the label at the top of its row beside the tall table.
        gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        lblPram.setLayoutData(gridData);

        Composite viewerComposite = new Composite(composite,SWT.NONE);
        viewerComposite.setLayout(new FillLayout());
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        // Size hints of 400 by 150 pixels give the parameter table its starting size inside the
        // FillLayout composite.
        gridData.widthHint = 400;
        gridData.heightHint = 150;
        viewerComposite.setLayoutData(gridData);
        paramViewer = new ParameterTableViewer(viewerComposite);
        paramViewer.setShowName(true);
        paramViewer.setShowKey(true);
        paramViewer.setShowKind(false);
        paramViewer.setShowValue(true);
        paramViewer.setShowDesc(true);
        // Name and key are shown but fixed; only value and description can be changed, and kind is
        // hidden.
        paramViewer.setEditName(false);
        paramViewer.setEditKey(false);
        paramViewer.setEditKind(false);
        paramViewer.setEditValue(true);
        paramViewer.setEditDesc(true);
        // The table works on the copy's children, so parameter edits are also lost on Cancel.
        paramViewer.setInput(work_model.getChildren());

        return parent;
    }

    /**
     * ValidatorModel を取得します。<br>
     *
     * @return ValidatorModel
     */
    public ValidatorModel getModel() {
        return model;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    protected void okPressed() {
        // If validation fails the dialog stays open with the user's input, and nothing is written
        // back.
        if(validation()) {
            model.setName(work_model.getName());
            model.setValidator(work_model.getValidator());
            model.setChildren(work_model.getChildren());
            super.okPressed();
        }
    }

    /**
     * 入力値をチェックします。<br>
     * @return Boolean 入力値の正当性判定
     */
    private boolean validation() {
        // Rejects the input when two ParameterModel children share the same "param-name" value.
        if(work_model.duplicateChildProperty(ParameterModel.class, "param-name")) return false; //$NON-NLS-1$
        return true;
    }

    /**
     * @see org.eclipse.jface.window.Window#configureShell(Shell)
     */
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FwConst.VALIDATOR_DIALOG_TITLE);
    }
}
