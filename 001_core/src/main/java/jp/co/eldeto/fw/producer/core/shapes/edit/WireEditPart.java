/*
 * Edit part for a wire connection that also acts as a node: when its figure is a ShapeNodeFigure,
 * other wires can attach to its terminals. It listens to the Wire model while active. Bendpoint
 * events rebuild the routing constraint, input and output events refresh the attached wires, and
 * any other event refreshes visuals, which here also means the bendpoints. Anchors are looked up
 * by terminal name through the node figure, and each anchor method returns null when the figure is
 * a plain connection.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.shapes.figures.ShapeNodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.shapes.models.WireBendpoint;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.RelativeBendpoint;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.swt.events.MouseEvent;

/**
 * ワイヤの EditPart。ワイヤ上の図形に端子がある場合は、そこを端点とする線も持てます。
 */
public class WireEditPart extends AbstractConnectionEditPart implements ShapeNodeEditPart, PropertyChangeListener {

	public void activate() {
		// The guards keep the listener from being registered twice, or removed when it was never
		// added.
		if (isActive()) {
			return;
		}
		super.activate();
		getWireModel().addPropertyChangeListener(this);
	}

	public void deactivate() {
		if (!isActive()) {
			return;
		}
		super.deactivate();
		getWireModel().removePropertyChangeListener(this);
	}

	protected IFigure createFigure() {
		return createNewBendableWire();
	}

	/** ワイヤの図形を作ります（サブクラスで独自の図形に）。 */
	public PolylineConnection createNewBendableWire() {
		return FigureFactory.createNewWire(getWireModel());
	}

	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() {
			// Deleting the wire runs a ConnectionCommand that carries only this wire.
			protected Command getDeleteCommand(GroupRequest request) {
				ConnectionCommand c = new ConnectionCommand();
				c.setWire(getWireModel());
				return c;
			}
		});
		installEditPolicy(EditPolicy.CONNECTION_BENDPOINTS_ROLE, new WireBendpointEditPolicy());
	}

	/** モデルのワイヤ */
	public Object getWire() {
		return getModel();
	}

	private Wire getWireModel() {
		return (Wire) getModel();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		if ("bendpoint".equals(prop)) {
			refreshBendpoints();
		} else if (ShapeModel.INPUTS.equals(prop)) {
			refreshTargetConnections();
		} else if (ShapeModel.OUTPUTS.equals(prop)) {
			refreshSourceConnections();
		} else {
			refreshVisuals();
		}
	}

	protected void refreshVisuals() {
		refreshBendpoints();
	}

	/** モデルの折れ点を図形の相対折れ点にします。 */
	protected void refreshBendpoints() {
		List modelPoints = getWireModel().getBendpoints();
		List figurePoints = new ArrayList();
		for (int i = 0; i < modelPoints.size(); i++) {
			Object o = modelPoints.get(i);
			if (o instanceof WireBendpoint) {
				WireBendpoint wbp = (WireBendpoint) o;
				RelativeBendpoint rbp = new RelativeBendpoint(getConnectionFigure());
				rbp.setRelativeDimensions(wbp.getFirstRelativeDimension(), wbp.getSecondRelativeDimension());
				// WireBendpoints become RelativeBendpoints weighted by position, e.g. 0.25, 0.5
				// and 0.75 for three points, spreading them between source and target; other
				// bendpoint objects are passed to the router unchanged.
				rbp.setWeight((i + 1) / ((float) modelPoints.size() + 1));
				figurePoints.add(rbp);
			} else {
				figurePoints.add(o);
			}
		}
		// The whole constraint is replaced each time, so deleted points disappear as well.
		getConnectionFigure().setRoutingConstraint(figurePoints);
	}

	protected List getModelSourceConnections() {
		return getWireModel().getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return getWireModel().getTargetConnections();
	}

	private ShapeNodeFigure getNodeFigure() {
		// Null when the figure is a plain connection, which makes every anchor method below return
		// null.
		return getFigure() instanceof ShapeNodeFigure ? (ShapeNodeFigure) getFigure() : null;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// The anchor is found by the source terminal name stored on the attached wire.
		return getNodeFigure() == null ? null : getNodeFigure().getConnectionAnchor(((Wire) connection.getModel()).getSourceTerminal());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// Only a DropRequest carries a location to choose an anchor from; the location is copied
		// before it is passed on.
		if (getNodeFigure() == null || !(request instanceof DropRequest)) {
			return null;
		}
		return getNodeFigure().getSourceConnectionAnchorAt(new Point(((DropRequest) request).getLocation()));
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getNodeFigure() == null ? null : getNodeFigure().getConnectionAnchor(((Wire) connection.getModel()).getTargetTerminal());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		if (getNodeFigure() == null || !(request instanceof DropRequest)) {
			return null;
		}
		return getNodeFigure().getTargetConnectionAnchorAt(new Point(((DropRequest) request).getLocation()));
	}

	public String mapConnectionAnchorToTerminal(ConnectionAnchor c) {
		// The reverse of the anchor lookups: gives the terminal name for an anchor, or null
		// without a node figure.
		return getNodeFigure() == null ? null : getNodeFigure().getConnectionAnchorName(c);
	}

	public void handleDoubleClicked(MouseEvent mouseEvent) {
	}

	public Connection getConnectionFigure() {
		return (Connection) getFigure();
	}
}
