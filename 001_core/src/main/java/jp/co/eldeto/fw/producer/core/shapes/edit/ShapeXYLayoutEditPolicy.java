/*
 * Turns moves, adds and palette drops inside a diagram container into model commands, using the
 * Rectangle constraint GEF computes for each child. A move becomes a SetConstraintCommand; a part
 * brought in from elsewhere gets its new bounds and then an AddCommand; a new part becomes a
 * CreateCommand once the single-instance rules pass. Whether a child gets resize handles, and
 * whether its bounds keep a size, both follow the model's isResize flag.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.shapes.models.AddCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.CreateCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.SetConstraintCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeDiagramModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * シェイプのXY位置を決めるためのEditPolicy。
 */
public class ShapeXYLayoutEditPolicy extends XYLayoutEditPolicy {
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command createAddCommand(final EditPart childEditPart,
            final Object constraint) {
    	// Both commands act on the same model; chain runs setConstraint first, so the part already
    	// carries its new bounds when it is added to this diagram.
    	ShapeModel part = (ShapeModel)childEditPart.getModel();
        Rectangle rect = (Rectangle)constraint;
        AddCommand add = new AddCommand();
        add.setParent((ShapeDiagramModel)getHost().getModel());
        add.setChild(part);
        add.setDebugLabel("ShapeXYEP add subpart");
        SetConstraintCommand setConstraint =
                new SetConstraintCommand();
        setConstraint.setLocation(rect);
        setConstraint.setPart(part);
        setConstraint.setDebugLabel("ShapeXYEP setConstraint");
        return setConstraint.chain(add);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command createChangeConstraintCommand(final EditPart child,
            final Object constraint) {
        SetConstraintCommand locationCommand =
                new SetConstraintCommand();
        locationCommand.setPart((ShapeModel)child.getModel());
        locationCommand.setLocation((Rectangle)constraint);
        return locationCommand;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected EditPolicy createChildEditPolicy(final EditPart child) {
        ShapeModel part = (ShapeModel)child.getModel();
        // A part whose isResize is false gets move handles only.
        if (part.isResize()) {
            return new ResizableEditPolicy();
        }
        else {
            return new NonResizableEditPolicy();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getCreateCommand(final CreateRequest request) {
        ShapeDiagramModel sd =
                (ShapeDiagramModel)getHost().getModel();
        ShapeModel ss = (ShapeModel)request.getNewObject();
        // A request with no new object yields no command, so the drop is refused.
        if (ss == null) { return null; }
        
        // SingletonはContainerの直下に一個しかインスタンスが生成されない
        if (ss.isSingle()) {
            // Compares by class name, so only a child of exactly the same class blocks the drop;
            // an existing subclass instance does not.
            String class_name = ss.getClass().getName();
            Iterator i = sd.getChildList().iterator();
            while (i.hasNext()) {
                if (class_name.equals(i.next().getClass().getName())) {
                    return null;
                }
            }
        }
        // getSingleClass widens the check to a type: any child that is an instance of it,
        // subclasses included, blocks the new part.
        if (ss.getSingleClass() != null) {
            Iterator i = sd.getChildList().iterator();
            while (i.hasNext()) {
                if (ss.getSingleClass().isInstance(i.next())) {
                    return null;
                }
            }
        }
        
        CreateCommand create = new CreateCommand();
        create.setParent(sd);
        create.setChild(ss);
        Rectangle constraint = (Rectangle)getConstraintFor(request);
        // A size of -1 by -1 makes the XY layout use the figure's preferred size, so a
        // non-resizable part keeps its natural size rather than a dragged one; setSize changes the
        // rectangle in place.
        if (!ss.isResize()) {
            constraint = constraint.setSize(-1, -1);
        }
        create.setLocation(constraint);
        return create;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getDeleteDependantCommand(final Request request) {
        // No command is contributed for dependants, and none for orphaning children below.
        return null;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected Command getOrphanChildrenCommand(final Request request) {
        return null;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void showSizeOnDropFeedback(final CreateRequest request) {
        ShapeModel part = (ShapeModel)request.getNewObject();
        // Same -1 by -1 size as in getCreateCommand, so the drop outline shows the preferred size
        // rather than a dragged rectangle.
        if (!part.isResize()) {
            request.setSize(new Dimension(-1, -1));
        }
        super.showSizeOnDropFeedback(request);
    }
}
