/*
 * Lets a property cell edit a ControllerConverterModel through ControllerConverterDialog, and
 * shows the model's label in the cell.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerConverterModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * ControllerConverter用のCellEditor。
 */
public class ControllerConverterCellEditor
	extends DialogCellEditor {

	/**
	 * オーナーオブジェクト
	 */
	private Object owner;

	/**
	 * コンストラクタ
	 * @param parent
	 * @param owner
	 */
	public ControllerConverterCellEditor(
		Composite parent,
		Object owner) {
		super(parent);
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.DialogCellEditor#openDialogBox(org.eclipse.swt.widgets.Control)
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		// The cell's current value is passed in as the model; when it is null, the dialog starts
		// from a new ControllerConverterModel.
		ControllerConverterDialog dialog = 
			new ControllerConverterDialog(cellEditorWindow.getShell(), (ControllerConverterModel)getValue());
		// On OK, the dialog's edited copy becomes the new cell value; returning null on Cancel
		// makes DialogCellEditor keep the old value.
		if (dialog.open() == Dialog.OK) {
			 return dialog.getModel();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.CellEditor#updateContents(java.lang.Object)
	 */
	protected void updateContents(Object value) {
		// Tree models are shown by their label instead of as the raw object.
		if ( value instanceof TreeModel ){
			value = ((TreeModel)value).getLabel();
		}
		super.updateContents(value);
	}

}
