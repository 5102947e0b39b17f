/*
 * A property cell editor for a view converter. Clicking the cell's button opens
 * ViewConverterDialog with the owner wire and the current value. The cell shows the model's label
 * rather than the object itself.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ViewConverterCellEditor extends DialogCellEditor {

    /**
     * Must be a ForwardRefMappingWire by the time the dialog opens, or the cast in openDialogBox
     * fails.
     */
    private Object owner;
    
	/**
	 * @param parent
	 * @param owner
	 */
	public ViewConverterCellEditor(Composite parent, Object owner) {
		super(parent);
		this.owner = owner;
	}

	/**
	 * On OK it returns the dialog's working model. On cancel it returns null, which
	 * DialogCellEditor treats as no new value.
	 */
	protected Object openDialogBox(Control cellEditorWindow){
        ViewConverterDialog dialog = new ViewConverterDialog(cellEditorWindow.getShell(), (ForwardRefMappingWire) owner, (ViewConverterModel)getValue());
        if(dialog.open() == Window.OK){
        	return dialog.getModel();
        }
        return null;
	}

    protected void updateContents(Object value){
        // TreeModel values are shown by their label, and any other value is passed through
        // unchanged.
        if (value instanceof TreeModel) {
            value = ((TreeModel)value).getLabel();
        }
        
        super.updateContents(value);
    }
	
}
