/*
 * Wire edit part for action connections that keeps the base wire behaviour, installs an
 * ActionNodeEditPolicy under the graphical-node role, and draws each new bendable wire as an
 * ActionWireFigure.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.ActionWireFigure;

import org.eclipse.draw2d.PolylineConnection;

public class ActionEditPart extends WireEditPart {
    public ActionEditPart() {
        super();
    }
    
    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy("GraphicalNodeEditPolicy", new ActionNodeEditPolicy());
    }
    
    public PolylineConnection createNewBendableWire() {
        return new ActionWireFigure();
    }
}
