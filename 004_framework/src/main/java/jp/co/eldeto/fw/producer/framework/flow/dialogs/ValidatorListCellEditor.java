/*
 * Cell editor that opens ValidatorListDialog for the owning forward mapping. It shows either a
 * tree node's label or a set/not-set text for a list value.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ValidatorListCellEditor extends DialogCellEditor {
	
	private Object owner;
	
    public ValidatorListCellEditor(Composite parent, Object owner) {
        super(parent);
        this.owner = owner;
    }
    
	protected Object openDialogBox(Control cellEditorWindow) {
		// The casts require the owner to be a ForwardMappingModel and the current value a List or
		// null.
		ValidatorListDialog dialog = new ValidatorListDialog(cellEditorWindow.getShell(), (ForwardMappingModel)owner, (List)getValue());
		if ( dialog.open()==Dialog.OK ) {
			return dialog.getModel();
		}
		// Returning null on cancel tells DialogCellEditor to keep the old value.
		return null;
	}
	
	protected void updateContents(Object value) {
		if ( value instanceof TreeModel ) {
			value = ((TreeModel)value).getLabel();
		} else 
		if ( value instanceof List ) {
			if (((List)value).isEmpty() )
				value = FwConst.VALIDATOR_NO_SETTING_NAME;
			else
				value = FwConst.VALIDATOR_SETTING_NAME;
		}
		// Any other value passes through unchanged.
		super.updateContents(value);
    }

}
