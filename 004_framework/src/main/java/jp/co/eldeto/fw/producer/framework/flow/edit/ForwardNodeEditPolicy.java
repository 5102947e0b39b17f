/*
 * Node policy whose new connections are ForwardRefModel wires; ForwardEditPart installs it.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefModel;

public class ForwardNodeEditPolicy extends FlowNodeEditPolicy{
	
	protected Wire createWire(){
		return new ForwardRefModel();
	}

}
