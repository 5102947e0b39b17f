/*
 * Describes a property whose value is a directory path, edited with the dialog-based
 * SystemFolderCellEditor from this package.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * システム上のディレクトリを選択/変更できるプロパティを構築するためのクラスです。
 */
public class SystemFolderPropertyDescriptor extends PropertyDescriptor {

	/**
	 * 指定のid、表示文字のプロパティディスクリプタを構築します。
	 * @param id プロパティ認識用ID
	 * @param displayName プロパティのラベル
	 */
	public SystemFolderPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}

	/**
	 * {@link org.eclipse.ui.views.properties}のビューを作成して、プロパティレコードの値列のセルエディタを作成します。
	 * @param parent 親コンポーネント
	 * @return セルエディタ部分
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Each call builds a fresh editor, and copies the validator onto it only when one is set.
		CellEditor editor = new SystemFolderCellEditor(parent);
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
}
