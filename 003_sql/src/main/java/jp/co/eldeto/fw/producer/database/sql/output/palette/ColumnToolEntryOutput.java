/*
 * Palette entry labelled "column", shown with the add-column icon, whose creation tool gets new
 * ColumnModelOutput instances from a DbCreationFactoryOutput keyed on that class.
 */
package jp.co.eldeto.fw.producer.database.sql.output.palette;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;

import org.eclipse.gef.palette.CreationToolEntry;

public class ColumnToolEntryOutput extends CreationToolEntry {

	public ColumnToolEntryOutput() {
		super("column", "Create a column", new DbCreationFactoryOutput(ColumnModelOutput.class),
				ImageProvider.ADD_COLUMN_ICON, null);
	}	

}
