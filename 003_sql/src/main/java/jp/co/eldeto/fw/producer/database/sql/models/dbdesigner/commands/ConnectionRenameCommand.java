/*
 * Undoable change of a connection's label: setNode and setName supply the target and new text,
 * execute remembers the old label, and undo writes it back.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Connection;

import org.eclipse.gef.commands.Command;

public class ConnectionRenameCommand extends Command {

    // ノード
    private Connection conn;
    // 名前
    private String newName;
    private String oldName;

	/**
	 * 名前を指定します
	 * @param name
	 */
	public void setName(String name) {
		this.newName = name;
	}

	/**
	 * 対象ノードを設定します
	 * @param conn
	 */
	public void setNode(Connection conn) {
		this.conn = conn;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		oldName = conn.getLabel();
		conn.setLabel(newName);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#redo()
	 */
	public void redo() {
		// Reuses the label saved by the first execute instead of reading it again, so undo after
		// redo still restores the original.
		conn.setLabel(newName);	
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		conn.setLabel(oldName);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#getLabel()
	 */
	public String getLabel() {
		return "Rename Node";
	}
}
