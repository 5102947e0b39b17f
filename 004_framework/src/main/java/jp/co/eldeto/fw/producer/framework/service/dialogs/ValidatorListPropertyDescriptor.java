/*
 * Describes a property whose value is a list of validators: the properties view shows a summary
 * text, and editing uses ValidatorListCellEditor. The owner model stored here is passed to each
 * new cell editor, which casts it to ControllerModel when its button is pressed.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import java.util.List;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * ValidatorListのPropertyDescriptor
 * @see TextPropertyDescriptor
 */
public class ValidatorListPropertyDescriptor extends TextPropertyDescriptor {
    /** オーナーモデル */
    private Object owner = null;

    /**
     * @see TextPropertyDescriptor#TextPropertyDescriptor(Object,String)
     */
    public ValidatorListPropertyDescriptor(Object model,Object id, String displayName) {
        super(id,displayName);
        setOwner(model);
        setLabelProvider(new ShapePropertyLabelProvider(){
            public String getText(Object element) {
                // Lists show only whether any validator is set, by checking for emptiness; other
                // values use the parent provider's text.
                if(element instanceof List) {
                    List list = (List)element;
                    if(list.isEmpty()){
                        return FwConst.VALIDATOR_NO_SETTING_NAME;
                    }else{
                        return FwConst.VALIDATOR_SETTING_NAME;
                    }
                }
                return super.getText(element);
            }
        });
    }

    /**
     * @see org.eclipse.ui.views.properties.PropertyDescriptor#createPropertyEditor(Composite)
     */
    public CellEditor createPropertyEditor(Composite parent) {
        // The owner is read at creation time, so a later setOwner affects only editors created
        // afterwards.
        CellEditor editor = new ValidatorListCellEditor(parent,owner);
        // A validator set on the descriptor is copied to the editor; when none is set, the editor
        // keeps its own.
        if(getValidator()!=null) editor.setValidator(getValidator());
        return editor;
    }

    /**
     * オーナー を取得します。
     * @return Returns the owner.
     */
    public Object getOwner() {
        return owner;
    }

    /**
     * オーナー を設定します。
     * @param object The owner to set.
     */
    public void setOwner(Object object) {
        owner = object;
    }
}
