/*
 * Edit part for the top-level diagram: a freeform layer with a 5-pixel margin whose children come
 * from the model's child list. It listens to the model only while active and stops on deactivate.
 * Any child add, delete, move, clear or change event rebuilds the child edit parts. Layout,
 * container and root component policies handle editing.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;

/**
 * ダイアグラム（最上位のコンテナ）の EditPart です。子の追加・削除で再描画します。
 */
public class ShapeDiagramEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener {

	public void activate() {
		// The guards keep the listener from being registered twice, or removed when it was never
		// added.
		if (isActive()) {
			return;
		}
		super.activate();
		getShapeDiagramModel().addPropertyChangeListener(this);
	}

	public void deactivate() {
		if (!isActive()) {
			return;
		}
		super.deactivate();
		getShapeDiagramModel().removePropertyChangeListener(this);
	}

	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		layer.setBorder(new MarginBorder(5));
		return layer;
	}

	protected void createEditPolicies() {
		// Null clears these roles, so no node, connection or selection feedback behavior applies
		// to the diagram itself.
		installEditPolicy(EditPolicy.NODE_ROLE, null);
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, null);
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
		installEditPolicy(EditPolicy.CONTAINER_ROLE, new ShapeContainerEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapeXYLayoutEditPolicy());
	}

	protected ShapeDiagramModel getShapeDiagramModel() {
		return (ShapeDiagramModel) getModel();
	}

	protected List getModelChildren() {
		return getShapeDiagramModel().getChildList();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		if (TreeModel.CHILD_ADD.equals(prop) || TreeModel.CHILD_DEL.equals(prop) || TreeModel.CHILD_MOVE.equals(prop)
				|| TreeModel.CHILD_CLEAR.equals(prop) || TreeModel.CHILD_CHANGE.equals(prop)) {
			refreshChildren();
		}
	}
}
