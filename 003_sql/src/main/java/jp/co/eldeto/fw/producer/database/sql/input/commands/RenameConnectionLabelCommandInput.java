/*
 * An undoable command that changes the text of a draw2d Label. execute saves the current text
 * before setting the new one from setName, so setLabel and setName must be called first.
 */
package jp.co.eldeto.fw.producer.database.sql.input.commands;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.commands.Command;

public class RenameConnectionLabelCommandInput extends Command{
	
	private Label label;
	private String newName;
	private String oldName;
	
	public void setName(String newName){
		this.newName = newName;
	}
	
	public void setLabel(Label label){
		this.label = label;
	}
	
	public void execute(){
		oldName = this.label.getText();
		this.label.setText(newName);
	}
	
	public void redo(){
		
		this.label.setText(newName);
	}
	
	public void undo(){
		
		this.label.setText(oldName);
	}
	
	public String getLabel(){
		return "Rename Label Name";
	}
	
}
