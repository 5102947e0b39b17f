/*
 * Layout policy for free positioning on the schema. It picks a non-resizable child policy for each
 * kind of child, and it answers change-bounds requests only for tables, with a
 * TableResizeCommandOutput built from the request and the new bounds. Create, add and
 * delete-dependant requests all get null, which GEF treats as nothing to execute.
 */
package jp.co.eldeto.fw.producer.database.sql.output.policies;

import jp.co.eldeto.fw.producer.database.sql.output.commands.TableResizeCommandOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.TableModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.ColumnEditPartOutput;
import jp.co.eldeto.fw.producer.database.sql.output.parts.TableEditPartOutput;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout of the schema: tables move and resize, parameter columns move. Nothing is created or
 * added from here.
 */
public class ShapesXYLayoutEditPolicyOutput extends XYLayoutEditPolicy {

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Tables and columns each get their own policy for selection and drag feedback.
		if (child instanceof TableEditPartOutput) {
			return new TableNonResizableEditPolicyOutput();
		}
		if (child instanceof ColumnEditPartOutput) {
			return new ColumnNonResizableEditPolicyOutput();
		}
		return super.createChildEditPolicy(child);
	}

	@Override
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child,
			Object constraint) {
		// Any other child, or a constraint that is not a Rectangle, gets no command.
		if (child.getModel() instanceof TableModelOutput && constraint instanceof Rectangle) {
			return new TableResizeCommandOutput((TableModelOutput) child.getModel(), request,
					(Rectangle) constraint);
		}
		return null;
	}

	@Override
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return null;
	}

	@Override
	protected Command createAddCommand(EditPart child, Object constraint) {
		return null;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		return null;
	}

	@Override
	protected Command getDeleteDependantCommand(Request request) {
		// Deleting a child leaves this layout with no command to contribute.
		return null;
	}
}
