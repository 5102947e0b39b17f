/*
 * Gives table nodes a move command built from the table model and the full ChangeBoundsRequest.
 * Only the move step is overridden; resize requests keep ResizableEditPolicy's own handling.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.output.commands.TableMoveCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * テーブル移動コマンドを生成するポリシー.
 */
public class TableNonResizableEditPolicyOutput extends ResizableEditPolicy {
	
	/**
	 * テーブル移動コマンドを取得する.
	 * @param request 移動リクエスト
	 * @return 移動コマンド
	 */
	protected Command getMoveCommand(ChangeBoundsRequest request) {
		TableMoveCommandOutput command = new TableMoveCommandOutput();
		// The host's model must be a TableModelOutput, and the command receives the request itself
		// to work out the new position.
		command.setModel((TableModelOutput)getHost().getModel());
		command.setRequest(request);
		return command;
	}
	
	

}
