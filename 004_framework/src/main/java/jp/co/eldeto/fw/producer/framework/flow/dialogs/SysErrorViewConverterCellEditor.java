/*
 * Lets a property cell edit the view converter used on system errors by opening
 * SysErrorViewConverterDialog from the cell's button. The owner given at construction becomes the
 * dialog's action mapping wire, and the current cell value becomes the model to edit. An OK result
 * replaces the cell value, and a tree model value is shown by its label.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.SysErrorConverterModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * システムエラー時ビューコンバータ設定情報をダイアログで操作するセルエディタ。
 */
public class SysErrorViewConverterCellEditor extends DialogCellEditor {

    /** ビューコンバータ設定情報の所有者モデル。 */
    private Object owner;

    /**
     * コンストラクタ。
     * @param parent セルエディタのコントロールの親
     * @param owner ビューコンバータ設定情報の所有者モデル
     */
    public SysErrorViewConverterCellEditor(Composite parent, Object owner) {
        super(parent);
        // Kept until the dialog opens; openDialogBox casts it to ActionMappingWire, so another
        // type fails there with ClassCastException.
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     * <p>
     * ビューコンバータ情報設定ダイアログを使用して編集処理を行う。
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        // A null cell value is allowed; the dialog then starts from an empty
        // SysErrorConverterModel.
        SysErrorViewConverterDialog dialog = new SysErrorViewConverterDialog(cellEditorWindow.getShell(),
                (ActionMappingWire)owner, (SysErrorConverterModel)getValue());
        if(dialog.open() == Dialog.OK) {
            return dialog.getModel();
        }
        // Null on cancel leaves the cell value unchanged, since DialogCellEditor applies only a
        // non-null result.
        return null;
    }

    /**
     * {@inheritDoc}
     * <p>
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
        // DialogCellEditor shows the toString of what it gets, so passing the label string makes
        // the cell show the label.
        super.updateContents(setValue);
    }

}
