/*
 * Creates a connection between two elements only when they sit on opposite sides of the mapping
 * and in different parents. execute decides each side from the element's parent and keeps the new
 * connection. undo removes the connection together with its mapping row through a
 * DeleteConnectionCommandOutput, and redo attaches both ends again. When execute rejects the pair,
 * connection stays null and undo and redo do nothing.
 */
package jp.co.eldeto.fw.producer.database.sql.output.commands;

import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.DBBaseModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.model.sql.EditTableOutputModel;

import org.eclipse.gef.commands.Command;

public class CreateConnectionCommandOutput extends Command {

	private DBBaseModelOutput source;
	private DBBaseModelOutput target;
	private ConnectionModelOutput connection;
	private EditTableOutputModel tableModel;

	/**
	 * The mapping model whose row the new connection's figure adds; undo removes that row again.
	 */
	public void setTableModel(EditTableOutputModel tableModel) {
		this.tableModel = tableModel;
	}

	public void undo() {
		if (connection != null) {
			DeleteConnectionCommandOutput delete = new DeleteConnectionCommandOutput();
			delete.setConnectionModel(connection);
			delete.setOutTableModel(tableModel);
			delete.execute();
		}
	}

	public void redo() {
		if (connection != null) {
			connection.attachSource();
			connection.attachTarget();
		}
	}

	/**
	 * Constructor
	 */
	public CreateConnectionCommandOutput() {
		super();
	}


	@Override
	public void execute() {
		// setSource and setTarget must be called first, and the source needs a parent, because
		// sourceParent.equals is called on it below.
		DBBaseModelOutput sourceParent = source.getParent();
		DBBaseModelOutput targetParent = target.getParent();

		boolean sourceisTable = false;
		boolean targetisTable = false;

		// A TableModelOutput parent counts by its isModel flag. A SchemaModelOutput parent always
		// counts as true, and any other parent counts as false.
		if (sourceParent instanceof TableModelOutput) {
			sourceisTable = ((TableModelOutput)sourceParent).isModel();
		} else if (sourceParent instanceof SchemaModelOutput) {
			sourceisTable = true;
		}

		if (targetParent instanceof TableModelOutput) {
			targetisTable = ((TableModelOutput)targetParent).isModel();
		} else if (targetParent instanceof SchemaModelOutput) {
			targetisTable = true;
		}

		// Example: a source parent that is a TableModelOutput with isModel false and a target
		// parent with isModel true give false != true, so a connection is made; two model tables
		// give true == true, so none is made.
		if ((sourceisTable != targetisTable) && !sourceParent.equals(targetParent)) {
			connection = new ConnectionModelOutput(source, target);
		}
	}

	public DBBaseModelOutput getSource() {
		return this.source;
	}


	public void setSource(DBBaseModelOutput source) {
		this.source = source;
	}


	public DBBaseModelOutput getTarget() {
		return this.target;
	}


	public void setTarget(DBBaseModelOutput targe) {
		this.target = targe;
	}
}
