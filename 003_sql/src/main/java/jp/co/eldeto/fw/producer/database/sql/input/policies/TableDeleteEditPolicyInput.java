/*
 * Creates the command that removes a table model from its parent schema, and passes it the shared
 * edit table input model.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.TableDeleteCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class TableDeleteEditPolicyInput extends ComponentEditPolicy{

	/**
	 * コマンドを作成し返します
	 * <br><br>
	 */
	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {

		TableDeleteCommandInput deleteCommand = new TableDeleteCommandInput();
		// No type check comes before these casts. The host's parent must hold a SchemaModelInput
		// and the host a TableModelInput, or ClassCastException is thrown. A command is returned
		// for every request.
		deleteCommand.setParent((SchemaModelInput)getHost().getParent().getModel());
		deleteCommand.setInputTableModel(((DBEditPartFactoryInput)getHost().getViewer().getEditPartFactory()).getEditTableInputModel());
		deleteCommand.setChild((TableModelInput)getHost().getModel());

		return deleteCommand;
	}
}
