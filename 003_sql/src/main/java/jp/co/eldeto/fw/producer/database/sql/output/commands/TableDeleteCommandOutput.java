package jp.co.eldeto.fw.producer.database.sql.output.commands;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;

import org.eclipse.gef.commands.Command;

/**
 * Removes a table from its schema and deletes every connection on its columns with its row. For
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
		deletions.clear();
		index = parent.getChildren().indexOf(child);
		parent.removeChild(child); // Remove the table from the SchemaModelOutput
		// The columns are read from the removed table itself, so its children list must still hold
		// them after removeChild.
		for (int i = 0; i < child.getChildren().size(); i++) {
			ColumnModelOutput currentColumn = (ColumnModelOutput)child.getChildren().get(i);
                        // delete all the source Connection
			List sourceConnections = new ArrayList(currentColumn.getOuts());
			// Detaching is done only for columns that have outgoing connections.
			if (sourceConnections.size() > 0) {
				this.removeSourceConnections(sourceConnections);
			}
			// delete all the target Connection
			List targetConnections = new ArrayList(currentColumn.getIncomes());
			if (targetConnections.size() > 0) {
				this.removeTargetConnections(targetConnections);
			}
		}

		// re-enable toolbar item 2 and remove the output table model
		if (child.isModel()) {
			this.toolBarManger.setItemEnable(2, true);
			outputParent = outputTableModel.getParent();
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
		if (child.isModel()) {
			outputParent.addChild(outputTableModel);
			this.toolBarManger.setItemEnable(2, false);
		}
		parent.addChild(child);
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

	private List deletions = new ArrayList();

	private TreeModel outputParent;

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
