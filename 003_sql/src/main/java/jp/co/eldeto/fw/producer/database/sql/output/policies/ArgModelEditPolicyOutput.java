/*
 * Builds the GEF commands that let a diagram node start, finish and re-point connection lines.
 * Creating a line takes two calls. The create call makes one CreateConnectionCommandOutput with
 * the hosting model as source and stores it on the request. The complete call, made on the node
 * under the pointer, fetches that same object and sets the target. Moving a line's target end
 * builds a ReconnectSourceCommandOutput, and moving its source end is refused.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.commands.CreateConnectionCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.commands.ReconnectSourceCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.DBBaseModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * 接続線の作成・再接続時に利用するポリシー.
 */
public class ArgModelEditPolicyOutput extends GraphicalNodeEditPolicy {

	/** 
	 * 接続線の作成コマンドを取得する.
	 * <p>
	 * 接続線の作成に必要なコマンドを返す
	 * </p>
	 * @param request 接続作成リクエスト
	 * @return コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getConnectionCreateCommand(org.eclipse.gef.requests.CreateConnectionRequest)
	 */
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		// コマンドを作成
		CreateConnectionCommandOutput command = new CreateConnectionCommandOutput();
		// 始点元ノードを設定
		command.setSource((DBBaseModelOutput)getHost().getModel());
		// The output table model is taken from the viewer's DBEditPartFactoryOutput when the drag
		// starts; the cast throws ClassCastException if the viewer uses another factory.
		command.setTableModel(((DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory()).getEditTableOutputModel());
		// 始点コマンドとして情報を保持
		request.setStartCommand(command);
		return command;
	}

	/** 
	 * 接続線の作成コマンドを生成する.
	 * <p>
	 * 接続線の作成完了に必要なコマンドを返す
	 * </p>
	 * @param request 接続作成リクエスト
	 * @return コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getConnectionCompleteCommand(org.eclipse.gef.requests.CreateConnectionRequest)
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		// 接続作成時のコマンドを取得（接続開始時に生成しているコマンド）
		CreateConnectionCommandOutput command = (CreateConnectionCommandOutput)request.getStartCommand();
		// No stored start command means the drag did not begin on a node that stored one, so null
		// tells GEF the line cannot end here.
		if(command == null) return null;
		// 終点を設定
		command.setTarget((DBBaseModelOutput)getHost().getModel());
		// Only the target is added here because the source and table model were fixed in the
		// create step on the same instance.
		return command;
	}

	/** 
	 * 接続終点を再接続するためのコマンドを生成する.
	 * <p>
	 * 再接続に必要なコマンドを返す
	 * </p>
	 * @param request 再接続リクエスト
	 * @return コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getReconnectTargetCommand(org.eclipse.gef.requests.ReconnectRequest)
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		// コマンドを作成してパラメータ設定する
		ReconnectSourceCommandOutput cmd = new ReconnectSourceCommandOutput();
		// The dragged connection comes from the request, while the hosting node, the new end, is
		// handed over through setSource.
		cmd.setConnection((ConnectionModelOutput)request.getConnectionEditPart().getModel());
		cmd.setSource((DBBaseModelOutput)getHost().getModel());
		//EditPartFactoryから出力テーブルモデルを取得する
		DBEditPartFactoryOutput factory = (DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory();
		EditTableOutputModel outputTableModel = factory.getEditTableOutputModel();
		cmd.setOutTableModel(outputTableModel);
		return cmd;
	}

	/** 
	 * 接続始点を再接続するためのコマンドを生成する.
	 * <p>
	 * 再接続に必要なコマンドを返す
	 * </p>
	 * @param request 再接続リクエスト
	 * @return コマンド
	 * @see org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy#getReconnectSourceCommand(org.eclipse.gef.requests.ReconnectRequest)
	 */
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		// Null makes GEF treat a drag of the line's starting end as not allowed, so only the
		// target end can be moved.
		return null;
	}
	
	

}
