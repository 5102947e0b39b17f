/*
 * Direct edit manager for a SQL builder column. It fills the cell editor with the column's current
 * name before editing starts.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;

/**
 * Direct edit of a column name.
 */
public class ColumnDirectEditManager extends DirectEditManager {

	public ColumnDirectEditManager(GraphicalEditPart source, Class editorType, CellEditorLocator locator) {
		super(source, editorType, locator);
	}

	protected void initCellEditor() {
		// Assumes the edit part's model is a Column; any other model fails with a
		// ClassCastException.
		getCellEditor().setValue(((Column) getEditPart().getModel()).getName());
	}
}
