/*
 * Container edit part that lays out its children with a flow policy instead of XY, shows a
 * highlight when selected, and removes the node and connection policies.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import org.eclipse.gef.EditPolicy;

public abstract class ShapeFlowContainerEditPart extends ShapeContainerEditPart {


    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy(EditPolicy.NODE_ROLE, null);
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, null);
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new ShapeFlowEditPolicy());
        installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ContainerHighlightEditPolicy());
    }

    /**
     * @see org.eclipse.gef.editparts.AbstractEditPart#setSelected(int)
     */
    public void setSelected(int value) {
        super.setSelected(value);
        // Refreshing visuals on each selection change lets the figure show the new selection
        // state.
        refreshVisuals();
    }

}
