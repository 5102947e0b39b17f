/*
 * Controls how columns are created and laid out inside a table figure. Column children get a plain
 * NonResizableEditPolicy. Adding a child from elsewhere, reordering children and dependant
 * deletion all yield null. Only creating a new Column produces a command: a ColumnAddCommand at
 * the position where the column is dropped. The feedback direction follows the content pane's
 * layout manager.
 */
package jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.policies;

import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Column;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.Table;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.commands.ColumnAddCommand;
import jp.co.eldeto.fw.producer.database.sql.models.dbdesigner.parts.ColumnEditPart;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

public class TableFlowLayoutEditPolicy extends FlowLayoutEditPolicy {

	@Override
	protected EditPolicy createChildEditPolicy(final EditPart child) {
		if (child instanceof ColumnEditPart) {
			return new NonResizableEditPolicy();
		}
		return super.createChildEditPolicy(child);
	}

	@Override
	protected Command createAddCommand(final EditPart child, final EditPart after) {
		// A null command leaves the request unexecutable, so columns cannot be dragged in from
		// another part or reordered within this table.
		return null;
	}

	@Override
	protected Command createMoveChildCommand(final EditPart child, final EditPart after) {
		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(final Request request) {
		return null;
	}

	@Override
	protected boolean isHorizontal() {
		// The direction is read from the content pane's FlowLayout or ToolbarLayout, and any other
		// layout counts as vertical.
		IFigure figure = ((GraphicalEditPart)getHost()).getContentPane();
		LayoutManager layout = figure.getLayoutManager();
		if (layout instanceof FlowLayout)
			return ((FlowLayout)figure.getLayoutManager()).isHorizontal();
		if (layout instanceof ToolbarLayout)
			return ((ToolbarLayout)figure.getLayoutManager()).isHorizontal();
		return false;
	}

	@Override
	protected Command getCreateCommand(final CreateRequest request) {
		final Object obj = request.getNewObject();
		// A request for anything other than a Column, or for no object at all, gets no command.
		if (obj == null || !(request.getNewObject() instanceof Column)) {
			return null;
		}
		final ColumnAddCommand command = new ColumnAddCommand();
		command.setParent((Table)getHost().getModel());
		command.setChild((Column)obj);
		final EditPart after = getInsertionReference(request);
		// The index is that of the child before which to insert. When no such child is found,
		// indexOf gives -1 and the index falls back to the child count, the last position.
		int index = getHost().getChildren().indexOf(after);
		// For example, with three columns, inserting before the second one gives index 1, and with
		// no reference part the index becomes 3.
		if (index == -1)
			index = getHost().getChildren().size();
		command.setIndex(index);
		return command;
	}

}
