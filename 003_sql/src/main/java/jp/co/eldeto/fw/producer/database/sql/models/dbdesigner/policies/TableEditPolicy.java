/*
 * Answers a delete request on a table with a command that removes it from the Database held by the
 * host's parent edit part.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.TableDeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Deletes a table from the diagram.
 */
public class TableEditPolicy extends ComponentEditPolicy {

	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		// The parent part's model must be a Database, or the cast throws ClassCastException.
		return new TableDeleteCommand((Database) getHost().getParent().getModel(),
				(Table) getHost().getModel());
	}
}
