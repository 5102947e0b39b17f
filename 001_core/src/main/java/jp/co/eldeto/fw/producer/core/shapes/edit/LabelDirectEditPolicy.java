/*
 * Handles direct editing of a label. The cell editor's current string is copied onto the host's
 * Label figure while the user types. On commit, that string becomes a ShapeLabelCommand on the
 * host's ShapeLabel model.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeLabel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeLabelCommand;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * ラベルを直接編集するポリシーです。
 */
public class LabelDirectEditPolicy extends DirectEditPolicy {

	protected Command getDirectEditCommand(DirectEditRequest request) {
		String text = (String) request.getCellEditor().getValue();
		return new ShapeLabelCommand((ShapeLabel) getHost().getModel(), text);
	}

	protected void showCurrentEditValue(DirectEditRequest request) {
		String value = (String) request.getCellEditor().getValue();
		((Label) ((GraphicalEditPart) getHost()).getFigure()).setText(value);
	}
}
