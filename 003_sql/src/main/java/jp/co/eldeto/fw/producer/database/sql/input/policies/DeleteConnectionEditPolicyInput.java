/*
 * Supplies the delete command for a connection. A DeleteConnectionCommandInput receives the host
 * connection model and the edit table input model shared through the viewer's
 * DBEditPartFactoryInput.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.DeleteConnectionCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;
import jp.co.eldeto.fw.producer.database.sql.policies.ConnectionEditPolicy;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;

/**
 * コネクション削除を制御する編集ポリシー。<br>
 * <br>
 */
public class DeleteConnectionEditPolicyInput extends ConnectionEditPolicy
{
	/**
	 * コネクション削除コマンドを返します
	 * <br><br>
	 */
	@Override
	protected Command getDeleteCommand(GroupRequest request)
	{
		// No condition is checked here, so a command is returned for every delete request.
		DeleteConnectionCommandInput command = new DeleteConnectionCommandInput();

		ConnectionModelInput connModel = (ConnectionModelInput)getHost().getModel();

		// The edit table input model is reachable only through this factory type, so a viewer with
		// another factory makes this cast throw.
		DBEditPartFactoryInput factory =
			(DBEditPartFactoryInput)getHost().getViewer().getEditPartFactory();
		EditTableInputModel inputTableModel = factory.getEditTableInputModel();
		command.setInputTableModel(inputTableModel);

		command.setConnectionModel(connModel);

		return command;
	}
}
