/*
 * Root part for a FlowModel whose children come from getShapeChildren. The container role
 * inherited from ShapeDiagramEditPart is cleared, and FlowDialogXYLayoutEditPolicy takes the
 * layout role, so it decides what can be created on the diagram. Property changes pass straight to
 * the superclass.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.beans.PropertyChangeEvent;
import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeDiagramEditPart;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;

public class FlowDiagramEditPart extends ShapeDiagramEditPart {
    
    protected void createEditPolicies() {
        super.createEditPolicies();
        
        installEditPolicy("ContainerEditPolicy", null);
        installEditPolicy("LayoutEditPolicy", new FlowDialogXYLayoutEditPolicy());
    }
    
    protected FlowModel getFlowModel() {
        return (FlowModel)getModel();
    }
    
    protected List getModelChildren() {
        return getFlowModel().getShapeChildren();
    }
    
    public void propertyChange(PropertyChangeEvent e) {
        super.propertyChange(e);
    }
}
