/*
 * Moves and resizes a shape as an undoable command. execute saves the current location and size,
 * redo applies the new bounds, and undo restores both saved values.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * 要素の位置と大きさを変えるコマンドです。
 */
public class SetConstraintCommand extends Command {

	private ShapeModel part;
	private Rectangle newBounds;
	private Point oldLocation;
	private Dimension oldSize;

	public SetConstraintCommand() {
		super(CoreConst.COMMAND_LOCATION_LABEL);
	}

	public void execute() {
		oldLocation = part.getLocation();
		oldSize = part.getSize();
		redo();
	}

	public void redo() {
		part.setLocation(newBounds.getLocation());
		// A negative width or height, such as -1, keeps the current size and only moves the shape;
		// a size of zero is still applied.
		if (newBounds.width >= 0 && newBounds.height >= 0) {
			part.setSize(newBounds.getSize());
		}
	}

	public void undo() {
		part.setLocation(oldLocation);
		part.setSize(oldSize);
	}

	public void setPart(ShapeModel p) {
		part = p;
	}

	public void setLocation(Rectangle r) {
		newBounds = r;
	}
}
