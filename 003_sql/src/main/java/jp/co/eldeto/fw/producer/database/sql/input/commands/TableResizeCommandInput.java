/*
 * Moves and resizes a table model. The constructor rejects null arguments and copies the new
 * bounds, and canExecute accepts only move and resize requests. execute records the current
 * location and size, then calls redo to apply the new bounds. Undo writes the recorded bounds
 * back, so it depends on execute having run first.
 */
package jp.co.eldeto.fw.producer.database.sql.input.commands;

import jp.co.eldeto.fw.producer.database.sql.input.model.TableModelInput;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class TableResizeCommandInput extends Command {

	
		private final Rectangle newSize;
		private Rectangle oldSizs;
		private final ChangeBoundsRequest request;
		private final TableModelInput shape;

		public TableResizeCommandInput(TableModelInput shape, ChangeBoundsRequest req, Rectangle newSize)
		{
			if (shape == null || req == null || newSize == null)
			{
				throw new IllegalArgumentException();
			}
			this.shape = shape;
			this.request = req;
			// Copying the bounds keeps later changes to the caller's rectangle from altering what
			// redo applies.
			this.newSize = newSize.getCopy();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.gef.commands.Command#canExecute()
		 */
		public boolean canExecute()
		{
			// Any other request type makes the command non-executable.
			Object type = request.getType();
			return
				RequestConstants.REQ_MOVE.equals(type)
				|| RequestConstants.REQ_MOVE_CHILDREN.equals(type)
				|| RequestConstants.REQ_RESIZE.equals(type)
				|| RequestConstants.REQ_RESIZE_CHILDREN.equals(type);
		}

		/**
		 * The first time the command is executed, the size of the shape is recorded
		 * before doing a <code>redo</code>.
		 * @see org.eclipse.gef.commands.Command#execute()
		 */
		public void execute() {
			{
				oldSizs = new Rectangle(shape.getLocation().x,shape.getLocation().y,shape.getWidth(),shape.getHeight());
			}
			
			redo();
		}

		/**
		 * @see org.eclipse.gef.commands.Command#redo()
		 */
		public void redo() {
			// For example, a rectangle at 10,20 sized 100 by 50 places the table at (10,20) with
			// width 100 and height 50.
			shape.setLocation(new Point(newSize.x,newSize.y));
			shape.setHeight(newSize.height);
			shape.setWidth(newSize.width);
		}

		/**
		 * @see org.eclipse.gef.commands.Command#undo()
		 */
		public void undo() {
			shape.setLocation(new Point(oldSizs.x,oldSizs.y));
			shape.setHeight(oldSizs.height);
			shape.setWidth(oldSizs.width);
		}

}
