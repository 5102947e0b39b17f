/*
 * Root part for a FlowCompModel whose children come from getShapeChildList.
 * FlowCompXYLayoutEditPolicy takes the layout role and returns no command for moving or adding
 * children.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeDiagramEditPart;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;

public class FlowCompDiagramEditPart extends ShapeDiagramEditPart {
    
    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy("LayoutEditPolicy", new FlowCompXYLayoutEditPolicy());
    }    
    
    public List getModelChildren() {
        return getFlowCompModel().getShapeChildList();
    }
    
    public FlowCompModel getFlowCompModel() {
        return (FlowCompModel)getModel();
    }
}
