/*
 * Edits a connection's label through a combo box. The chosen entry's text is parsed as an integer
 * and handed to a ConnectionRenameCommandOutput for the hosting connection.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.output.commands.ConnectionRenameCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.ComboBoxCellEditor;

/**
 * 接続線のDirectEdit関連の操作を実施する際に利用するポリシー.
 * <p>
 * 接続線のラベルの直接編集を実施するコマンドを生成する。
 * </p>
 */
public class ConnectionLabelDirectEditPolicyOutput extends DirectEditPolicy {

	/**
	 * 接続線の直接編集のコマンドを生成する.
	 * <p>
	 * コンボボックスで選択された値を数値として設定したコマンドを生成する
	 * </p>
	 * @param request 直接編集リクエスト
	 * @return 直接編集コマンド
	 * @see org.eclipse.gef.editpolicies.DirectEditPolicy#getDirectEditCommand(org.eclipse.gef.requests.DirectEditRequest)
	 */
	protected Command getDirectEditCommand(DirectEditRequest request) {
		String value = "";
		ConnectionRenameCommandOutput cmd = new ConnectionRenameCommandOutput();
		cmd.setNode((ConnectionModelOutput)getHost().getModel());
		ComboBoxCellEditor editor = (ComboBoxCellEditor)request.getCellEditor();
		// The combo editor's value is the selected index, not the text; -1 means nothing is
		// chosen, and the command is then returned with only the node set.
		int selectedItem = ((Integer)editor.getValue()).intValue();
		if(selectedItem != -1){
			value = editor.getItems()[selectedItem];
			// Example: items "1","2","3" with index 2 give "3" and setName(3); an entry that is
			// not a whole number makes parseInt throw NumberFormatException.
			cmd.setName(Integer.parseInt(value));
		}
		return cmd;
	}

	/**
	 * 直接編集時の動作を定義. 
	 * <p>
	 * 直接編集時にエディタから選択中の値を取得する。取得した値は表示には使用しない。
	 * </p>
	 * @param request 直接編集リクエスト
	 * @see org.eclipse.gef.editpolicies.DirectEditPolicy#showCurrentEditValue(org.eclipse.gef.requests.DirectEditRequest)
	 */
	protected void showCurrentEditValue(DirectEditRequest request) {
		String value = "";
		if(!(request.getCellEditor().getValue() instanceof Integer)){
			ComboBoxCellEditor editor = (ComboBoxCellEditor)request.getCellEditor();
			int selectedItem = ((Integer)editor.getValue()).intValue();
			value = editor.getItems()[selectedItem];
		}
	}
}
