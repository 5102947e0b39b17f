/*
 * Property-sheet cell editor whose button opens the class selection and creation wizard, seeded
 * with the cell's current string value; the descriptor given at construction supplies the super
 * class, interfaces and wizard.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * クラス選択ダイアログ
 */
public class ClassCellEditor extends DialogCellEditor {

	/** クラス選択ダイアログの ｵｰﾅｰ */
	private ClassPropertyDescriptor descriptor = null;

	/**
	 * ｺﾝｽﾄﾗｸﾀ
	 * @param parent
	 * @param descriptor
	 */
	public ClassCellEditor(Composite parent, ClassPropertyDescriptor descriptor) {
		super(parent);
		this.descriptor = descriptor;
	}

	/**
	 * クラス選択ダイアログを開く
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		String value = (String)getValue();
		Shell shell = cellEditorWindow.getShell();
		ClassSelectionCreateDialog dialog = new ClassSelectionCreateDialog(shell, descriptor);
		// Returns the chosen class name, or the old value on cancel.
		return dialog.open(value);
	}
}
