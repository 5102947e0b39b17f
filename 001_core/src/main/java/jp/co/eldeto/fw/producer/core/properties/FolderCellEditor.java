/*
 * Cell editor whose button opens a folder chooser limited to the current Java project; the cell's
 * string value preselects a folder and is replaced by the chosen project-relative path only when
 * OK is pressed.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * フォルダ・パス入力時のセル編集ダイアログ
 */
public class FolderCellEditor extends DialogCellEditor {

  /**
   * デフォルトコンストラクタ
   * @param parent 親コンポジット
   */
  public FolderCellEditor(Composite parent){
    super(parent);
  }

  /**
   * ダイアログボックスを開く
   * @param cellEditorWindow セルエディタのコントロール
   * @return 選択されたフォルダ・パス
   * @see org.eclipse.jface.viewers.DialogCellEditor
   */
  protected Object openDialogBox(Control cellEditorWindow) {
		// パス名を取得
		String path = (String)getValue();
		// フォルダ選択ダイアログを開ける
		FolderSelectionDialog dialog = new FolderSelectionDialog(cellEditorWindow.getShell());
		dialog.setFileName(path);
		if(dialog.open() == dialog.OK){
			path = dialog.getFileName();
		}

		return path;
	}
}
