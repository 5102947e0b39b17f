/*
 * Edits the view converter used on system errors: a converter class chosen through a class
 * selection dialog, plus a list of parameter models passed to it. All work is done on a copy of
 * the given model. The class field is tied to the copy through WidgetWrapper, and the parameter
 * table shows the copy's children and is reloaded after each add or delete. OK copies the
 * converter and the parameter list back into the original only when no two parameters share a
 * name; otherwise the dialog stays open.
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
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.SysErrorConverterModel;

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

/**
 * システムエラー時ビューコンバータ情報編集ダイアログ。
 */
public class SysErrorViewConverterDialog extends Dialog {

    /** 編集元の親モデル。 */
    ActionMappingWire parent;
    /** 編集対象のモデル。 */
    SysErrorConverterModel model;
    /** 編集作業中のモデル。 */
    SysErrorConverterModel work_model;
    /** パラメータ表示テーブル */
    ParameterTableViewer paramViewer;

    /**
     * コンストラクタ。
     * <P>
     * 編集元の情報をコピーして編集する。
     * </P>
     * @param parentShell 親シェル
     * @param parent 編集元の親モデル
     * @param model 編集元モデル
     */
    public SysErrorViewConverterDialog(Shell parentShell, ActionMappingWire parent, SysErrorConverterModel model) {
        super(parentShell);
        this.parent = parent;
        // A null model, as from a cell with no value yet, is replaced by an empty
        // SysErrorConverterModel, so the copy and okPressed always have an object.
        if(model == null) {
            model = new SysErrorConverterModel();
        }
        this.model = model;
        // The table, buttons and class field all change this copy; the original changes only in
        // okPressed.
        this.work_model = (SysErrorConverterModel)model.getCopy();
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        parent = (Composite) super.createDialogArea(parent);
        // Three columns: the first row holds the label, the class field and its select button; the
        // second holds the label, the table and a stack of Add and Delete buttons.
        Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());

        // ビューコンバータークラス
        Label lblClass = new Label(composite, SWT.NONE);
        lblClass.setText(FwConst.SYS_ERR_VIEW_CONVERTER_CLASS_LABEL);

        Text txtClass = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtClass.setLayoutData(gridData);

        // ウィジットラッパークラスにより、表示の同期を行う
        new WidgetWrapper(txtClass, work_model,
                "view-converter-class");

