/*
 * Palette entry labelled "Table" whose tool creates new TableModelInput objects through
 * DbCreationFactoryInput, shown with the table icon.
 */
package jp.co.eldeto.fw.producer.database.sql.input.palette;

import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;

import org.eclipse.gef.palette.CreationToolEntry;

/**
 * The palette tool that generates a Table
 */
public class TableToolEntryInput extends CreationToolEntry {

    /**
     * Constructor
     */
	public TableToolEntryInput() {
        // The last argument, the large icon, is null, so only the small table icon is given.
        super("Table",
              "Create a table",
              new DbCreationFactoryInput(TableModelInput.class),
              ImageProvider.TABLE_ICON,
              null);
    }
}
