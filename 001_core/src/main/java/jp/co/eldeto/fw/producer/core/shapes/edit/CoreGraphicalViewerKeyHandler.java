/*
 * Adds arrow-key moves to the graphical viewer. Each arrow key builds a one- or five-pixel offset
 * and turns it into a GEF command run on the edit domain's command stack, so the move can be
 * undone. For a single selected wire, the offset moves the wire's active bendpoint, which the edit
 * domain sets on mouse down. For other parts, it moves the whole selection through the parent's
 * layout. Other keys fall through to the default handler.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.shapes.models.WireBendpoint;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.BendpointRequest;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

public class CoreGraphicalViewerKeyHandler extends GraphicalViewerKeyHandler {

	/**
	 * Creates a new key handler associated with the given viewer.
	 * 
	 * @param viewer
	 *            the graphical viewer
	 */
	public CoreGraphicalViewerKeyHandler(GraphicalViewer viewer) {
		super(viewer);
	}

	/**
	 * Arrow keys move the selection by 1 pixel, or by 5 pixels while the
	 * Shift key is held.
	 * 
	 * @see KeyHandler#keyPressed(KeyEvent)
	 */
	public boolean keyPressed(KeyEvent keyEvent) {
		int move = 1;
		// Holding Shift gives a five-pixel step, e.g. Shift+Left yields the offset (-5, 0).
		if ((keyEvent.stateMask & SWT.SHIFT) > 0) {
			move = 5;
		}

		if (keyEvent.keyCode == SWT.ARROW_UP) {
			executeMove(new Point(0, move * -1));
			// The default handler is not called for arrow keys, so they move the selection instead
			// of changing focus between parts.
			return false;
		
		} else if (keyEvent.keyCode == SWT.ARROW_DOWN) {
			executeMove(new Point(0, move));
			return false;
		
		} else if (keyEvent.keyCode == SWT.ARROW_LEFT) {
			executeMove(new Point(move * -1, 0));
			return false;
		
		} else if (keyEvent.keyCode == SWT.ARROW_RIGHT) {
			executeMove(new Point(move, 0));
			return false;
		}

		return super.keyPressed(keyEvent);
	}

	private void executeMove(Point point) {
		
		if (getViewer().getSelection().isEmpty()) {
			return;
		}
		
		EditPart editPart = getViewer().getFocusEditPart();
		
		if (editPart instanceof WireEditPart) {
            if (getViewer().getSelectedEditParts().size() != 1) {
                return;
            }

		    // Wireの場合
            WireEditPart wireEditPart = (WireEditPart) editPart;
			Wire model = (Wire) wireEditPart.getWire();
			WireBendpoint activePoint = (WireBendpoint)model.getActivePoint();

			// Until a bendpoint has been clicked there is no active point, and the arrow key
			// leaves the wire unchanged.
			if (activePoint == null) {
				return;
				
			}else {
			
    			BendpointRequest request = new BendpointRequest();
    			request.setType(RequestConstants.REQ_MOVE_BENDPOINT);
    			request.setSource((WireEditPart) editPart);
    			request.setIndex(model.getActivePointIndex());
    			
    			Point nodePoint = wireEditPart.getConnectionFigure().getSourceAnchor().getReferencePoint();
				// The new location is the source anchor's reference point plus the bendpoint's
				// first relative dimension, then offset by the key delta; e.g. anchor (100,50),
				// dimension (20,10) and Up give (120,59).
				Point translated = nodePoint.getTranslated(activePoint.getFirstRelativeDimension());
                Point translated2 = translated.getTranslated(point);
    			request.setLocation(translated2);
                
                // The wire edit part's policies turn the move-bendpoint request into a command,
                // which goes through the stack so it can be undone.
                Command command = editPart.getCommand(request);
                CommandStack commandStack = getViewer().getEditDomain().getCommandStack();
                commandStack.execute(command);
			}
			
		} else {
		    // Wireの場合以外
			
			ChangeBoundsRequest request = new ChangeBoundsRequest(RequestConstants.REQ_MOVE_CHILDREN);
			ShapeModel model = (ShapeModel) editPart.getModel();

			// All selected parts go into one request, so they move together by the same delta; the
			// focused part's model location is given as the request location.
			request.setEditParts(getViewer().getSelectedEditParts());
			request.setMoveDelta(point);
			request.setLocation(model.getLocation());
			// The parent's layout policy answers REQ_MOVE_CHILDREN, so the command comes from the
			// container rather than from the part.
			Command command = editPart.getParent().getCommand(request);

			CommandStack commandStack = getViewer().getEditDomain().getCommandStack();
			commandStack.execute(command);
		}
	}

}
