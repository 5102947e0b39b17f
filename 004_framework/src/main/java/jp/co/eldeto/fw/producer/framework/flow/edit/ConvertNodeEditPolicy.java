/*
 * Connection policy for convert parts whose checkConnect lets a target hold at most one incoming
 * wire and refuses any other by returning null.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeNodeEditPolicy;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.gef.commands.Command;

public class ConvertNodeEditPolicy extends ShapeNodeEditPolicy {
    
    protected Command checkConnect(ConnectionCommand cmd) {
        // An end that the command leaves null is taken from the wire's current endpoint, so both
        // ends are known below.
        ShapeModel source = cmd.getSource();
        if (source == null) source = cmd.getWire().getSource();
        ShapeModel target = cmd.getTarget();
        if (target == null) target = cmd.getWire().getTarget();
        // A wire that already joins both ends passes. Otherwise a target with any other incoming
        // wire refuses, e.g. a target holding W1 rejects a new W2.
        if (source.getSourceConnections().contains(cmd.getWire()) && target.getTargetConnections().contains(cmd.getWire())) return cmd;
        if (!target.getTargetConnections().isEmpty() && !target.getTargetConnections().contains(cmd.getWire())) return null;
        return cmd;
    }

}
