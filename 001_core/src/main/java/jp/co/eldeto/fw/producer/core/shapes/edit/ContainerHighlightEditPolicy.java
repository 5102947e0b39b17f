/*
 * Shades the host figure light gray while a move, add, clone, connection or create request hovers
 * over it, and restores the saved color when the feedback is erased.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.swt.graphics.Color;

/**
 * ドロップ先になったコンテナの背景を強調表示するポリシーです。
 */
public class ContainerHighlightEditPolicy extends GraphicalEditPolicy {

	/**
	 * Holds the color to restore; null means no highlight is active, so repeated show calls never
	 * save the gray itself as the original.
	 */
	private Color revertColor;

	public void eraseTargetFeedback(Request request) {
		if (revertColor != null) {
			getContainerFigure().setBackgroundColor(revertColor);
			revertColor = null;
		}
	}

	public void showTargetFeedback(Request request) {
		Object type = request.getType();
		if (RequestConstants.REQ_MOVE.equals(type) || RequestConstants.REQ_ADD.equals(type)
				|| RequestConstants.REQ_CLONE.equals(type) || RequestConstants.REQ_CONNECTION_START.equals(type)
				|| RequestConstants.REQ_CONNECTION_END.equals(type) || RequestConstants.REQ_CREATE.equals(type)) {
			// Only the first show call saves and replaces the color; later ones leave both alone
			// until the feedback is erased.
			if (revertColor == null) {
				revertColor = getContainerFigure().getBackgroundColor();
				getContainerFigure().setBackgroundColor(ColorConstants.lightGray);
			}
		}
	}

	private IFigure getContainerFigure() {
		return ((GraphicalEditPart) getHost()).getFigure();
	}
}
