/*
 * Turns a delete request on a column into a ColumnDeleteCommandOutput. The command carries the
 * column, its schema parent and the viewer's output table model.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.output.commands.ColumnDeleteCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.DBEditPartFactoryOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * カラム削除時に利用するポリシー.
 */
public class ColumnDeleteEditPolicyOutput extends ComponentEditPolicy {
	
	/** 
	 * カラム削除コマンドを生成する.
	 * @param deleteRequest 削除要求
	 * @return 削除コマンド
	 * @see org.eclipse.gef.editpolicies.ComponentEditPolicy#createDeleteCommand(org.eclipse.gef.requests.GroupRequest)
	 */
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		Object obj = getHost().getParent().getModel();
		// Only a column whose parent edit part holds a SchemaModelOutput can be deleted; any other
		// parent model, or none, returns null, so GEF disables the delete.
		if(obj == null || !(obj instanceof SchemaModelOutput)){
			return null;
		}
		ColumnDeleteCommandOutput deleteCommand = new ColumnDeleteCommandOutput();
		deleteCommand.setParent((SchemaModelOutput)getHost().getParent().getModel());
		// Casts the viewer's factory to DBEditPartFactoryOutput to reach the output table model;
		// another factory type makes this throw.
		deleteCommand.setOutputTableModel(((DBEditPartFactoryOutput)getHost().getViewer().getEditPartFactory()).getEditTableOutputModel());
		deleteCommand.setChild((ColumnModelOutput)getHost().getModel());
		return deleteCommand;
	}
}
