/*
 * Turns a delete request on a column into a focus change rather than a removal. The bracketed
 * index in the column name becomes the focused column of the shared edit table input model. Null
 * is returned on every path, so GEF deletes nothing.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.parts.DBEditPartFactoryInput;
import jp.co.eldeto.fw.producer.database.sql.input.tools.GraphicsUtil;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableInputModel;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class ColumnCompentEditPolicyInput extends ComponentEditPolicy {

	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		
		DBEditPartFactoryInput factory =
			(DBEditPartFactoryInput) getHost().getViewer().getEditPartFactory();
		EditTableInputModel inputTableModel = factory.getEditTableInputModel();
		
		// ホストモデルが適切なモデルかどうか確認
		Object obj = getHost().getModel();
		
		if(obj != null && obj instanceof ColumnModelInput)
		{
			ColumnModelInput columnModelInput = (ColumnModelInput)obj;
			String columnName = columnModelInput.getColumnName();

			// カラム名の[]内の文字列を取り出す
			String indexString = null;
			// Captures one or more word characters between square brackets, e.g. "ABC[12]" yields
			// "12". Empty brackets or a name without brackets leave indexString null.
			Pattern p = Pattern.compile("\\[([\\w]+)\\]");
			Matcher m = p.matcher(columnName);
			if(m.find())
			{
				indexString = m.group(1);
				// [12] なら 12
			}
			
			if(indexString != null)	{
				inputTableModel.setFouceWenHaoColumn(indexString);
				return null;
			}
		}
		
		// Reached when the host is not a column or its name has no bracketed index, so the focus
		// is set to the lost-focus marker instead.
		inputTableModel.setFouceWenHaoColumn(GraphicsUtil.COLUMN_LOST_FOCUE);
		return null;
	}

}
