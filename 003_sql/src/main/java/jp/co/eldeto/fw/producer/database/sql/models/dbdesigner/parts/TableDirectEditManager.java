/*
 * Direct edit manager for a SQL builder table. It seeds the cell editor with the table's current
 * name.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;

/**
 * Direct edit of a table name.
 */
public class TableDirectEditManager extends DirectEditManager {

	public TableDirectEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
	}

	protected void initCellEditor() {
		// Assumes the edit part's model is a Table, so the editor starts from the table name and
		// not from any other label.
		getCellEditor().setValue(((Table) getEditPart().getModel()).getTableName());
	}
}
