/*
 * FlowNodeEditPolicy variant whose new connections are ViewErrorWire instances; ForwardRefEditPart
 * installs it.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewErrorWire;

public class ForwardRefNodeEditPolicy extends FlowNodeEditPolicy{
	
	protected Wire createWire(){
		return new ViewErrorWire();
	}

}
