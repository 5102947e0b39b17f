/*
 * Replaces the text of a draw2d Label and restores the earlier text on undo.
 */
package jp.co.eldeto.fw.producer.database.sql.output.commands;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.commands.Command;

public class RenameConnectionLabelCommandOutput extends Command {

	private String newName;
	private String oldName;
	private Label label;

	/**
	 *
	 * @param newName String
	 */
	public void setName(String newName) {
		this.newName = newName;
	}

	/**
	 *
	 * @param label Label
	 */
	public void setLabel(Label label) {
		this.label = label;
	}

	/**
         * @see org.eclipse.gef.commands.Command#execute()
         */
	public void execute() {
		// The earlier text is captured only here, so undo relies on execute having run; redo sets
		// newName again without capturing the text again.
		oldName = label.getText();
		label.setText(newName);
	}

	/**
         * @see org.eclipse.gef.commands.Command#redo()
         */
	public void redo() {
		label.setText(newName);
	}


	/**
         * @see org.eclipse.gef.commands.Command#undo()
         */
	public void undo() {
		label.setText(oldName);

	}


	/**
         * @see org.eclipse.gef.commands.Command#getLabel()
         */
	public String getLabel() {
		return "Rename Label Name";
	}
}
