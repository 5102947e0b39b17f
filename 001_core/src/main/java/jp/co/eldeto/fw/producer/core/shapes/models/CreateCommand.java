/*
 * Adds a shape to a diagram as an undoable command. execute first applies the requested bounds to
 * the child, then redo adds it to the parent, and undo removes it again.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * 新しい要素をダイアグラムに作成するコマンドです。
 */
public class CreateCommand extends Command {

	private ShapeModel child;
	private ShapeDiagramModel parent;
	private Rectangle rect;

	public CreateCommand() {
		super(CoreConst.COMMAND_CREATE_LABEL);
	}

	public boolean canExecute() {
		return child != null && parent != null;
	}

	public void execute() {
		if (rect != null) {
			child.setLocation(rect.getLocation());
			// A zero or negative width or height keeps the child's own size, so only the location
			// is applied.
			if (rect.width > 0 && rect.height > 0) {
				child.setSize(rect.getSize());
			}
		}
		redo();
	}

	public void redo() {
		parent.addChild(child);
	}

	public void undo() {
		child.remove();
	}

	public void setParent(ShapeDiagramModel p) {
		parent = p;
	}

	public void setChild(ShapeModel c) {
		child = c;
	}

	public void setLocation(Rectangle r) {
		rect = r;
	}
}
