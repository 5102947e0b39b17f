/*
 * WireCompEditPart drawn as a ForwardRefWireFigure, whose node policy makes connections attached
 * to this wire ViewErrorWire instances.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.framework.flow.figure.ForwardRefWireFigure;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;

/**
 * ForwardRefMappingModel用WireEditPart<br>
 */
public class ForwardRefMappingEditPart extends WireCompEditPart {
	
	protected void createEditPolicies() {
		super.createEditPolicies();

		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ForwardRefMappingNodeEditPolicy() );

		return;
	}	

	public PolylineConnection createNewBendableWire(){
		return new ForwardRefWireFigure();
	}
}
