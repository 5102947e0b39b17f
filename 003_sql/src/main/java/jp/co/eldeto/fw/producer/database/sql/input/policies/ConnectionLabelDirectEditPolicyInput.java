/*
 * Applies a combo-box direct edit on a connection label. The text of the selected item is parsed
 * as an integer and handed to a rename command for the host connection model.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.commands.ConnectionRenameCommandInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.ComboBoxCellEditor;

public class ConnectionLabelDirectEditPolicyInput extends DirectEditPolicy {
	/**
	 * 入力された値を元に接続パーツの属性値を変更するようなコマンドを返します。<br>
	 * Connectionモデルにも値のセットを行います。
	 * <br><br>
	 */
	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) 
	{
		String value = "";
		ConnectionRenameCommandInput cmd = new ConnectionRenameCommandInput();
		cmd.setNode((ConnectionModelInput)getHost().getModel());
		ComboBoxCellEditor editor = (ComboBoxCellEditor)request.getCellEditor();

		// ComboBoxCellEditor reports the selected index as an Integer, with -1 when nothing is
		// selected. In that case the command is still returned, but no name is set on it.
		int selectedItem = (Integer)editor.getValue();
		if(selectedItem != -1)
		{
			value = editor.getItems()[selectedItem];
			// The item text must be a decimal integer, e.g. "3" gives 3; any other text makes
			// parseInt throw NumberFormatException.
			cmd.setName(Integer.parseInt(value));
		}

		return cmd;
	}

	/**
	 * ダイレクトエディターの値を取得します。ラベルの表示は更新しません。
	 * <br><br>
	 */
	@Override
	protected void showCurrentEditValue(DirectEditRequest request) 
	{
		String value = "";

		if(!(request.getCellEditor().getValue() instanceof Integer))
		{
			ComboBoxCellEditor editor = (ComboBoxCellEditor)request.getCellEditor();
			int selectedItem = (Integer)editor.getValue();
			value = editor.getItems()[selectedItem];
		}
	}

}
