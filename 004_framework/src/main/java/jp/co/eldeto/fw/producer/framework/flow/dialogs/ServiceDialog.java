/*
 * Edits the controller class and result class of a service model in a modal dialog that works on a
 * copy, so cancelling leaves the original untouched. Each class is shown in a read-only text field
 * tied to the working copy through WidgetWrapper. It can be changed only through the class
 * selection dialog opened by the button beside it. On OK the two values are copied back into the
 * original model before the dialog closes, and getModel then hands the working copy to the caller.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.composite.ControlSelectionListener;
import jp.co.eldeto.fw.producer.core.composite.GridComposite;
import jp.co.eldeto.fw.producer.core.composite.ParameterTableViewer;
import jp.co.eldeto.fw.producer.core.composite.WidgetWrapper;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.properties.ClassSelectionCreateDialog;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ServiceModel;
import jp.co.eldeto.fw.producer.framework.service.edit.ControllerClassPropertyDescriptor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * サービスコントローラー情報編集ダイアログ。
 */
public class ServiceDialog extends Dialog {

    /** 編集元の親モデル。 */
    ActionMappingWire parent;
    /** 編集対象のモデル。 */
    ServiceModel model;
    /** 編集作業中のモデル。 */
    ServiceModel work_model;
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
    public ServiceDialog(Shell parentShell, ActionMappingWire parent, ServiceModel model) {
        super(parentShell);
        this.parent = parent;
        // A null model, as from a cell with no value yet, is replaced by an empty ServiceModel, so
        // the copy below and okPressed always have an object to work on.
        if(model == null) {
            model = new ServiceModel();
        }
        this.model = model;
        // All edits in the dialog go to this copy; the original is written only in okPressed.
        this.work_model = (ServiceModel)model.getCopy();
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        parent = (Composite) super.createDialogArea(parent);
        // Three columns give each row a label, a text field and a select button, so the controller
        // row and the result row fill the grid in that order.
        Composite composite = new GridComposite(parent, 3, 0, 0);
        composite.setBackground(parent.getBackground());

        // サービスコントローラークラス
        Label lblClass = new Label(composite, SWT.NONE);
        lblClass.setText(FwConst.SERVICE_CONTROLLER_CLASS_LABEL);

        Text txtClass = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        GridData gridData = new GridData();
        // A fixed hint of 300 sets the width of the middle column; the result field below only
        // fills that width horizontally.
        gridData.widthHint = 300;
        txtClass.setLayoutData(gridData);

        // ウィジットラッパークラスにより、表示の同期を行う
        new WidgetWrapper(txtClass, work_model, "service-controller-class");

        Button btnClass = new Button(composite, SWT.PUSH);
        btnClass.setText(CoreConst.MB_SELECT);
        // ControlSelectionListener hands back the text field it was built with as ctrl, so the
        // handler writes to the same field that shows the class.
        btnClass.addSelectionListener(new ControlSelectionListener(txtClass) {
            @Override
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                Text txtClass = (Text)ctrl;

                // Restricts the choice to classes under the framework's
                // PresentationServiceController, given as both the super type and the super class.
                ClassPropertyDescriptor cpd = new ControllerClassPropertyDescriptor(work_model, "", "");
                cpd.setSuperType("jp.co.eldeto.framework.presentation.service.PresentationServiceController");
                cpd.setSuperClass("jp.co.eldeto.framework.presentation.service.PresentationServiceController");

                ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);

                // The selection dialog starts from the current class name, and its return value
                // replaces the field text as it is.
                txtClass.setText(dialog.open(txtClass.getText()));
            }
        });

        // サービス結果クラス
        Label lblResult = new Label(composite, SWT.NONE);
        lblResult.setText(FwConst.SERVICE_RESULT_CLASS_LABEL);

        Text txtResult = new Text(composite, SWT.BORDER | SWT.READ_ONLY);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        txtResult.setLayoutData(gridData);

        // ウィジットラッパークラスにより、表示の同期を行う
        new WidgetWrapper(txtResult, work_model, "service-result-class");

        Button btnResult = new Button(composite, SWT.PUSH);
        btnResult.setText(CoreConst.MB_SELECT);
        btnResult.addSelectionListener(new ControlSelectionListener(txtResult) {
            @Override
            public void widgetSelected(Object ctrl, SelectionEvent e) {
                Text txtResult = (Text)ctrl;

                // A result class must extend the configured result super type and implement the
                // configured result interfaces from FwConst.
                ClassPropertyDescriptor cpd = new ClassPropertyDescriptor(this, "", "");
                cpd.setSuperType(FwConst.SERVICE_RESULT_SUPER_TYPE);
                cpd.setInterfaces(FwConst.SERVICE_RESULT_INTERFACE_CLASS);

                ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(getShell(), cpd);

                txtResult.setText(dialog.open(txtResult.getText()));
            }
        });

        // Returns the area built by the superclass, which now holds the grid composite.
        return parent;

    }

    /**
     * 編集結果を取得する。
     * <P>
     * 編集時には編集中の情報のコピーを受け取っている。編集結果を取得するには本メソッドを呼び出し、その結果をマージする。
     * </P>
     * @return 編集結果モデル
     */
    public ServiceModel getModel() {
        // Returns the working copy, not the model passed in; the cell editor uses this object as
        // the new cell value after OK.
        return work_model;
    }

    @Override
    protected void okPressed() {
        // Only the controller and result values are copied back; nothing else on the working copy
        // reaches the original here.
        this.model.setServiceController(work_model.getServiceController());
        this.model.setServiceResult(work_model.getServiceResult());
        // Called last, so the dialog closes with OK only after the original model has been
        // updated.
        super.okPressed();
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(FwConst.SERVICE_DIALOG_TITLE);
    }

}
