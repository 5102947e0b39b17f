/*
 * Property sheet entry that registers the cell editor it creates with a shared action handler, so
 * edit actions such as copy and paste reach that editor; child entries get the same handler, so
 * the whole tree behaves alike.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.CellEditorActionHandler;
import org.eclipse.ui.views.properties.PropertySheetEntry;

/**
 * 作成したセルエディタをアクションハンドラ（コピー・貼り付けなど）に登録するプロパティシートエントリです。
 */
public class CorePropertySheetEntry extends PropertySheetEntry {

	private CellEditorActionHandler handler;
	private CellEditor registered;

	public CorePropertySheetEntry(CellEditorActionHandler handler) {
		this.handler = handler;
	}

	protected PropertySheetEntry createChildEntry() {
		return new CorePropertySheetEntry(handler);
	}

	public CellEditor getEditor(Composite parent) {
		CellEditor editor = super.getEditor(parent);
		// Only the latest editor stays registered: when the superclass returns a different one,
		// the previous one is removed first.
		if (editor != null && handler != null && editor != registered) {
			if (registered != null) {
				handler.removeCellEditor(registered);
			}
			registered = editor;
			handler.addCellEditor(editor);
		}
		return editor;
	}

	public void dispose() {
		if (registered != null && handler != null) {
			// Unregistered before the superclass disposes the entry.
			handler.removeCellEditor(registered);
			registered = null;
		}
		super.dispose();
	}
}
