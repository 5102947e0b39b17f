/*
 * Supplies the move command for a column node that can be dragged but not resized. The command
 * gets the column model and the whole ChangeBoundsRequest, leaving the position change to
 * ColumnMoveCommandOutput.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.output.commands.ColumnMoveCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * カラムの移動時に利用するポリシー.
 * <p>
 * カラムノードを移動する場合に利用するポリシー
 * </p>
 */
public class ColumnNonResizableEditPolicyOutput extends NonResizableEditPolicy {

	/**
	 * カラムノード位置変更コマンドを取得する.
	 * @param request 移動リクエスト
	 * @return 移動コマンド
	 * @see org.eclipse.gef.editpolicies.NonResizableEditPolicy#getMoveCommand(org.eclipse.gef.requests.ChangeBoundsRequest)
	 */
	protected Command getMoveCommand(ChangeBoundsRequest request) {
		ColumnMoveCommandOutput command = new ColumnMoveCommandOutput();
		command.setModel((ColumnModelOutput)getHost().getModel());
		command.setRequest(request);
		return command;
	}
	
	

}
