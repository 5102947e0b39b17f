/*
 * Cell editor for a controller's validator list: the cell shows a short summary, and its button
 * opens ValidatorListDialog. The owner passed in must be a ControllerModel, and the cell value
 * must be a List of ValidatorModel, because openDialogBox casts both.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * ValidatorのCellEditor
 * @see DialogCellEditor
 */
public class ValidatorListCellEditor extends DialogCellEditor {
    private Object owner;

    /**
     * ValidatorListCellEditor のインスタンスを生成します。<br>
     *
     * @param parent 親コンポジット
     * @param model オーナーモデル
     */
    public ValidatorListCellEditor(Composite parent,Object model) {
        super(parent);
        owner = model;
    }

    /**
      * @see DialogCellEditor#openDialogBox(Control)
      */
    protected Object openDialogBox(Control cellEditorWindow) {
        // The owner cast fails with ClassCastException if the editor was built with any other
        // owner type.
        ValidatorListDialog dialog = new ValidatorListDialog(cellEditorWindow.getShell(),(ControllerModel)owner,(List)getValue());

        // On OK the dialog's edited list becomes the new value; null on cancel tells
        // DialogCellEditor that no value was chosen.
        if(dialog.open() == Window.OK) return dialog.getModel();
        return null;
    }

    /**
     * @see org.eclipse.jface.viewers.DialogCellEditor#updateContents(Object)
     */
    protected void updateContents(Object value) {
        // A single TreeModel shows its label, a List shows one of two summary texts depending on
        // whether it is empty, and any other value is passed on unchanged.
        if(value instanceof TreeModel) {
            value = ((TreeModel)value).getLabel();
        } else if(value instanceof List) {
            List list = (List)value;
            if(list.isEmpty()){
                value = FwConst.VALIDATOR_NO_SETTING_NAME;
            } else {
                value = FwConst.VALIDATOR_SETTING_NAME;
            }
        }
        super.updateContents(value);
    }
}