        Button btnClass = new Button(composite, SWT.PUSH);
        btnClass.setText(CoreConst.MB_SELECT);
        // ControlSelectionListener passes back the text field it was built with as ctrl, so the
        // handler updates that same field.
        btnClass.addSelectionListener(
                new ControlSelectionListener(txtClass) {
                    @Override
                    public void widgetSelected(Object ctrl, SelectionEvent e) {
                        Text txtClass = (Text)ctrl;
    
                        // A converter class must extend VIEW_CONVERTER_SUPER_TYPE and implement
                        // VIEW_CONVERTER_INTERFACE_CLASS, both from FwConst.
                        ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
                        cpd.setSuperType(FwConst.VIEW_CONVERTER_SUPER_TYPE);
                        cpd.setInterfaces(FwConst.VIEW_CONVERTER_INTERFACE_CLASS);
    
                        ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);
    
                        // The selection dialog opens on the current class name, and its return
                        // value replaces the field text as it is.
                        txtClass.setText(dialog.open(txtClass.getText()));
                    }
        });

        // ビューコンバータに引き渡すパラメータ
        Label lblPram = new Label(composite, SWT.NONE);
        lblPram.setText(CoreConst.PARAM_DESC_LIST_LABEL);
        // Top-aligns the label so it sits beside the first table row instead of being centred
        // against the 150-pixel-high table.
        gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        lblPram.setLayoutData(gridData);

        // A FillLayout wrapper lets the table take the whole 400 by 150 area hinted below.
        Composite viewerComposite = new Composite(composite, SWT.NONE);
        viewerComposite.setLayout(new FillLayout());
        gridData = new GridData(GridData.FILL_HORIZONTAL); 
        gridData.widthHint  = 400;
        gridData.heightHint = 150;
        viewerComposite.setLayoutData(gridData);
        
        paramViewer = new ParameterTableViewer(viewerComposite);
        // Only the key, kind and value columns are shown; the name and description columns are
        // hidden.
        paramViewer.setShowName (false);
        paramViewer.setShowKey  (true);
        paramViewer.setShowKind (true);
        paramViewer.setShowValue(true);
        paramViewer.setShowDesc (false);
        // Feeding the working copy's children means the table shows unsaved edits, not the
        // original's parameters.
        paramViewer.setInput(work_model.getChildren());
        
        // A single column stacks Add above Delete in the grid's third cell of this row.
        Composite buttonGroup = new GridComposite(composite, 1, 0, 0);
        buttonGroup.setBackground(composite.getBackground());
        
        Button btnNew = new Button(buttonGroup, SWT.PUSH);
        btnNew.setText(CoreConst.MB_ADD);
        btnNew.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                createParameterAction();
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        
        Button btnDel = new Button(buttonGroup, SWT.PUSH);
        btnDel.setText(CoreConst.MB_DELETE);
        btnDel.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                removeParameterAction();
            }
            public void widgetDefaultSelected(SelectionEvent e) { }
        });
        
        return parent;

    }

    /**
     * パラメータを作成する。
     */
    protected void createParameterAction() {
        // Each press adds a new parameter to the working copy with its key set to "key", so
        // several presses give several parameters with that same key.
        ParameterModel param = new ParameterModel();
        // 今のところ必ず付ける
        param.setKey("key");
        work_model.addChild(param);
        // Resetting the input reloads the table from the children so the new row appears.
        paramViewer.setInput(work_model.getChildren());
    }
    
    /**
     * パラメータを削除する。
     */
    protected void removeParameterAction() {
        // With nothing selected the press does nothing; with several rows selected only the first
        // selected parameter is handled.
        if(!paramViewer.getSelection().isEmpty()) {
            ParameterModel item = (ParameterModel)
                    ((IStructuredSelection)paramViewer.getSelection()).getFirstElement();
            
            // The confirmation shows the parameter's name; removal goes ahead only if it returns
            // true.
            boolean res = CommonDialog.DeleteConfirmDialog(getShell(), item.getName());
            
            if(res) {
                // remove() detaches the parameter from the working copy, and setInput then reloads
                // the table from the remaining children.
                item.remove();
                paramViewer.setInput(work_model.getChildren());
            }
        }
    }
    
    /**
     * 編集結果を取得する。
     * <P>
     * 編集時には編集中の情報のコピーを受け取っている。編集結果を取得するには本メソッドを呼び出し、その結果をマージする。
     * </P>
     * @return 編集結果モデル
     */
    public SysErrorConverterModel getModel() {
        // Returns the working copy, not the original; the cell editor uses it as the new cell
        // value after OK.
        return work_model;
    }

    @Override
    protected void okPressed() {
        // If validation fails, super.okPressed is skipped, so the dialog stays open and the
        // original model is left as it was.
        if(validation()) {
            model.setViewConverter(work_model.getViewConverter());
            // setChildren is given the working copy's child list, so parameters added or removed
            // in the dialog reach the original only at this point.
            model.setChildren(work_model.getChildren());
            super.okPressed();
        }
    }
    
    /**
     * 入力値のバリデーションを行う。
     * @return バリデーションの問題が無い場合にtrue、有る場合にfalse
     */
    private boolean validation() {
        
        // パラメータ名が重複していないか
        if(work_model.duplicateChildProperty(ParameterModel.class, "param-name")) {
            // Two ParameterModel children with the same param-name, for example both named "id",
            // make this return false and block OK.
            return false;
        }
        
        return true;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The title comes from FwConst, as do the field labels above.
        newShell.setText(FwConst.SYS_ERR_VIEW_CONVERTER_DIALOG_TITLE);
    }

}
