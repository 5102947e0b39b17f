/*
 * Builds the command that removes a column from its parent schema model, and passes it the shared
 * edit table input model from the viewer's factory.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.ColumnDeleteCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class ColumnDeleteEditPolicyInput extends ComponentEditPolicy {

	/**
	 * コマンドを作成し返します<br>
	 * カラムモデルに削除関連情報を設定します
	 * <br><br>
	 */
	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		// 削除許可処理
		Object obj = getHost().getParent().getModel();
		// Deletion is allowed only when the host's parent model is a SchemaModelInput; otherwise
		// null is returned and GEF treats the delete as unavailable.
		if(obj != null && obj instanceof SchemaModelInput)
		{
			ColumnDeleteCommandInput deleteCommand = new ColumnDeleteCommandInput();
			deleteCommand.setParent(
					(SchemaModelInput)getHost().getParent().getModel());
			deleteCommand.setInputTableModel(((DBEditPartFactoryInput)getHost().getViewer().getEditPartFactory()).getEditTableInputModel());
			// The host model is cast without a check, so a host whose model is not a
			// ColumnModelInput throws ClassCastException.
			deleteCommand.setChild(
					(ColumnModelInput)getHost().getModel());
			return deleteCommand;
		}
		
		// どっか一箇所でも合わなかったら
		return null;
	}
}
