/*
 * Builds a delete command for a table only when its model answers true to isModel(); any other
 * table yields null, which GEF treats as not deletable. The command receives the schema parent,
 * the table, the toolbar manager and the output table model. The last two both come from the
 * viewer's DBEditPartFactoryOutput.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.commands.TableDeleteCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;
import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * テーブル削除時のポリシー.
 */

public class TableDeleteEditPolicyOutput extends ComponentEditPolicy {
	
	/**
	 * 削除コマンドを取得する
	 * @param deleteRequest 削除要求
	 * @return 削除コマンド（削除対象外の場合はnull）
	 */
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		TableModelOutput tableModel = (TableModelOutput)getHost().getModel();
		if(tableModel.isModel()){
			TableDeleteCommandOutput deleteCommand = new TableDeleteCommandOutput();
			// Requires the parent edit part's model to be a SchemaModelOutput; the cast throws
			// otherwise.
			deleteCommand.setParent((SchemaModelOutput)getHost().getParent().getModel());
			deleteCommand.setChild(tableModel);
			
         // ToolBarの操作に必要
	        DBEditPartFactoryOutput editPartFactory = (DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory();
	        SqlEditorToolBarManager toolBarManger = editPartFactory.getToolBarManger();
			deleteCommand.setToolBarManger(toolBarManger);
         
         //EditPartFactoryから出力テーブルモデルを取得する
         EditTableOutputModel editTableOutputModel = ((DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory()).getEditTableOutputModel();
      	  deleteCommand.setOutputTableModel(editTableOutputModel);
			return deleteCommand;
		}else{
			return null;
		}
	}
}
