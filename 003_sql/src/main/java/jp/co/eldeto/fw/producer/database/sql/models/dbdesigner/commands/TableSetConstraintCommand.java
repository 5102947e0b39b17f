/*
 * Moves or resizes a SQL builder table as an undoable command. The constructor rejects null
 * arguments and keeps its own copy of the target bounds. canExecute accepts only move and resize
 * requests. execute saves the current x, y, width and height, then applies the new bounds through
 * redo. Undo writes the saved bounds back the same way.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

/**
 * Moves or resizes a table.
 */
public class TableSetConstraintCommand extends Command {

	private final Table table;
	private final ChangeBoundsRequest request;
	private final Rectangle newBounds;
	private Rectangle oldBounds;

	public TableSetConstraintCommand(Table table, ChangeBoundsRequest req, Rectangle newBounds) {
		if (table == null || req == null || newBounds == null) {
			throw new IllegalArgumentException();
		}
		this.table = table;
		this.request = req;
		// The copy stops later changes to the caller's rectangle from altering what redo applies.
		this.newBounds = newBounds.getCopy();
		setLabel("move / resize");
	}

	public boolean canExecute() {
		Object type = request.getType();
		// Any other request type, for example a create or delete, makes the command
		// non-executable.
		return RequestConstants.REQ_MOVE.equals(type)
				|| RequestConstants.REQ_MOVE_CHILDREN.equals(type)
				|| RequestConstants.REQ_RESIZE.equals(type)
				|| RequestConstants.REQ_RESIZE_CHILDREN.equals(type);
	}

	public void execute() {
		// The old bounds are read only here, so undo depends on execute having run first.
		oldBounds = new Rectangle(table.getX(), table.getY(), table.getWidth(), table.getHeight());
		redo();
	}

	public void redo() {
		setBounds(newBounds);
	}

	public void undo() {
		setBounds(oldBounds);
	}

	private void setBounds(Rectangle r) {
		table.setX(r.x);
		table.setY(r.y);
		table.setWidth(r.width);
		table.setHeight(r.height);
	}
}
