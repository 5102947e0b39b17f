/*
 * Cell editor whose button opens a file chooser over the project's web application folder; the
 * cell's string value preselects the file, and the chosen root-relative path becomes the new value
 * only when the user presses OK.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * ファイル・パス入力時のセル編集ダイアログ
 */
public class FileCellEditor extends DialogCellEditor {

	/**
	 * デフォルトコンストラクタ
	 */
	public FileCellEditor(Composite parent) {
		super(parent);
	}

	/**
	 * ダイアログボックスを開く
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		String value = (String)getValue();
		return openDialogBox(cellEditorWindow.getShell(), value);
	}

  public Object openDialogBox(Shell shell, String path) {
		FileSelectionDialog dialog = new FileSelectionDialog(shell);
		dialog.setFileName(path);
		if(dialog.open() == dialog.OK)
			path = dialog.getFileName();
		return path;
	}

}
