/*
 * Turns each move of a table figure into a TableMoveCommandInput carrying the host table model and
 * the change-bounds request.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.TableMoveCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class TableNonResizableEditPolicyInput extends ResizableEditPolicy{

	/**
	 * リクエストによる移動コマンドを作成して返します
	 * <br><br>
	 */
	@Override
	protected Command getMoveCommand(ChangeBoundsRequest request) 
	{
		// Only the move command is overridden; resizing keeps the inherited ResizableEditPolicy
		// behaviour.
		TableMoveCommandInput command = new TableMoveCommandInput();
		command.setModel((TableModelInput)getHost().getModel());
		command.setRequest(request);

		return command;
	}
}
