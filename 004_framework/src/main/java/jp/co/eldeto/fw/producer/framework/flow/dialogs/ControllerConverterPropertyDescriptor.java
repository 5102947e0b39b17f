/*
 * Property sheet descriptor whose cell editor is a ControllerConverterCellEditor, created with the
 * owning object and given any validator set on this descriptor.
 */
package jp.co.eldeto.fw.producer.framework.flow.dialogs;

import jp.co.eldeto.fw.producer.core.properties.ShapePropertyLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

public class ControllerConverterPropertyDescriptor extends TextPropertyDescriptor {

	/**
	 * コンストラクター.<br>
	 * 
	 * @param owner オーナー
	 * @param id
	 * @param displayName
	 */
	public ControllerConverterPropertyDescriptor(Object owner, Object id, String displayName) {
		super(id, displayName);
		// The field initializer for owner runs before this constructor body, so the value set here
		// is not replaced by the null default declared below.
		setOwner(owner);
		
		setLabelProvider(new ShapePropertyLabelProvider());		
	}

	/** オーナー */
	private Object owner = null;
	
	/**
	 * エディタを生成する.<br>
	 * 
	 * @param parent 親Control
	 * @return エディタ
	 */
	public CellEditor createPropertyEditor(Composite parent) {
		CellEditor editor = new ControllerConverterCellEditor(parent, owner);
		
		// Without a validator the editor is returned without one.
		if(getValidator() != null) {
			editor.setValidator(getValidator());
		}
		
		return editor;
	}

	/**
	 * オーナーを取得する.<br>
	 * 
	 * @return オーナー
	 */
	public Object getOwner() {
		return owner;
	}

	/**
	 * オーナーを設定する.<br>
	 * 
	 * @param object
	 */
	public void setOwner(Object object) {
		owner = object;
	}
}
