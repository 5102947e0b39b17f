/*
 * Base edit part for shapes that hold other shapes. Besides the node policies it installs
 * container and XY-layout policies, and its children come from the diagram model's child list.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

import org.eclipse.gef.EditPolicy;

public abstract class ShapeContainerEditPart extends ShapeEditPart {

	/**
	 * {@inheritDoc}
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new ShapeContainerEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapeXYLayoutEditPolicy());
	}

	/**
	 * Returns the contents.
	 * 
	 * @return the contents
	 */
	protected ShapeDiagramModel getShapeDiagramModel() {
		// The model must be a ShapeDiagramModel, or this cast fails when children are read.
		return (ShapeDiagramModel) getModel();
	}

	/**
	 * {@inheritDoc}
	 */
	protected List getModelChildren() {
		return getShapeDiagramModel().getChildList();
	}

	
}
