/*
 * The flow layout policy inside a table. Columns get selection handles but cannot be resized.
 * Every add, move, create and delete request returns a null command, so the column order cannot be
 * changed by dragging. The flow direction follows the toolbar layout of the table's content pane.
 */
package jp.co.eldeto.fw.producer.database.sql.input.policies;

import jp.co.eldeto.fw.producer.database.sql.input.parts.ColumnEditPartInput;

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

/**
 * Columns inside a table can be selected but not moved, added or created.
 */
public class TableFlowLayoutEditPolicyInput extends FlowLayoutEditPolicy {

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		if (child instanceof ColumnEditPartInput) {
			// A plain NonResizableEditPolicy shows selection and drag feedback, but with a null
			// move command the drop never executes.
			return new NonResizableEditPolicy();
		}
		return super.createChildEditPolicy(child);
	}

	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		return null;
	}

	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		return null;
	}

	@Override
	protected boolean isHorizontal() {
		IFigure figure = ((GraphicalEditPart) getHost()).getContentPane();
		LayoutManager layout = figure.getLayoutManager();
		// A content pane that does not use a ToolbarLayout counts as vertical, and so does a
		// vertical toolbar layout.
		return layout instanceof ToolbarLayout && ((ToolbarLayout) layout).isHorizontal();
	}
}
