/*
 * Edit part that shows a ShapeLabel model as a bordered Draw2D label and edits it in place. A
 * direct-edit request opens a text cell editor placed by a locator on the label, and the installed
 * policies turn edits and drops into commands. Its text and bounds are refreshed from the model
 * when the model changes.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.beans.PropertyChangeEvent;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeLabel;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.events.MouseEvent;

public class ShapeLabelEditPart extends ShapeEditPart {

	private DirectEditManager manager;

	/**
	 * One border object is shared by all label figures: a line border with a 2-pixel margin inside
	 * it.
	 */
	private static Border BORDER = new CompoundBorder(new LineBorder(), new MarginBorder(2));

	/**
	 * {@inheritDoc}
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Labels take no connections, so the graphical node policy installed by the superclass is
		// removed.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new LabelDirectEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ShapeLabelEditPolicy());
	}

	/**
	 * {@inheritDoc}
	 */
	protected IFigure createFigure() {
		Label label = new Label();
		label.setBorder(BORDER);
		return label;
	}

	/**
	 * Called by {@link #performRequest(Request)} to handle direct editing requests.
	 */
	private void performDirectEdit() {
		// The manager is made on the first direct edit and reused afterwards.
		if (manager == null) {
			manager = new ShapeLabelEditManager(this, TextCellEditor.class, new LabelCellEditorLocator(
					(Label) getFigure()));
		}
		manager.show();
	}

	/**
	 * {@inheritDoc}
	 */
	public void performRequest(Request request) {
		if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
			performDirectEdit();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// A property named filename, in any letter case, refreshes only the visuals and skips the
		// connection and child handling.
		if (evt.getPropertyName().equalsIgnoreCase("filename")) {
			refreshVisuals();
		} else {
			super.propertyChange(evt);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected void refreshVisuals() {
		ShapeLabel model = (ShapeLabel) getModel();
		((Label) getFigure()).setText(model.getText());
		// The text is set before the superclass sets the bounds from location and size.
		super.refreshVisuals();
	}

    /**
     * @see jp.co.eldeto.fw.producer.core.shapes.edit.ShapeNodeEditPart#handleDoubleClicked(org.eclipse.swt.events.MouseEvent)
     */
    public void handleDoubleClicked(MouseEvent mouseEvent) {
        // ラベルではダブルクリック時に何もしない
    }

}
