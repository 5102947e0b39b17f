package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeLabel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeLabelCommand;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class ShapeLabelEditPolicy extends ShapeElementEditPolicy {
	/**
	 * Returns the command contribution for the given request. A native drop
	 * request yields a command that sets the dropped text on the label; other
	 * requests are handled by the superclass.
	 * 
	 * @param request
	 *            the request
	 * @return the command contribution
	 * @see org.eclipse.gef.editpolicies.ComponentEditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	public Command getCommand(Request request) {
		// Native drops are matched by request type string. The dropped data must be a String.
		if ("$Native Drop Request".equals(request.getType())) {
			return getDropTextCommand((NativeDropRequest) request);
		} else {
			return super.getCommand(request);
		}
	}

	/**
	 * The command is only built here; the caller executes it.
	 */
	protected Command getDropTextCommand(NativeDropRequest request) {
		ShapeLabelCommand command = new ShapeLabelCommand((ShapeLabel) getHost().getModel(),
				(String) request.getData());
		return command;
	}

	/**
	 * @see org.eclipse.gef.editpolicies.ComponentEditPolicy#getTargetEditPart(org.eclipse.gef.Request)
	 */
	public EditPart getTargetEditPart(Request request) {
		// The label itself claims native drops, so dropped text lands on this label rather than
		// being passed elsewhere.
		if ("$Native Drop Request".equals(request.getType())) {
			return getHost();
		} else {
			return super.getTargetEditPart(request);
		}
	}
}
