/*
 * Property-sheet descriptor whose editor is ControllerConverterCellEditor, so the value is edited
 * in ControllerConverterDialog and not as plain text, and is shown through
 * ShapePropertyLabelProvider.
 */
package jp.co.eldeto.fw.producer.framework.service.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/***********************************************
 *
 * 	ControllerConverter用プロパティディスクリプタ
 *
 */

public class ControllerConverterPropertyDescriptor extends TextPropertyDescriptor {

	private Object owner = null;
	public ControllerConverterPropertyDescriptor(Object owner, Object id,
            String displayName) {
		super(id, displayName);
		setOwner(owner);
		setLabelProvider(new ShapePropertyLabelProvider());
	}

	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new ControllerConverterCellEditor(parent, owner);
		// Copies the descriptor's validator onto the editor only when one was set.
		if (getValidator() != null) {
			editor.setValidator(getValidator());
		}
		return editor;
	}

	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object object) {
		owner = object;
	}

}
