/*
 * A palette entry that makes a new Table through DbdesignerFactory each time it is used, whether
 * the user clicks with the tool or drags the template onto the diagram. The object type is left
 * null, and no large icon is given.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.DbdesignerFactory;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.requests.CreationFactory;

public class TableToolEntry extends CombinedTemplateCreationEntry {

	public TableToolEntry() {
		super("Table", "Create a table", Table.class,
			new CreationFactory() {
				public Object getNewObject() {
					return DbdesignerFactory.eINSTANCE.createTable();
				}
				public Object getObjectType() {
					return null;
				}
			},
			ImageProvider.ADD_TABLE_ICON,
			null);

	}
}
