/*
 * An undoable command that sets a connection's index. setNode and setName must be called first.
 * execute saves the old index so undo can restore it, and redo applies the new index again.
 */
package jp.co.eldeto.fw.producer.database.sql.input.commands;

import jp.co.eldeto.fw.producer.database.sql.input.model.ConnectionModelInput;

import org.eclipse.gef.commands.Command;

public class ConnectionRenameCommandInput extends Command {
	
	private ConnectionModelInput conn;
	private int newName;
	private int oldName;
	
	public void setName(int name){
		newName = name;
	}
	
	public void setNode(ConnectionModelInput conn){
		this.conn = conn;
	}
	
	public void execute(){
		oldName = conn.getIndex();
		conn.setIndex(newName);
	}
	
	public void redo(){
		conn.setIndex(newName);
	}
	
	public void undo(){
		conn.setIndex(oldName);
	}
	
	public String getLabel(){
		return "Rename Node";
	}
}
