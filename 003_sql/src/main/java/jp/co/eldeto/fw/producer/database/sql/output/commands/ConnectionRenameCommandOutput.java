/*
 * Changes the int index of a connection and restores the earlier index on undo.
 */
package jp.co.eldeto.fw.producer.database.sql.output.commands;

import jp.co.eldeto.fw.producer.database.sql.output.model.ConnectionModelOutput;

import org.eclipse.gef.commands.Command;

public class ConnectionRenameCommandOutput extends Command {

	private int newName;
	private int oldName;
	private ConnectionModelOutput conn;

	/**
	 * 
	 * @param name int
	 */
	public void setName(int name) {
		newName = name;
	}

	/**
	 * 
	 * @param  conn ConnectionModelOutput
	 */
	public void setNode(ConnectionModelOutput conn) {
		this.conn = conn;
	}

	/**
         *
         * @see org.eclipse.gef.commands.Command#execute()
         */
	public void execute() {
		// The earlier index is read only here, so undo is valid only after execute has run; redo
		// sets newName again without rereading it.
		oldName = conn.getIndex();
		conn.setIndex(newName);
	}

	/**
         * @see org.eclipse.gef.commands.Command#redo()
         */
	public void redo() {
		conn.setIndex(newName);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
         */
	public void undo() {
		conn.setIndex(oldName);

	}

	/**
	 * see org.eclipse.gef.commands.Command#getLabel()
	 */
	public String getLabel() {
		return "Rename Node";
	}
}
