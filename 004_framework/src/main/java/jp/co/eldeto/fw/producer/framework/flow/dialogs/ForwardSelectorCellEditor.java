/*
 * Property-sheet cell editor that opens a ForwardSelectorDialog for a forward mapping and shows a
 * tree model's label in the cell rather than its toString form.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardSelectorModel;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ForwardSelectorCellEditor extends DialogCellEditor {

    /**
     * Must be a ForwardMappingModel, because openDialogBox casts it.
     */
    private Object owner;
    
    public ForwardSelectorCellEditor(Composite parent, Object owner) {
        super(parent);
        this.owner = owner;
    }

    /**
     * The current value may be null; the dialog then builds a fresh selector. Cancel returns null,
     * which DialogCellEditor treats as no new value.
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        final ForwardSelectorDialog dialog = 
            new ForwardSelectorDialog(cellEditorWindow.getShell(), (ForwardMappingModel)owner, (ForwardSelectorModel)getValue());
        int button = dialog.open();
        if (button == Window.OK) {
            return dialog.getModel();
        }
        return null;
    }
    
    protected void updateContents(Object value) {
        // A TreeModel value is displayed by its label. Other values are passed on unchanged.
        if (value instanceof TreeModel) {
            value = ((TreeModel) value).getLabel();
        }
        super.updateContents(value);
    }
}
