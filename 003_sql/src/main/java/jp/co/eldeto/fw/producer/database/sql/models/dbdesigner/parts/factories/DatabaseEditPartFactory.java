/*
 * Maps each SQL builder model object to its edit part. There are four cases: a database, table,
 * column or connection model gets the matching part, with the model set on it. A model of any
 * other type gets no part. The context argument is not used.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ColumnEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ConnectionEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.DatabaseEditPart;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.TableEditPart;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

/**
 * Edit parts of the SQL builder diagram.
 */
public class DatabaseEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		EditPart part = null;
		// The instanceof checks run in order and the first match wins, so a model that matched two
		// types would get the earlier part.
		if (model instanceof Database) {
			part = new DatabaseEditPart();
		} else if (model instanceof Table) {
			part = new TableEditPart();
		} else if (model instanceof Column) {
			part = new ColumnEditPart();
		} else if (model instanceof Connection) {
			part = new ConnectionEditPart();
		}
		// For an unknown model type the factory returns null, and setModel is skipped.
		if (part != null) {
			part.setModel(model);
		}
		return part;
	}
}
