/*
 * Handles in-place renaming of a column. While the user types, showCurrentEditValue checks the
 * text against the names of every column in the same table, previews it on the figure only when it
 * is unique, and records the result in cmdFlag. getDirectEditCommand then builds a
 * ColumnRenameCommand but returns it only if the last check passed. Otherwise it shows an error
 * dialog and returns null, so nothing is renamed.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.SqlPlugin;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.ColumnRenameCommand;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.figures.ColumnFigure;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.dialogs.MessageDialog;

public class ColumnDirectEditPolicy extends DirectEditPolicy {

	/**
	 * Starts false, so a commit that arrives before any preview check is refused with the error
	 * dialog.
	 */
	private boolean cmdFlag;

	@Override
	protected Command getDirectEditCommand(final DirectEditRequest request) {
		ColumnRenameCommand cmd = new ColumnRenameCommand();
		cmd.setNode((Column) getHost().getModel());
		cmd.setName((String)request.getCellEditor().getValue());
		if(cmdFlag){
			return cmd;
		}else{
			MessageDialog.openInformation(
					getHost().getViewer().getControl().getShell(),
					SqlPlugin.getResourceString("Common.Messagebox.Title"),
					SqlPlugin.getResourceString("SqlBuilder.addColumn.Error"));
			return null;
		}

	}

	@Override
	protected void showCurrentEditValue(final DirectEditRequest request) {
		String value = (String)request.getCellEditor().getValue();
		cmdFlag = true;
		if(validation(request)){
			((ColumnFigure) getHostFigure()).setName(value);
		}else{
			cmdFlag = false;
		}
	}

	private boolean validation(DirectEditRequest request){
		final Table parent = (Table)((Column)getHost().getModel()).eContainer();


		if(request != null){
			for(int i = 0; i < parent.getColumns().size(); i++){
				final Column currColumn = (Column)parent.getColumns().get(i);
				// The host column is in this list too, so keeping its current name also counts as
				// a duplicate.
				if(currColumn.getName() != null && currColumn.getName().equals((String)request.getCellEditor().getValue())){
					return false;
				}
			}
		}

		return true;
	}

}
