/*
 * A palette entry that makes a new Column through DbdesignerFactory each time it is used, whether
 * the user clicks with the tool or drags the template onto a table. The object type is left null,
 * and no large icon is given.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.requests.CreationFactory;

public class ColumnToolEntry extends CombinedTemplateCreationEntry {

	public ColumnToolEntry() {
		super("Column", "Create a column", Column.class,
			new CreationFactory() {
				public Object getNewObject() {
					return DbdesignerFactory.eINSTANCE.createColumn();
				}
				public Object getObjectType() {
					return null;
				}
			},
			ImageProvider.ADD_COLUMN_ICON,
			null);
	}
}
