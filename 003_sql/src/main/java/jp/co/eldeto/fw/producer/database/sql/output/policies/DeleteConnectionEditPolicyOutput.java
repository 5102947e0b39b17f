/*
 * Produces the command that removes a connection line by overriding getDeleteCommand from
 * ConnectionEditPolicyOutput. It pairs the hosting ConnectionModelOutput with the output table
 * model held by the viewer's DBEditPartFactoryOutput.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.commands.DeleteConnectionCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;

/**
 * 接続線の削除コマンドを生成するポリシー.
 */
public class DeleteConnectionEditPolicyOutput extends ConnectionEditPolicyOutput {
	
	/** 
	 * 接続線の削除コマンドを取得する.
	 * @param request 削除リクエスト
	 * @return 削除コマンド
	 * @see jp.co.eldeto.fw.producer.database.sql.output.policies.ConnectionEditPolicyOutput#getDeleteCommand(org.eclipse.gef.requests.GroupRequest)
	 */
	protected Command getDeleteCommand(GroupRequest request) {
		// A new command is built for each request, so nothing carries over between deletions.
		DeleteConnectionCommandOutput command = new DeleteConnectionCommandOutput();
		ConnectionModelOutput connModel = (ConnectionModelOutput)getHost().getModel();
       //EditPartFactoryから出力テーブルモデルを取得する
        DBEditPartFactoryOutput factory = (DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory();
        EditTableOutputModel outputTableModel = factory.getEditTableOutputModel();
        command.setOutTableModel(outputTableModel);
        command.setConnectionModel(connModel);
		return command;
	}
}
