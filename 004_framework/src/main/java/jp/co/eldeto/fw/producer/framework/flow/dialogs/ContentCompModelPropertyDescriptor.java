/*
 * Supplies a text property descriptor whose editor is a ContentCompModelCellEditor built around
 * the object that holds the property value. The owner is kept on the descriptor and handed to each
 * editor that createPropertyEditor makes.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ContentCompModelPropertyDescriptor extends TextPropertyDescriptor {
	/*
	 * 属性値を持ったオブジェクト
	 */
	private Object owner = null;

	
	/**
	 * コンストラクタ
	 * @param owner
	 * @param id
	 * @param displayName
	 */
	public ContentCompModelPropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		setOwner(owner);
	}
	
	
	/* (非 Javadoc)
	 * @see org.eclipse.ui.views.properties.IPropertyDescriptor#createPropertyEditor(org.eclipse.swt.widgets.Composite)
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		// Each call makes a fresh editor, and the descriptor's validator is copied onto it only
		// when one has been set; with none set, no validator is applied.
		CellEditor editor = new ContentCompModelCellEditor(parent, owner);
		if (getValidator() != null) {
			editor.setValidator(getValidator());
		}
		return editor;
	}

	/**
	 * @return owner を戻します。
	 */
	public Object getOwner() {
		return owner;
	}
	/**
	 * @param object owner を設定。
	 */
	public void setOwner(Object object) {
		owner = object;
	}
}
