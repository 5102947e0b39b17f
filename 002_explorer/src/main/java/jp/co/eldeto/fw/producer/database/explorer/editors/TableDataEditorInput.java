/*
 * Adapts a SelectInfo into an editor input: the table name becomes the tab title, the connection
 * and table names joined by a hyphen form the tooltip, and the table type picks the icon.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.consts.ImageConst;
import jp.co.eldeto.fw.producer.database.explorer.listener.SelectInfo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * テーブルデータEditorの入力（選択されたテーブル／ビュー）<br>
 */
public class TableDataEditorInput implements IEditorInput {

	private SelectInfo selInfo;

	public TableDataEditorInput(SelectInfo selInfo) {
		this.selInfo = selInfo;
	}

	public SelectInfo getSelInfo() {
		return selInfo;
	}

	public boolean exists() {
		// Returning false, together with a null persistable, keeps the input out of recent-file
		// lists and out of session restore.
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		// Any type other than exactly "TABLE", null included, gets the view icon.
		return DBExplorerPlugin.getImageDescriptor("TABLE".equals(selInfo.getTableType())
				? ImageConst.TABLE_IMAGE_PATH : ImageConst.VIEW_IMAGE_PATH);
	}

	public String getName() {
		return selInfo.getTableName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return selInfo.getConnectionName() + "-" + selInfo.getTableName();
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
