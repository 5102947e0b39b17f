/*
 * Rewires an existing connection onto the column given by setSource and updates the mapping rows.
 * setConnection must come first, because it records the connection's current ends.
 * setOutTableModel supplies the row table that deleteTableRowModel searches. execute and undo both
 * remove the row that matches the connection's present ends, detach both ends, set the ends, and
 * attach them again. redo simply runs execute again.
 */
package jp.co.eldeto.fw.producer.database.sql.output.commands;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.DBBaseModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.gef.commands.Command;

public class ReconnectSourceCommandOutput extends Command {

	private ConnectionModelOutput connection;
	private DBBaseModelOutput oldSource;
	private DBBaseModelOutput newSource;
	private DBBaseModelOutput target;
	private EditTableOutputModel outputTableModel;

	/**
	 * 
	 * @param connection ConnectionModelOutput
	 */
	public void setConnection(ConnectionModelOutput connection) {
		this.connection = connection;
		// The ends are recorded here, before execute changes them, so undo can still put the
		// original target back later.
		this.target = this.connection.getTarget();
		this.oldSource = this.connection.getSource();
	}

	/**
	 * 
	 * @param source DBBaseModelOutput
	 */
	public void setSource(DBBaseModelOutput source) {
		this.newSource = source;
	}


	/**
         * @see org.eclipse.gef.commands.Command#execute()
         */
	public void execute() {
		//delete table row
		deleteTableRowModel();
		//Reconnect
		connection.detachSource();
		// Detaching comes before the two setters and attaching comes after, so each pair of calls
		// runs while the connection holds the ends it applies to.
		connection.detachTarget();
		connection.setSource(oldSource);
		connection.setTarget(newSource);
		connection.attachSource();
		connection.attachTarget();
	}

	/**
         * @see org.eclipse.gef.commands.Command#getLabel()
         */
	public String getLabel() {
		return "Reconnect Source";
	}


	/**
         * @see org.eclipse.gef.commands.Command#redo()
         */
	public void redo() {
		execute();
	}


	/**
         * @see org.eclipse.gef.commands.Command#undo()
         */
	public void undo(){
		// The row of the moved connection goes; the connection's new figure adds the old row again.
		deleteTableRowModel();
		connection.detachSource();
		connection.detachTarget();
		connection.setSource(oldSource);
		connection.setTarget(target);
		connection.attachSource();
		connection.attachTarget();
	}


	/**
	 * Setting  EditTableOutputModel
	 * @param  outputTableModel EditTableOutputModel
	 */
	public void setOutTableModel(EditTableOutputModel outputTableModel) {
		this.outputTableModel = outputTableModel;
	}


	/**
	 * Removes the output table row that matches this connection
	 */
	private void deleteTableRowModel() {
		//Get Input Information
		boolean  isModel = true;

		// isModel stays true unless the source column's parent is a TableModelOutput, whose own
		// flag then decides which side is the database.
		if (connection.getSource().getParent() instanceof TableModelOutput) {
			isModel = ((TableModelOutput)connection.getSource().getParent()).isModel();
		}

		// Both ends must be ColumnModelOutput instances; any other end type makes these casts
		// throw ClassCastException.
		String srcColName = ((ColumnModelOutput)connection.getSource()).getColumnName();
		// A null table name becomes the text "null", so the built row compares against that string
		// instead of holding null.
		String srcTabName = (connection.getSource().getParent().getName() == null ? "null" : connection.getSource().getParent().getName());
		String trgColName = ((ColumnModelOutput)connection.getTarget()).getColumnName();
		String trgTabName = (connection.getTarget().getParent().getName() == null ? "null" : connection.getTarget().getParent().getName());

		//make one TableRow
		EditTableRowOutputModel tableRow = new EditTableRowOutputModel();

		// Example: a source column ID in a database table EMP mapped to a target property id of
		// model User builds the row with table EMP, column ID, model User and property id; for a
		// model source the roles are swapped.
		if (!isModel) {
			//The source table is DB
			tableRow.setTableName(srcTabName);
			tableRow.setColumnName(srcColName);
			tableRow.setModelName(trgTabName);
			tableRow.setPropertyName(trgColName);
		} else {
			//The target table is DB
			tableRow.setTableName(trgTabName);
			tableRow.setColumnName(trgColName);
			tableRow.setModelName(srcTabName);
			tableRow.setPropertyName(srcColName);
		}

		// Removes only the first row that equals the one built above, then stops; if no row
		// matches, nothing is removed.
		Iterator it = outputTableModel.getChildIterator();
		EditTableRowOutputModel rowModel = null;
		while (it.hasNext()) {
			rowModel = (EditTableRowOutputModel)it.next();
			if (rowModel.equals(tableRow)) {
				rowModel.remove();
				break;
			}
		}
	}
}
