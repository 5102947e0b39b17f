package jp.co.eldeto.fw.producer.core.properties;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * The <code>SystemFolderCellEditor</code> serves as an cell editor for the
 * selection and manipulation of System Folder Paths.
 */

public class SystemFolderCellEditor extends DialogCellEditor {

	/**
	 * 指定の親コンポーネントからフォルダセルエディタを作成します。
	 * @param parent 親コンポーネント
	 */
	public SystemFolderCellEditor(Composite parent) {
		super(parent);
	}

	/**
	 * DirectoryDialogを開き、ディレクトリを選択したのち、そのパスを返します。何も選ばなければオリジナルのパスを返します。
	 * @see DialogCellEditor#openDialogBox(Control)
	 */
	protected Object openDialogBox(Control cellEditorWindow) {
		// オリジナルパスを保持する
		String value = (String)getValue();

		DirectoryDialog dialog = new DirectoryDialog(cellEditorWindow.getShell(), SWT.SAVE);
		dialog.setMessage(CoreConst.SELECT_DIRECTORY_MSG);
		// The current value must be a String, or the cast above fails. It is also used as the
		// folder the dialog starts in.
		dialog.setFilterPath(value);
		String selectedDirectory = dialog.open();
		// 選択内容を整理する
		if (selectedDirectory != null && !selectedDirectory.equals(value)) {
			Path path = new Path(selectedDirectory);
			value = path.toString();
		}

		return value;
	}

}
