/*
 * Renames a SQL builder column as an undoable command. setNode and setName must be called before
 * execute, which saves the old name.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;

import org.eclipse.gef.commands.Command;

public class ColumnRenameCommand extends Command {

	private Column node;
	private String oldName, newName;

	public void setName(String n) {
		newName = n;
	}

	public void setNode(Column n) {
		node = n;
	}

	public void execute() {
		oldName = node.getName();
		node.setName(newName);
	}

	/**
	 * Redo reapplies the new name and keeps the old name saved by the first execute, so undo still
	 * restores it.
	 */
	public void redo() {
		node.setName(newName);
	}

	public void undo() {
		node.setName(oldName);
	}

	public String getLabel() {
		return "Rename Column";
	}
}
