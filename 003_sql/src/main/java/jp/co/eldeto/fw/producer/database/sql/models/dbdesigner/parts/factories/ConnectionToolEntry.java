/*
 * A palette entry for drawing connections. Its ElementFactory for Connection is handed to a
 * ConnectionCreationTool, so the user picks a source part and then a target part instead of
 * placing a single node.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.factories;

import jp.co.eldeto.fw.producer.database.sql.input.tools.ImageProvider;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;

import org.eclipse.gef.Tool;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.tools.ConnectionCreationTool;

public class ConnectionToolEntry extends CreationToolEntry {

	public ConnectionToolEntry() {
		super("connection",
			"create connection",
			new ElementFactory( Connection.class ),
			ImageProvider.CONNECTION_ICON,
			null );
	}

	@Override
	public Tool createTool() {
		final ConnectionCreationTool tool = new ConnectionCreationTool( factory );
		return tool;
	}
}
