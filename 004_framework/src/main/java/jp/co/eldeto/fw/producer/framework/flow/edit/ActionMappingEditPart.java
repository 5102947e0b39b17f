/*
 * Wire part for action mappings on the composition diagram that builds on WireCompEditPart,
 * installs ActionMappingNodeEditPolicy for node connections and renders new bendable wires with
 * ActionWireFigure.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.framework.flow.figure.ActionWireFigure;

import org.eclipse.draw2d.PolylineConnection;

public class ActionMappingEditPart extends WireCompEditPart {
    public ActionMappingEditPart() {
        super();
    }
    
    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy("GraphicalNodeEditPolicy", new ActionMappingNodeEditPolicy());
    }
    
    public PolylineConnection createNewBendableWire() {
        return new ActionWireFigure();
    }
}
