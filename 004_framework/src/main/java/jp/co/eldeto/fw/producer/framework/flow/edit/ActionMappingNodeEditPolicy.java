/*
 * Node policy for action mapping wires that overrides the createWire hook of
 * FlowCompNodeEditPolicy so that it yields a ViewErrorWire model.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewErrorWire;

public class ActionMappingNodeEditPolicy extends FlowCompNodeEditPolicy {

    protected Wire createWire() {
        return new ViewErrorWire();
    }
}
