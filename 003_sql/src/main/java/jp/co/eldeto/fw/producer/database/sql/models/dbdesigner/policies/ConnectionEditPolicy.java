/*
 * Answers a delete request on a connection with a command given the connection and its two current
 * end columns.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.DeleteConnectionCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes a join.
 */
public class ConnectionEditPolicy extends org.eclipse.gef.editpolicies.ConnectionEditPolicy {

	protected Command getDeleteCommand(GroupRequest request) {
		Connection conn = (Connection) getHost().getModel();
		DeleteConnectionCommand command = new DeleteConnectionCommand(conn);
		// The ends are read from the connection when the request arrives, before the delete has
		// changed anything.
		command.setSource(conn.getSource());
		command.setTarget(conn.getTarget());
		return command;
	}
}
