/*
 * Property cell editor that opens AppErrorViewConverterDialog with the cell's
 * AppErrorConverterModel and the owning ActionMappingWire. On OK it returns the dialog's edited
 * model; on cancel it returns null. TreeModel values are shown by their label.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ActionMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.AppErrorConverterModel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * アプリケーション/コンテンツエラー時のビューコンバーターセルエディタクラス
 * 
 */
public class AppErrorViewConverterCellEditor extends DialogCellEditor{
	
	private Object owner;

	
	public AppErrorViewConverterCellEditor(Composite parent, Object owner) {
		super(parent);
		this.owner = owner;
	}
	
	/**
	 * セルエディタ用のエラービューコンバータ選択ダイアログ(AppErrorViewConverterDialog)を開きます。
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		// Both casts are unchecked: the owner must be an ActionMappingWire, and the value an
		// AppErrorConverterModel or null. The dialog builds a new model when it gets null.
		AppErrorViewConverterDialog dialog = new AppErrorViewConverterDialog(cellEditorWindow.getShell(),
				(ActionMappingWire)owner, (AppErrorConverterModel)this.getValue());
		if (dialog.open() == Dialog.OK) {
			return dialog.getModel();
		} else {
			// JFace's DialogCellEditor ignores a null result, so cancelling leaves the cell
			// unchanged.
			return null;
		}
	}
	
	protected void updateContents(Object value){
		if (value instanceof TreeModel){
			value = ((TreeModel)value).getLabel();
		}
		super.updateContents(value);
	}
}
