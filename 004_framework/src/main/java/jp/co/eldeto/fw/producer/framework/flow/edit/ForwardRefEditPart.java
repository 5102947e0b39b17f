/*
 * Wire edit part drawn as a ForwardRefWireFigure; its node policy makes connections that attach to
 * this wire ViewErrorWire instances.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.WireEditPart;
import jp.co.eldeto.fw.producer.framework.flow.figure.ForwardRefWireFigure;

import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;

/**
 * ForwardRefModel用WireEditPart<br>
 */
public class ForwardRefEditPart extends WireEditPart {
	
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Replaces any node-role policy that the superclass may have installed.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ForwardRefNodeEditPolicy() );
		
		return;
	}	
	
	public PolylineConnection createNewBendableWire(){
		return new ForwardRefWireFigure();
	}
	
}
