/*
 * Palette entry for drawing links between columns: it registers no creation factory and hands out
 * a GEF ConnectionCreationTool.
 */
package jp.co.eldeto.fw.producer.database.sql.input.palette;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.tools.ConnectionCreationTool;

/**
 * Knows how to create Connections.
 */
public class ConnectionToolEntryInput extends CreationToolEntry {

    /**
     * Constructor
     */
    public ConnectionToolEntryInput() {
        super("connection",
              "create connection",
              null,
              ImageProvider.CONNECTION_ICON,
              null);
    }

    /**
     * @see org.eclipse.gef.palette.ToolEntry#createTool()
     */
    public Tool createTool() {
        // The inherited factory field is null because the constructor passed null, so the tool is
        // built without a factory.
        return new ConnectionCreationTool(factory);
    }
}
