/*
 * Renames a connection through a combo box cell editor. The editor's value is the index of the
 * chosen item, and getDirectEditCommand turns that index into the item's text for a
 * ConnectionRenameCommand.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.ConnectionRenameCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.viewers.ComboBoxCellEditor;

public class ConnectionDirectEditPolicy extends DirectEditPolicy {


	@Override
	protected Command getDirectEditCommand (DirectEditRequest request){
		String value = "";
		ConnectionRenameCommand cmd = new ConnectionRenameCommand();
		cmd.setNode((Connection)getHost().getModel());
		ComboBoxCellEditor editor = (ComboBoxCellEditor)request.getCellEditor();
		final int selectedItem = ((Integer)editor.getValue()).intValue();
		// An index of -1 means no item is chosen. The command is still returned, but without a
		// name set.
		if(selectedItem != -1){
			value = editor.getItems()[selectedItem];
			cmd.setName(value);
		}
		return cmd;
	}

	@Override
	protected void showCurrentEditValue (DirectEditRequest request){
		String value = "";

		if(request.getCellEditor().getValue() instanceof Integer ){
		}else{
			ComboBoxCellEditor editor = (ComboBoxCellEditor)request.getCellEditor();
			value = editor.getItems()[((Integer)editor.getValue()).intValue()];
		}
	}

}
