/*
 * Answers a delete request on a column with a command that removes it from its table, taken as the
 * model of the host's parent edit part.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.ColumnDeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes a column from its table.
 */
public class ColumnEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		// The cast throws ClassCastException if the parent part's model is not a Table.
		return new ColumnDeleteCommand((Table) getHost().getParent().getModel(),
				(Column) getHost().getModel());
	}
}
