/*
 * Lets a column be moved but not resized. Each move request becomes a ColumnMoveCommand that holds
 * the moved column and the request itself.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.ColumnMoveCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class ColumnNonResizableEditPolicy extends NonResizableEditPolicy {

	@Override
	protected Command getMoveCommand(final ChangeBoundsRequest request) {
		ColumnMoveCommand command = new ColumnMoveCommand();
		command.setModel((Column) getHost().getModel());
		command.setRequest(request);
		return command;
	}

}
