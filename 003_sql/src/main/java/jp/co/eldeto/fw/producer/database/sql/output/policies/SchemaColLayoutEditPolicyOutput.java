package jp.co.eldeto.fw.producer.database.sql.output.policies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Container role of the schema; creation is left to the layout policy.
 */
public class SchemaColLayoutEditPolicyOutput extends ContainerEditPolicy {

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}
}
