/*
 * Palette entry labelled "column" whose tool creates new ColumnModelInput objects through
 * DbCreationFactoryInput, shown with the add-column icon.
 */
package jp.co.eldeto.fw.producer.database.sql.input.palette;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;

import org.eclipse.gef.palette.CreationToolEntry;

/**
 * Represents the Database palette tool which creates a Column.
 */
public class ColumnToolEntryInput extends CreationToolEntry {

    /**
     * Constructor
     */
    public ColumnToolEntryInput() {
        // The arguments are label, short description, factory, small icon and large icon; the
        // large icon is left null.
        super("column",
              "Create a column",
              new DbCreationFactoryInput(ColumnModelInput.class),
              ImageProvider.ADD_COLUMN_ICON,
              null);
    }
}
