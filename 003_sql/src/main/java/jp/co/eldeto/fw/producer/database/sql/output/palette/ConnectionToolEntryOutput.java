/*
 * Palette entry for drawing connections. It passes no creation factory to the constructor, and
 * createTool wraps the inherited factory field in a GEF ConnectionCreationTool, with which the
 * user picks a source and a target.
 */
package jp.co.eldeto.fw.producer.database.sql.output.palette;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.tools.ConnectionCreationTool;

public class ConnectionToolEntryOutput extends CreationToolEntry {

	public ConnectionToolEntryOutput() {
		super("connection", "create connection", null,
				ImageProvider.CONNECTION_ICON , null);
	}
	
	public Tool createTool() {
		return new ConnectionCreationTool(factory);
	}
	

}
