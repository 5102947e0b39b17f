/*
 * Layout policy for the flow diagram that refuses to add existing parts and only creates
 * PopupWindowModel shapes. getCreateCommand turns away any other object and a second instance of a
 * shape that is marked single or has a single class. Otherwise it builds a CreateCommand that
 * places the shape at the requested bounds.
 */
package jp.co.eldeto.fw.producer.framework.flow.edit;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.shapes.edit.ShapeXYLayoutEditPolicy;
import jp.co.eldeto.fw.producer.core.shapes.models.CreateCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.PopupWindowModel;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

public class FlowDialogXYLayoutEditPolicy extends ShapeXYLayoutEditPolicy {
    protected Command createAddCommand(EditPart childEditPart, Object constraint) {
        return null;
    }


    protected Command getCreateCommand(CreateRequest request) {
        Object model = request.getNewObject();
        // Only PopupWindowModel objects pass, and null is refused as well because instanceof is
        // false for null.
        if (!checkNewObject(model)) return null;
        FlowModel flowModel = (FlowModel)getHost().getModel();
        ShapeModel shape = (ShapeModel)request.getNewObject();
        if (shape == null) return null;
        // 1つしか存在しないかのチェック
        if (shape.isSingle()) {
            String className = shape.getClass().getName();
            for (Iterator iter = flowModel.getChildList().iterator(); iter.hasNext();) {
                if (className.equals(iter.next().getClass().getName())) {
                    return null;
                }
            }
        }
        // 1つしか存在しないかのチェック
        if (shape.getSingleClass() != null) {
            for (Iterator iter = flowModel.getChildList().iterator(); iter.hasNext();) {
                if (shape.getSingleClass().isInstance(iter.next())) {
                    return null;
                }
            }
        }
        CreateCommand create = new CreateCommand();
        create.setParent(flowModel);
        create.setChild(shape);
        Rectangle constraint = (Rectangle)getConstraintFor(request);
        // setSize changes the constraint in place and returns it; a size of -1,-1 keeps only the
        // drop location from the request's bounds for shapes that cannot be resized.
        if (!shape.isResize()) constraint = constraint.setSize(-1, -1);
        create.setLocation(constraint);
        return create;
    }
    
    private boolean checkNewObject(Object object) {
        boolean result = false;
        if (object instanceof PopupWindowModel) result = true;
        return result;
    }
}
