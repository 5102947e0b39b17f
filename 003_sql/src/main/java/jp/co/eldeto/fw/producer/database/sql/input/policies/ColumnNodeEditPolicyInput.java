/*
 * Gives column nodes connection handling that parallels the table-level node policy. A drag from a
 * column creates a command with that column as source and the shared edit table input model, and
 * stores it in the request. The column where the drag ends is then added as target. Dragging a
 * connection's target end onto a column rebuilds it through a reconnect command, while its source
 * end cannot be moved.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.CreateConnectionCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.commands.ReconnectSourceCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class ColumnNodeEditPolicyInput extends GraphicalNodeEditPolicy{

	@Override
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		// 作成引数
		CreateConnectionCommandInput command = new CreateConnectionCommandInput();
		
		// 接続元モデルの設定
		command.setSource((ColumnModelInput)getHost().getModel());
		// The cast assumes the viewer was built with DBEditPartFactoryInput; any other factory
		// throws ClassCastException here.
		command.setTableModel(((DBEditPartFactoryInput)getHost().getViewer().getEditPartFactory()).getEditTableInputModel());

		// コマンドをリクエストに格納する
		request.setStartCommand(command);
			
		return command;
	}

	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		CreateConnectionCommandInput command = (CreateConnectionCommandInput)request.getStartCommand();
		// No stored start command means creation never began, so returning null marks the drop as
		// not allowed.
		if(command == null)
			return null;
		
		command.setTarget((ColumnModelInput)getHost().getModel());
		return command;
	}

	/**
   	 * コネクションパーツのターゲット側を変更する時に<br>
	 * コマンドを作成して返します。
	 * <br><br>
	 */
	@Override
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		
		// The connection being dragged and this column, passed through setSource, both go into the
		// reconnect command.
		ReconnectSourceCommandInput cmd = new ReconnectSourceCommandInput();

		// 変更するConnection情報を勝手に設定
		cmd.setConnection(
				(ConnectionModelInput)request.getConnectionEditPart().getModel());
		
		// 新規ターゲット
		cmd.setSource((ColumnModelInput)getHost().getModel());

		DBEditPartFactoryInput factory =
			(DBEditPartFactoryInput)getHost().getViewer().getEditPartFactory();
		EditTableInputModel inputTableModel = factory.getEditTableInputModel();
		cmd.setInputTableModel(inputTableModel);

		return cmd;
	}

	/**
   	 * コネクションパーツのソース側を変更する時に<br>
	 * コマンドを作成して返します。
	 * (今のところなにもしない
	 * <br><br>
	 */
	@Override
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}
 
}
