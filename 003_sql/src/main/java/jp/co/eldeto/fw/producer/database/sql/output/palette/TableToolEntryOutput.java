/*
 * Palette entry labelled "Table", shown with the add-table icon, whose creation tool gets new
 * TableModelOutput instances from a DbCreationFactoryOutput keyed on that class.
 */
package jp.co.eldeto.fw.producer.database.sql.output.palette;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.gef.palette.CreationToolEntry;

public class TableToolEntryOutput extends CreationToolEntry {

	public TableToolEntryOutput() {
		super("Table", "Create a table", new DbCreationFactoryOutput(TableModelOutput.class),
				ImageProvider.ADD_TABLE_ICON, null);
	}

}
