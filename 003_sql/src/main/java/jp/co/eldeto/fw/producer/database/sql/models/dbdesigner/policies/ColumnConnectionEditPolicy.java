/*
 * Turns connection requests on a column into commands. The start phase builds a
 * CreateConnectionCommand from the host column and stores it on the request. The end phase takes
 * that same command back and sets the host column as its target. Dragging either end of an
 * existing connection builds a reconnect command for the host column.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.ConnectionReconnectCommand;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.CreateConnectionCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Joins are drawn from one column to a column of another table.
 */
public class ColumnConnectionEditPolicy extends GraphicalNodeEditPolicy {

	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		CreateConnectionCommand command = new CreateConnectionCommand((Column) getHost().getModel());
		// The command is stored on the request so that getConnectionCompleteCommand, called on the
		// target column, can finish this same command.
		request.setStartCommand(command);
		return command;
	}

	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		CreateConnectionCommand command = (CreateConnectionCommand) request.getStartCommand();
		// No start command means the drag did not begin on a part with this policy, so no command
		// is offered.
		if (command == null) {
			return null;
		}
		command.setTarget((Column) getHost().getModel());
		return command;
	}

	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		ConnectionReconnectCommand command = new ConnectionReconnectCommand(
				(Connection) request.getConnectionEditPart().getModel());
		command.setNewSource((Column) getHost().getModel());
		return command;
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		ConnectionReconnectCommand command = new ConnectionReconnectCommand(
				(Connection) request.getConnectionEditPart().getModel());
		command.setNewTarget((Column) getHost().getModel());
		return command;
	}
}
