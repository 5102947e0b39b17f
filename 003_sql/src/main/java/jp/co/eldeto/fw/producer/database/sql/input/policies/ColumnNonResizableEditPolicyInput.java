/*
 * Lets a column figure be moved but not resized. Each move request becomes a
 * ColumnMoveCommandInput holding the host column model and the change-bounds request itself.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.ColumnMoveCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class ColumnNonResizableEditPolicyInput extends NonResizableEditPolicy
{
	/**
	 * リクエストによる移動コマンドを作成して返します
	 * <br><br>
	 */
	@Override
	protected Command getMoveCommand(ChangeBoundsRequest request) 
	{
		// A new command is built for each request, so no state is shared between moves.
		ColumnMoveCommandInput command = new ColumnMoveCommandInput();
		command.setModel((ColumnModelInput)getHost().getModel());
		command.setRequest(request);
	
		return command;
	}

}
