/*
 * Moves and resizes a table model to the given bounds, keeping the earlier bounds so that undo can
 * restore them.
 */
package jp.co.eldeto.fw.producer.database.sql.output.commands;

import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;

public class TableResizeCommandOutput extends Command {
	private final TableModelOutput shape;
	private Rectangle oldSizs;
	private final Rectangle newSize;
	private final ChangeBoundsRequest request;

	/**
	 * 
	 * @param shape Table
	 * @param req ChangeBoundsRequest
	 * @param newSize Rectangle
	 */
	public TableResizeCommandOutput(TableModelOutput shape, ChangeBoundsRequest req, Rectangle newSize) {
		if ((shape == null) || (req == null) || (newSize == null)) throw new IllegalArgumentException();
		this.shape = shape;
		this.request = req;
		// A copy is kept, so later changes to the caller's rectangle do not alter what redo
		// applies.
		this.newSize = newSize.getCopy();
		setLabel("move / resize");
	}

	@Override
	public boolean canExecute() {
		Object type = request.getType();
		// Only the four move and resize request types are accepted; any other type, including
		// null, gives false.
		return  "move".equals(type)
				|| "move children".equals(type)
				|| "resize".equals(type)
				|| "resize children".equals(type);
	}

	@Override
        public void execute() {
		// The earlier bounds are read here before redo applies the new ones; an undo before
		// execute would find oldSizs null.
		oldSizs = new Rectangle(shape.getLocation().x,shape.getLocation().y,shape.getWidth(),shape.getHeight());
		redo();
	}

	@Override
	public void redo() {
		shape.setLocation(new Point(newSize.x,newSize.y));
		shape.setHeight(newSize.height);
		shape.setWidth(newSize.width);
	}

	@Override
	public void undo() {
		shape.setLocation(new Point(oldSizs.x,oldSizs.y));
		shape.setHeight(oldSizs.height);
		shape.setWidth(oldSizs.width);
	}
}
