/*
 * Provides connection editing for column nodes: a line is started on one column and finished on
 * another, and an existing line's target end can be moved to a new column. The start call creates
 * a CreateConnectionCommandOutput with the source column and the viewer's output table model and
 * stores it on the request. The complete call, made on the column under the pointer, reuses that
 * stored object and sets the target. Host models must be ColumnModelOutput and the factory
 * DBEditPartFactoryOutput, or the casts throw.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.commands.CreateConnectionCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.commands.ReconnectSourceCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * カラムノードの接続関連操作時に利用するポリシー.
 * <p>
 * カラムノードの接続線の作成・再接続操作に利用するポリシー
 * </p>
 */
public class ColumnNodeEditPolicyOutput extends GraphicalNodeEditPolicy {

	/**
	 * 接続線の作成開始コマンドを取得する.
	 * @param request 接続作成リクエスト
	 * @return 接続線作成コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getConnectionCreateCommand(org.eclipse.gef.requests.CreateConnectionRequest)
	 */
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		// コマンド作成
		CreateConnectionCommandOutput command = new CreateConnectionCommandOutput();
		// SourceとなるColumnModelOutputを設定
		command.setSource((ColumnModelOutput)getHost().getModel());
		command.setTableModel(((DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory()).getEditTableOutputModel());
		// コマンドを保持
		request.setStartCommand(command);
		// Returning the command tells GEF this column may start a line; the same instance comes
		// back through getStartCommand when the drag ends.
		return command;
	}

	/**
	 * 接続線の作成完了コマンドを取得する.
	 * @param request 接続作成リクエスト
	 * @return 接続線作成コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getConnectionCompleteCommand(org.eclipse.gef.requests.CreateConnectionRequest)
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		CreateConnectionCommandOutput command = (CreateConnectionCommandOutput)request.getStartCommand();
		// Null when no start command was stored, for example when the drag began on a node whose
		// policy stores none, so GEF shows this column as an invalid end.
		if(command == null) return null;
		// sourceに対する接続対象となるColumnModelOutput(TargetModel)を設定
		command.setTarget((ColumnModelOutput)getHost().getModel());
		return command;
	}

	/**
	 * 変更される接続線の終了点ノードの変更コマンドを取得する.
	 * @param request 再接続リクエスト
	 * @return 接続線再接続コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getReconnectTargetCommand(org.eclipse.gef.requests.ReconnectRequest)
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		ReconnectSourceCommandOutput cmd = new ReconnectSourceCommandOutput();
		// The connection comes from the request, the hosting column becomes its new end, and the
		// output table model is added before returning.
		cmd.setConnection((ConnectionModelOutput)request.getConnectionEditPart().getModel());
		cmd.setSource((ColumnModelOutput)getHost().getModel());
		//EditPartFactoryから出力テーブルモデルを取得する
		DBEditPartFactoryOutput factory = (DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory();
		EditTableOutputModel outputTableModel = factory.getEditTableOutputModel();
		cmd.setOutTableModel(outputTableModel);
		return cmd;
	}

	/**
	 * 変更される接続線の始点ノードの変更コマンドを取得する.
	 * @param request 再接続のリクエスト
	 * @return null
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getReconnectSourceCommand(org.eclipse.gef.requests.ReconnectRequest)
	 */
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		// Null marks a drag of the source end as unsupported, so GEF refuses it.
		return null;
	}
	
	

}
