/*
 * Property-sheet descriptor whose editor is a ValErrorViewConverterCellEditor built around a
 * stored owner object, with ShapePropertyLabelProvider rendering the value text.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ValErrorViewConverterPropertyDescriptor extends TextPropertyDescriptor {
	/**
	 * Handed to each editor that createPropertyEditor makes, so setOwner affects only editors
	 * created after the call.
	 */
	private Object owner = null;
	
	public ValErrorViewConverterPropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		setOwner(owner);
		setLabelProvider(new ShapePropertyLabelProvider());
	}
	
	/**
	 * Creates a ValErrorViewConverterCellEditor bound to the owner and
	 * passes on this descriptor's validator, if any.
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new ValErrorViewConverterCellEditor(parent, owner);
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
