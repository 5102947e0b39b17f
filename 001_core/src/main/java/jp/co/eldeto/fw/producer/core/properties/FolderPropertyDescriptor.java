/*
 * Property descriptor that edits its value through a FolderCellEditor, handing the descriptor's
 * validator, when one is set, to each editor it creates.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * フォルダ選択プロパティ
 */
public class FolderPropertyDescriptor extends PropertyDescriptor {
	/**
	 * デフォルトコンストラクタ
	 * @param id ID
	 * @param displayName 表示名
	 */
	public FolderPropertyDescriptor(Object id, String displayName) {
		super(id, displayName);
	}

	/**
	 * プロパティ値を設定するためのCellEditorを返す
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new FolderCellEditor(parent);
		if(getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}

}
