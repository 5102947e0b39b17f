/*
 * Base edit part for diagram nodes that keeps figures in step with a ShapeModel. While active, it
 * listens to the model's property changes and maps them to refreshes: connection changes refresh
 * the matching connection list, child events refresh the children, and any other change refreshes
 * position and size. Connections come from the model's source and target wire lists, reusing any
 * wire edit part already in the viewer's registry. Anchors are resolved by terminal name through
 * the ShapeNodeFigure, so subclasses must supply that kind of figure.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.figures.ShapeNodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.DropRequest;

public abstract class ShapeEditPart extends AbstractGraphicalEditPart implements ShapeNodeEditPart,
		PropertyChangeListener {

	public void activate() {
		// The guard stops a second activate from adding the listener twice, which would refresh
		// twice per event.
		if (isActive())
			return;
		super.activate();
		getShapeModel().addPropertyChangeListener(this);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void createEditPolicies() {
		// allow removal of the associated model element
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ShapeElementEditPolicy());
		// a policy which allows the user to add/move/reconnect Connections
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ShapeNodeEditPolicy());

	}

	/**
	 * 
	 * @see org.eclipse.gef.GraphicalEditPart#createConnection(Object)
	 */
	protected ConnectionEditPart createConnection(Object wire) {
		// 既に登録済みのEditPartがあればそれを再利用する
		WireEditPart wirepart = (WireEditPart) getRoot().getViewer().getEditPartRegistry().get(wire);
		// Lookup order is the registry entry, then the superclass, then createWireEditPart; reuse
		// from the registry keeps a single edit part per wire when both of its end nodes ask for
		// it.
		if (wirepart == null) {
			wirepart = (WireEditPart) super.createConnection(wire);
			if (wirepart == null) {
				wirepart = createWireEditPart(wire);
				wirepart.setModel(wire);
			}
		}
		return wirepart;
	}
	
	/**
	 * 
	 * @param wire
	 * @return
	 */
	public WireEditPart createWireEditPart(Object wire) {
		// Subclasses can override this to supply their own wire edit part type.
		return new WireEditPart();
	}

	public void deactivate() {
		// The guard mirrors activate, so the listener is removed only once.
		if (!isActive())
			return;
		super.deactivate();
		getShapeModel().removePropertyChangeListener(this);
	}

	/**
	 * Returns this edit part's casted model object.
	 * 
	 * @return this edit part's model object
	 */
	private ShapeModel getShapeModel() {
		return (ShapeModel) getModel();
	}

	/**
	 * {@inheritDoc}
	 */
	protected List getModelSourceConnections() {
		return getShapeModel().getSourceConnections();
	}

	/**
	 * {@inheritDoc}
	 */
	protected List getModelTargetConnections() {
		return getShapeModel().getTargetConnections();
	}

	/**
	 * Returns a convenience reference to the casted ShapeNodeFigure.
	 * 
	 * @return the ShapeNodeFigure from which connections are drawn/terminated
	 */
	protected ShapeNodeFigure getShapeNodeFigure() {
		return (ShapeNodeFigure) getFigure();
	}

	/**
	 * {@inheritDoc}
	 */
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connEditPart) {
		Wire wire = (Wire) connEditPart.getModel();
		// The wire's source terminal name picks the anchor on this node's figure.
		return getShapeNodeFigure().getConnectionAnchor(wire.getSourceTerminal());
	}

	/**
	 * {@inheritDoc}
	 */
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		// The request's location is copied, and the figure picks the source anchor at that point
		// while a connection is being made or moved.
		Point pt = new Point(((DropRequest) request).getLocation());
		return getShapeNodeFigure().getSourceConnectionAnchorAt(pt);
	}

	/**
	 * {@inheritDoc}
	 */
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connEditPart) {
		Wire wire = (Wire) connEditPart.getModel();
		return getShapeNodeFigure().getConnectionAnchor(wire.getTargetTerminal());
	}

	/**
	 * {@inheritDoc}
	 */
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		Point pt = new Point(((DropRequest) request).getLocation());
		return getShapeNodeFigure().getTargetConnectionAnchorAt(pt);
	}

	/**
	 * {@inheritDoc}
	 */
	public String mapConnectionAnchorToTerminal(ConnectionAnchor c) {
		return getShapeNodeFigure().getConnectionAnchorName(c);
	}

	/**
	 * Propertyが変更された
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String prop = evt.getPropertyName();
		// Property names are matched literally: inputs refreshes target connections, and outputs
		// refreshes source connections.
		if ("inputs".equals(prop)) {
			refreshTargetConnections();
		} else if ("outputs".equals(prop)) {
			refreshSourceConnections();
		} else if (prop.equals("child_add") || prop.equals("child_move")
				|| prop.equals("child_del") || prop.equals("child_clear")) {
			// Each of the four child events rebuilds the child edit parts from the model's child
			// list.
			refreshChildren();
		} else {
			// Every other property name falls back to a visual refresh.
			refreshVisuals();
		}
	}

	/**
	 * モデルの位置とサイズを表示に反映する
	 */
	protected void refreshVisuals() {
		Point loc = getShapeModel().getLocation();
		Dimension size = getShapeModel().getSize();
		// Bounds are the model's location and size; e.g. (10,20) and 80x40 give a rectangle
		// spanning (10,20) to (90,60), which the parent's layout uses to place the figure.
		Rectangle r = new Rectangle(loc, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), r);
	}

	/**
	 * {@inheritDoc}
	 */
	protected void setFigure(IFigure figure) {
		super.setFigure(figure);
	}

	/**
	 * Each wire is detached and reattached only if the figure still has an anchor for its
	 * terminal, so wires whose terminal is gone stay detached.
	 */
	protected void refreshConnection(ShapeModel model, NodeFigure figure) {

		{
			Vector connction = model.getSourceConnections();
			Iterator i = connction.iterator();
			while( i.hasNext() ) { 
				Wire element = (Wire)i.next();
				element.detach();
				if (figure.getConnectionAnchor(element.getSourceTerminal()) != null) {
					element.attach();
				}
			}
		}
		{
			Vector connction = model.getTargetConnections();
			Iterator i = connction.iterator();
			while( i.hasNext() ) { 
				Wire element = (Wire)i.next();
				element.detach();
				if (figure.getConnectionAnchor(element.getTargetTerminal()) != null) {
					element.attach();
				}
			}
		}
	}

	/**
	 * 
	 * @see org.eclipse.gef.EditPart#getContentPane()
	 */
	public IFigure getContentPane() {
		IFigure result = super.getContentPane();
		// For a NodeFigure, children go into its target figure rather than the outer figure.
		if (result instanceof NodeFigure) {
			result = ((NodeFigure) result).getTargetFigure();
		}
		return result;
	}

	/**
	 * 
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#addChild(org.eclipse.gef.EditPart, int)
	 */
	protected void addChild(EditPart child, int index) {
		super.addChild(child, index);
	}

}
