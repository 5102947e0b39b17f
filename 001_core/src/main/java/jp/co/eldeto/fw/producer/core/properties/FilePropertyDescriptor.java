/*
 * Text property descriptor whose cell editor is a FileCellEditor, giving a file-picker button; the
 * owner object is only stored for callers.
 */
package jp.co.eldeto.fw.producer.core.properties;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * ファイル接続定義プロパティ
 */
public class FilePropertyDescriptor extends TextPropertyDescriptor {

	/** プロパティ オーナ */
	private Object owner = null;

	/**
	 * デフォルトコンストラクタ
	 * @param owner オーナ
	 * @param id ID
	 * @param displayName 表示名
	 */
	public FilePropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		setOwner(owner);
	}

	/**
	 * プロパティ値を設定するためのCellEditorを返す
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new FileCellEditor(parent);
		// The descriptor's validator, when set, is copied to each new editor so typed values are
		// checked the same way.
		if(getValidator() != null) editor.setValidator(getValidator());
		return editor;
	}

	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object object) {
		owner = object;
	}

}
