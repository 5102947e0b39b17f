/*
 * Handles in-place renaming of a table. While the user types, showCurrentEditValue checks the text
 * against the names of every table in the containing Database, previews it on the figure only when
 * it is unique, and records the result in cmdFlag. getDirectEditCommand then builds a
 * TableRenameCommand but returns it only if the last check passed. Otherwise it shows an error
 * dialog and returns null, so the table keeps its name.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.SqlPlugin;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Database;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.TableRenameCommand;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.TableFigure;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.dialogs.MessageDialog;

public class TableDirectEditPolicy extends DirectEditPolicy {

	/**
	 * Starts false, so a commit that arrives before any preview check is refused with the error
	 * dialog.
	 */
	private boolean cmdFlag;

	@Override
	protected Command getDirectEditCommand(final DirectEditRequest request) {
		TableRenameCommand cmd = new TableRenameCommand();
		cmd.setNode((Table)getHost().getModel());
		cmd.setName((String)request.getCellEditor().getValue());
		if(cmdFlag){
			return cmd;
		}else{
			MessageDialog.openInformation(
					getHost().getViewer().getControl().getShell(),
					SqlPlugin.getResourceString("Common.Messagebox.Title"),
					SqlPlugin.getResourceString("SqlBuilder.AddTable.Error"));
			return null;
		}

	}

	@Override
	protected void showCurrentEditValue(final DirectEditRequest request) {
		String value = (String)request.getCellEditor().getValue();
		cmdFlag = true;
		if(validation(request)){
			((TableFigure) getHostFigure()).setName(value);
		}else{
			cmdFlag = false;
		}
	}

	private boolean validation(DirectEditRequest request){
		final Database parent = (Database)((Table)getHost().getModel()).eContainer();


		if(request != null){
			for(int i = 0; i < parent.getTables().size(); i++){
				final Table currTable = (Table)parent.getTables().get(i);
				// The host table is in this list too, so keeping its current name also counts as a
				// duplicate.
				if(currTable.getTableName() != null && currTable.getTableName().equals((String)request.getCellEditor().getValue())){
					return false;
				}
			}
		}

		return true;
	}

}
