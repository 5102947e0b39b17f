/*
 * FlowCompNodeEditPolicy variant whose new connections are ViewErrorWire instances;
 * ForwardRefMappingEditPart installs it.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewErrorWire;

public class ForwardRefMappingNodeEditPolicy extends FlowCompNodeEditPolicy{
	
	protected Wire createWire(){
		return new ViewErrorWire();
	}

}
