package jp.co.eldeto.fw.producer.database.sql.output.commands;

import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;

import org.eclipse.gef.commands.Command;

/**
 * Removes a table from its schema and detaches the far end of every connection on its columns. For
 * a model table, it also re-enables toolbar item 2 and removes the output table model.
 */
public class TableDeleteCommandOutput extends Command {
	private SchemaModelOutput parent;
	private TableModelOutput child;
	private int index;
	private SqlEditorToolBarManager toolBarManger;
	private EditTableOutputModel outputTableModel;

	/**
	 * Constructor
	 */
	public TableDeleteCommandOutput() {
		super();
	}

	/**
	 * Keep a reference on the TableModelOutput to be removed
	 * @param child TableModelOutput
	 */
	public void setChild(TableModelOutput child) {
		this.child = child;
	}


	/**
	 * Keep a reference on the SchemaModelOutput the table is removed from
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
		parent.removeChild(child); // Remove the table from the SchemaModelOutput
		// The columns are read from the removed table itself, so its children list must still hold
		// them after removeChild.
		for (int i = 0; i < child.getChildren().size(); i++) {
			ColumnModelOutput currentColumn = (ColumnModelOutput)child.getChildren().get(i);
                        // delete all the source Connection
			List sourceConnections = currentColumn.getOuts();
			// Detaching is done only for columns that have outgoing connections.
			if (sourceConnections.size() > 0) {
				this.removeSourceConnections(sourceConnections);
			}
			// delete all the target Connection
			List targetConnections = currentColumn.getIncomes();
			if (targetConnections.size() > 0) {
				this.removeTargetConnections(targetConnections);
			}
		}

		// re-enable toolbar item 2 and remove the output table model
		if (child.isModel()) {
			this.toolBarManger.setItemEnable(2, true);
			outputTableModel.remove();
		}

	}

	/**
	 * Sets the toolbar manager
	 * @param toolBarManger SqlEditorToolBarManager
	 */
	public void setToolBar(SqlEditorToolBarManager toolBarManger) {
		// setToolBar and setToolBarManger write the same field, so either one may be used.
		this.toolBarManger = toolBarManger;
	}

	/**
         * Returns a string which describes the delete action.
         *
         * @see AbstractAction#getText()
         */
	public String getLabel() {
		return "Delete Table";
	}


	//Overrides
	public void redo() {
		// redo runs execute in full again, including the toolbar and output-model steps.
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
		// For outgoing connections only detachTarget is called; the end at this table's column is
		// left as is.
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
		// For incoming connections only detachSource is called.
		for (int i = 0; i < connections.size(); i++) {
			ConnectionModelOutput conn = (ConnectionModelOutput)connections.get(i);
			conn.detachSource();
		}
	}

	/**
	 *
	 * @param  toolBarManger SqlEditorToolBarManager
	 */
	public void setToolBarManger(SqlEditorToolBarManager toolBarManger) {
		this.toolBarManger = toolBarManger;
	}


	/**
	 * Setting EditTableOutputModel
	 * @param  outputTableModel EditTableOutputModel
	 */
	public void setOutputTableModel(EditTableOutputModel outputTableModel) {
		this.outputTableModel = outputTableModel;
	}
}
