/*
 * Maps model objects to edit parts for the viewer; only a ShapeDiagramModel gets one.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class GraphicalPartFactory implements EditPartFactory {

	/**
	 * create new edit part.
	 * @param context
	 * @param model
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		EditPart child = null;

		if (model instanceof ShapeDiagramModel) {
			child = new ShapeDiagramEditPart();
		}

		if (child != null) {
			child.setModel(model);
		}
		// Any other model yields null; when a part is made, its model is set before it is
		// returned.
		return child;
	}

}
