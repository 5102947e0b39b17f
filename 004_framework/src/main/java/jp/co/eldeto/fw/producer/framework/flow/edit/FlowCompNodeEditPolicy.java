/*
 * Node policy that returns null from getCommand for every request, so no request sent to this
 * policy produces a command.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeNodeEditPolicy;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class FlowCompNodeEditPolicy extends ShapeNodeEditPolicy {

    public FlowCompNodeEditPolicy() {
        super();
    }

    public Command getCommand(Request request) {
        return null;
    }
}
