/*
 * Layout policy for the flow composition diagram that returns no command for moving children or
 * adding existing parts, which disables those edits while the rest of the layout behaviour is
 * inherited.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeXYLayoutEditPolicy;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class FlowCompXYLayoutEditPolicy extends ShapeXYLayoutEditPolicy {

    public FlowCompXYLayoutEditPolicy() {
        super();
    }

    protected Command getMoveChildrenCommand(Request request) {
        return null;
    }

    protected Command createAddCommand(EditPart childEditPart, Object constraint) {
        return null;
    }
}
