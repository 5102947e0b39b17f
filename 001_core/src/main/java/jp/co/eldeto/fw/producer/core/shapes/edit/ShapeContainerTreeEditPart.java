package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

/**
 * Tree (outline) counterpart of ShapeContainerEditPart; tree children come from the diagram's
 * child list.
 */
public class ShapeContainerTreeEditPart extends ShapeTreeEditPart {

	/**
	 * Creates an edit part and initializes the model of the edit part with the
	 * provided model.
	 * 
	 * @param model
	 *            the edit part model
	 */
	public ShapeContainerTreeEditPart(Object model) {
		super(model);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
	}

	/**
	 * Returns the contents.
	 * 
	 * @return the contents
	 */
	protected ShapeDiagramModel getShapeDiagramModel() {
		// The model must be a ShapeDiagramModel, or this cast fails.
		return (ShapeDiagramModel) getModel();
	}

	/**
	 * {@inheritDoc}
	 */
	protected List getModelChildren() {
		// Tree items appear in the same order as this list.
		return getShapeDiagramModel().getChildList();
	}

}
