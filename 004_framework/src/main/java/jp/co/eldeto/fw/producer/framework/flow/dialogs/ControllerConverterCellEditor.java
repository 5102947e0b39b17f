/*
 * Cell editor that edits a forward mapping's controller converter in a ControllerConverterDialog
 * and shows the result by its label. When the dialog opens, the owner is cast to
 * ForwardMappingModel and the current value to ControllerConverterModel.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ControllerConverterModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ControllerConverterCellEditor extends DialogCellEditor {
	/*
	 * 属性値を持ったオブジェクト
	 */
	private Object owner;

	
	public ControllerConverterCellEditor(Composite parent, Object owner) {
		super(parent);
		this.owner = owner;
	}

	protected Object openDialogBox(Control cellEditorWindow) {

		// A null current value is allowed; the dialog then starts from a new model.
		ControllerConverterDialog dialog = new ControllerConverterDialog(cellEditorWindow.getShell(), (ForwardMappingModel)owner, (ControllerConverterModel)getValue());
		
		if (dialog.open() == Dialog.OK) {
			// On OK this is the dialog's edited copy. On cancel, null is returned, which keeps the
			// cell's existing value.
			return dialog.getModel();
		}
		
		return null;
	}
	
	
	/* (非 Javadoc)
	 * @see org.eclipse.jface.viewers.DialogCellEditor#updateContents(java.lang.Object)
	 */
	protected void updateContents(Object value) {
		if (value instanceof TreeModel){
			//TreeModelならラベルを
			value = ((TreeModel)value).getLabel();
		} 
		super.updateContents(value);
	}
}
