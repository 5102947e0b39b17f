/*
 * Extends the GEF edit domain so that mouse events reach the shapes. A double click is passed on
 * to the focused node edit part, and a mouse down on a bendpoint handle marks that bendpoint as
 * the wire's active point. In both cases the default domain handling runs first, so the active
 * tool has already seen the event.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.draw2d.Bendpoint;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Handle;
import org.eclipse.gef.handles.BendpointMoveHandle;
import org.eclipse.swt.events.MouseEvent;

public class CoreEditDomain extends EditDomain {

	/**
	 * {@inheritDoc}
	 */
	public void mouseDoubleClick(MouseEvent mouseEvent, EditPartViewer view) {
		super.mouseDoubleClick(mouseEvent, view);
		// double clicked
		EditPart part = view.getFocusEditPart();
		// With no focused part, the double click ends after the default handling.
		if (part == null) {
			return;
		}

		if (part instanceof ShapeNodeEditPart) {
			ShapeNodeEditPart shape = (ShapeNodeEditPart) part;
			shape.handleDoubleClicked(mouseEvent);
		}
	}

    /**
     * @see org.eclipse.gef.EditDomain#mouseDown(org.eclipse.swt.events.MouseEvent, org.eclipse.gef.EditPartViewer)
     */
    public void mouseDown(MouseEvent mouseEvent, EditPartViewer viewer) {
        super.mouseDown(mouseEvent, viewer);

        // マウスダウン時にactivePointをセットするための処理
        if (viewer instanceof GraphicalViewer) {
            // The active point is set only when exactly one part is selected; with zero or several
            // selected, mouse down does nothing more.
            if (viewer.getSelectedEditParts().size() != 1) {
                return;
            }
            
            Point point = new Point(mouseEvent.x, mouseEvent.y);
            Handle handle = ((GraphicalViewer) viewer).findHandleAt(point);
            if (handle instanceof BendpointMoveHandle) {
                BendpointMoveHandle moveHandle = (BendpointMoveHandle) handle;
                EditPart part = viewer.getFocusEditPart();
                Wire wire = (Wire) ((WireEditPart) part).getWire();
                // The handle's index picks the bendpoint from the wire's list; the key handler
                // later reads this active point to move it with the arrow keys.
                wire.setActivePoint((Bendpoint) wire.getBendpoints().get(moveHandle.getIndex()));
            }
        }
        
    }


}
