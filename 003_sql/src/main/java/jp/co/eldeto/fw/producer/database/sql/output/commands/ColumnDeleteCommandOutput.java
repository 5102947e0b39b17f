package jp.co.eldeto.fw.producer.database.sql.output.commands;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;

import org.eclipse.gef.commands.Command;

/**
 * Removes a column from its schema and detaches the far end of every connection that starts or
 * ends at it.
 */
public class ColumnDeleteCommandOutput extends Command {
	private SchemaModelOutput parent;
	private ColumnModelOutput child;
	private int index;

	/**
	 * Constructor
	 */
	public ColumnDeleteCommandOutput() {
		super();
	}

	/**
	 * Keep a reference on the ColumnModelOutput to be removed
	 * @param child ColumnModelOutput
	 */
	public void setChild(ColumnModelOutput child) {
		this.child = child;
	}


	/**
	 * Keep a reference on the SchemaModelOutput the column is removed from
	 * @param parent SchemaModelOutput
	 */
	public void setParent(SchemaModelOutput parent) {
		this.parent = parent;
	}


	/**
         * @see org.eclipse.gef.commands.Command#execute()
         */
	public void execute() {
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child); // Remove the column from the Table

		// delete all the source Connection
		List sourceConnections = child.getOuts();
		// Detaching is done only when the column has outgoing connections.
		if (sourceConnections.size() > 0) {
			this.removeSourceConnections(sourceConnections);
		}
		// delete all the target Connection
		List targetConnections = child.getIncomes();
		if (targetConnections.size() > 0) {
			this.removeTargetConnections(targetConnections);
		}
	}


	/**
         * Returns a very short String description of this command for use by a UndoAction
         *
         * @see AbstractAction#getText()
         */
	public String getLabel() {
		return "Delete The Column ";
	}


	//Overrides
	public void redo() {
		// redo runs execute again, so the index and both connection lists are read again from the
		// current state.
		execute();
	}

	/**
         * Reverses the semantics of the <code>execute()</code> method.
         *
         * @see org.eclipse.gef.commands.Command#undo()
         */
	public void undo() {
		parent.addChild(child);
	}


	/**
	 * Removes all source connections
         *
         * @param connections List
	 */
	private void removeSourceConnections(List connections) {
		// For outgoing connections only detachTarget is called; the connection's end at this
		// column is not touched by this loop.
		for (int i = 0; i < connections.size(); i++) {
			ConnectionModelOutput conn = (ConnectionModelOutput)connections.get(i);
			conn.detachTarget();
		}
	}

	/**
         * Removes all target connections
         *
         * @param connections List
	 */
	private void removeTargetConnections(List connections) {
		// For incoming connections only detachSource is called, the mirror of
		// removeSourceConnections.
		for (int i = 0; i < connections.size(); i++) {
			ConnectionModelOutput conn = (ConnectionModelOutput)connections.get(i);
			conn.detachSource();
		}
	}
}
