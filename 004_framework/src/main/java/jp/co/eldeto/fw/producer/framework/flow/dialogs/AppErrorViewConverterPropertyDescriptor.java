/*
 * Text property descriptor whose cell editor is an AppErrorViewConverterCellEditor bound to an
 * owner object, with values labelled by ShapePropertyLabelProvider. The owner is handed to each
 * editor when it is created, and that editor's dialog casts it to ActionMappingWire.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * アプリケーション/コンテンツエラー時のビューコンバータのプロパティーDescriptor
 * 
 */
public class AppErrorViewConverterPropertyDescriptor extends TextPropertyDescriptor {

	private Object owner = null;

	
	public AppErrorViewConverterPropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		this.setOwner(owner);
		setLabelProvider(new ShapePropertyLabelProvider());
	}
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new AppErrorViewConverterCellEditor(parent,owner);
		// A validator set on the descriptor is passed on to each new editor; without one the
		// editor gets none.
		if (getValidator() != null)
			editor.setValidator(getValidator());
		return editor;
	}
	public Object getOwner() {
		return owner;
	}
	public void setOwner(Object object) {
		owner = object;
	}
}
