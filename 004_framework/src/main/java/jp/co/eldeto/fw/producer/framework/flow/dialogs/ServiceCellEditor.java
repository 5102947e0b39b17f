/*
 * Edits a service value in a property cell by opening ServiceDialog from the cell's button. The
 * stored owner is passed as the action mapping wire and the current cell value as the service
 * model. An OK result becomes the new cell value, and a tree model value is shown by its label.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ServiceModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * サービス情報をダイアログで操作するセルエディタ。
 */
public class ServiceCellEditor extends DialogCellEditor {

    /** サービス情報の所有者モデル。 */
    private Object owner;

    /**
     * コンストラクタ。
     * @param parent セルエディタのコントロールの親
     * @param owner サービス情報の所有者モデル
     */
    public ServiceCellEditor(Composite parent, Object owner) {
        super(parent);
        // Kept until the dialog opens; openDialogBox casts it to ActionMappingWire, so an owner of
        // any other type fails there with ClassCastException.
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     * 
     * サービス情報設定ダイアログを使用して編集処理を行う。
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        // getValue() may still be null when the cell has no service yet; the dialog then builds an
        // empty ServiceModel itself.
        ServiceDialog dialog = new ServiceDialog(cellEditorWindow.getShell(),
                (ActionMappingWire)owner, (ServiceModel)getValue());
        if(dialog.open() == Dialog.OK) {
            return dialog.getModel();
        }
        // Null on cancel leaves the cell value as it was, because DialogCellEditor applies only a
        // non-null result.
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * 表示テキストを変換してからスーパークラスに渡す。
     * <p>
     * {@link TreeModel}の場合、表示ラベルをテキストとしてそのままセルエディタに渡す。<br>
     * それ以外の場合、{@link Object#toString()}の値を表示ラベルとし、そのテキストを渡す。
     */
    @Override
    protected void updateContents(Object value) {
        Object setValue = value;
        if(setValue instanceof TreeModel) {
            setValue = ((TreeModel)setValue).getLabel();
        }
        super.updateContents(setValue);
    }

}
