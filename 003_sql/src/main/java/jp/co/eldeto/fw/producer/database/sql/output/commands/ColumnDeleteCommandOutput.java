package jp.co.eldeto.fw.producer.database.sql.output.commands;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;

import org.eclipse.gef.commands.Command;

/**
 * Removes a column from its schema and deletes, with its mapping row, every connection that starts or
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
		deletions.clear();
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child); // Remove the column from the Table

		// delete all the source Connection
		List sourceConnections = new ArrayList(child.getOuts());
		// Detaching is done only when the column has outgoing connections.
		if (sourceConnections.size() > 0) {
			this.removeSourceConnections(sourceConnections);
		}
		// delete all the target Connection
		List targetConnections = new ArrayList(child.getIncomes());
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
		// The column goes back to the place it was deleted from.
		parent.getChildren().remove(child);
		parent.getChildren().add(index, child);
		for (int i = 0; i < deletions.size(); i++) {
			((DeleteConnectionCommandOutput)deletions.get(i)).undo();
		}
	}


	/**
	 * Removes all source connections
         *
         * @param connections List
	 */
	private void removeSourceConnections(List connections) {
		// Each connection is deleted with its mapping row.
		for (int i = 0; i < connections.size(); i++) {
			ConnectionModelOutput conn = (ConnectionModelOutput)connections.get(i);
			delete(conn);
		}
	}

	/**
         * Removes all target connections
         *
         * @param connections List
	 */
	private void removeTargetConnections(List connections) {
		// Each connection is deleted with its mapping row.
		for (int i = 0; i < connections.size(); i++) {
			ConnectionModelOutput conn = (ConnectionModelOutput)connections.get(i);
			delete(conn);
		}
	}

	private EditTableOutputModel outputTableModel;

	/**
	 * The mapping model that holds the rows of the column's connections.
	 */
	public void setOutputTableModel(EditTableOutputModel outputTableModel) {
		this.outputTableModel = outputTableModel;
	}

	private List deletions = new ArrayList();

	/**
	 * Deletes a connection with its mapping row, kept so undo can put both back.
	 */
	private void delete(ConnectionModelOutput conn) {
		DeleteConnectionCommandOutput delete = new DeleteConnectionCommandOutput();
		delete.setConnectionModel(conn);
		delete.setOutTableModel(outputTableModel);
		delete.execute();
		deletions.add(delete);
	}
}
