/*
 * Renames a Table. setNode and setName must both be called before execute, which keeps the current
 * name so undo can put it back while redo reapplies the new one.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.gef.commands.Command;

public class TableRenameCommand extends Command {

	private Table node;
	private String oldName, newName;

	public void setName(String n) {
		newName = n;
	}

	public void setNode(Table n) {
		node = n;
	}

	public void execute() {
		oldName = node.getTableName();
		node.setTableName(newName);
	}

	public void redo() {
		node.setTableName(newName);
	}

	public void undo() {
		node.setTableName(oldName);
	}

	public String getLabel() {
		return "Rename Node";
	}
}
