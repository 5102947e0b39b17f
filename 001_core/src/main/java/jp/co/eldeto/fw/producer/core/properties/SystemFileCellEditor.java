/*
 * Edits a file path in a cell through a button that opens a file dialog, returning the chosen path
 * as a string.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;

/**
 * システム上のファイルを選択/変更できるプロバイダです。
 */
public class SystemFileCellEditor extends DialogCellEditor {
	/**
	 * 指定の親コンポーネントからファイルセルエディタを作成します。
	 * @param parent 親コンポーネント
	 */
	public SystemFileCellEditor(Composite parent) {
		super(parent);
	}
	
	/**
	 * FileDialogを開いてファイルを選択後、パスを文字列で返します。
	 * <p>
	 * もし何も選択しない場合はオリジナルのパスを返します。
	 * @param cellEditorWindow　SWTコントロール
	 * @return ファイルパス文字列
	 * @see DialogCellEditor#openDialogBox(Control)
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		// オリジナルパスを保持する
		String value = (String)getValue();

		// SAVE style lets the user enter a file name that does not exist yet.
		FileDialog dialog = new FileDialog(cellEditorWindow.getShell(),
				SWT.SAVE);

		// Cancelling, or choosing the same path, returns the original value; otherwise the path is
		// normalised through Path, which uses forward slashes, so C:\a\b.txt becomes C:/a/b.txt.
		dialog.setFileName(value);
		String selectedFile = dialog.open();
		// 選択内容を整理する
		if (selectedFile != null && !selectedFile.equals(value)) {
			Path path = new Path(selectedFile);
			value = path.toString();
		}

		return value;
	}
}
