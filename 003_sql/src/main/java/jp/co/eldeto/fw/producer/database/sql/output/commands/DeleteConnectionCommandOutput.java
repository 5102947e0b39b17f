package jp.co.eldeto.fw.producer.database.sql.output.commands;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableRowOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.gef.commands.Command;

/**
 * Detaches a connection from both ends and removes the output-table row that describes the same
 * pairing.
 */
public class DeleteConnectionCommandOutput extends Command {

	private ConnectionModelOutput connection;
	private EditTableOutputModel outputTableModel;

	/**
	 * Constructor
	 */
	public DeleteConnectionCommandOutput() {
		super();
	}

	/**
         * @see org.eclipse.gef.commands.Command#execute()
         */
	public void execute() {
		// deleteTableRowModel still reads getSource() and getTarget() after these calls, so
		// detaching must leave both references set.
		this.connection.detachSource();
		this.connection.detachTarget();
		// delete the matching output table row
		deleteTableRowModel();
	}

	/**
         * Sets the ConnectionModelOutput to be used for this command.
         *
         * @param  model ConnectionModelOutput
         */
	public void setConnectionModel(Object model) {
		// Throws ClassCastException if the argument is not a ConnectionModelOutput.
		this.connection = (ConnectionModelOutput) model;
	}


	/**
	 * Reverses the semantics of the <code>execute()</code> method.
	 *
         * @see org.eclipse.gef.commands.Command#undo()
         */
	public void undo() {
		this.connection.attachSource();
		this.connection.attachTarget();
	}


	/**
	 * Removes the output table row that matches this connection
	 */
	private void deleteTableRowModel() {
		//Get Input Information
		boolean  isModel = true;

		// Only the source's parent decides orientation; if that parent is not a TableModelOutput,
		// the source is treated as the model side.
		if (connection.getSource().getParent() instanceof TableModelOutput) {
			isModel = ((TableModelOutput)connection.getSource().getParent()).isModel();
		}
		// Both ends must be ColumnModelOutput, otherwise ClassCastException.
		String srcColName = ((ColumnModelOutput)connection.getSource()).getColumnName();
		// A null table name becomes the text "null", so a row built the same way can still match.
		String srcTabName = (connection.getSource().getParent().getName() == null ? "null" : connection.getSource().getParent().getName());
		String trgColName = ((ColumnModelOutput)connection.getTarget()).getColumnName();
		String trgTabName = (connection.getTarget().getParent().getName() == null ? "null" : connection.getTarget().getParent().getName());

		//make one TableRow
		EditTableRowOutputModel tableRow = new EditTableRowOutputModel();

		// Example: source column c1 on DB table T and target property p on model M give table T,
		// column c1, model M, property p. The DB side always fills table and column.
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

		Iterator it = outputTableModel.getChildIterator();
		EditTableRowOutputModel rowModel = null;
		while (it.hasNext()) {
			rowModel = (EditTableRowOutputModel)it.next();
			// The freshly built row is matched with equals, so equals must compare these four
			// fields rather than identity. Only the first match is removed, and with no match the
			// table is unchanged.
			if (rowModel.equals(tableRow)) {
				rowModel.remove();
				break;
			}
		}
	}


	/**
	 * Setting EditTableOutputModel
	 * @param  outputTableModel EditTableOutputModel
	 */
	public void setOutTableModel(EditTableOutputModel outputTableModel) {
		// This must be set before execute, otherwise deleteTableRowModel throws
		// NullPointerException.
		this.outputTableModel = outputTableModel;
	}

}
