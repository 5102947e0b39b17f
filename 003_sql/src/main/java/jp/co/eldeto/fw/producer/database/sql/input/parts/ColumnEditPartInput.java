/*
 * The GEF edit part for a mapping column. It draws a ColumnFigureInput and serves the column's
 * outgoing and incoming connection lists as the model's source and target connections. It chooses
 * its node policy by parent: an ArgModelEditPolicyInput when it sits directly on the schema, a
 * ColumnNodeEditPolicyInput inside a table. It refreshes connections when the matching model
 * events arrive and hands other events to the base class. All connections attach through one
 * chopbox anchor.
 */
package jp.co.eldeto.fw.producer.database.sql.input.parts;

import java.beans.PropertyChangeEvent;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.input.figures.ColumnFigureInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.ColumnModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.DBBaseModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.model.SchemaModelInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ArgModelEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ColumnCompentEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ColumnDeleteEditPolicyInput;
import jp.co.eldeto.fw.producer.database.sql.input.policies.ColumnNodeEditPolicyInput;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

/**
 * A column of a table or model, or a DAO parameter placed on the schema. Mapping connections
 * start and end here.
 */
public class ColumnEditPartInput extends DBEditPartBaseInput implements NodeEditPart {

	/**
	 * A single anchor serves both source and target ends, so every connection aims at the centre
	 * of the column figure's box.
	 */
	private ConnectionAnchor anchor;

	@Override
	protected IFigure createFigure() {
		return new ColumnFigureInput(getCastedModel());
	}

	@Override
	protected void createEditPolicies() {
		// A column whose parent is the schema is a standalone parameter and gets a different node
		// policy from a column inside a table.
		if (getParent().getModel() instanceof SchemaModelInput) {
			installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ArgModelEditPolicyInput());
		} else {
			installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ColumnNodeEditPolicyInput());
		}
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ColumnDeleteEditPolicyInput());
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ColumnCompentEditPolicyInput());
	}

	private ColumnModelInput getCastedModel() {
		return (ColumnModelInput) getModel();
	}

	@Override
	protected List getModelSourceConnections() {
		return getCastedModel().getOuts();
	}

	@Override
	protected List getModelTargetConnections() {
		return getCastedModel().getIncomes();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Connection events refresh only the connection edit parts, and other events go to the
		// base class; a new connection event therefore does not redraw the label.
		if (DBBaseModelInput.P_SOURCE_CONN.equals(evt.getPropertyName())) {
			refreshSourceConnections();
		} else if (DBBaseModelInput.P_TARGET_CONN.equals(evt.getPropertyName())) {
			refreshTargetConnections();
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected void refreshVisuals() {
		((ColumnFigureInput) getFigure()).setText(getCastedModel().getColumnName());
		// Columns placed on the schema are positioned by their own location.
		if (getParent().getModel() instanceof SchemaModelInput) {
			// Standalone columns are always 150 wide and take their height from the figure; a
			// column at (40, 200) with a preferred height of 17 is laid out at (40, 200, 150, 17).
			// Columns inside a table get no constraint here and are placed by the table's own
			// layout.
			Dimension size = new Dimension(150, getFigure().getPreferredSize().height);
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
					new Rectangle(getCastedModel().getLocation(), size));
		}
	}

	private ConnectionAnchor getConnectionAnchor() {
		// Created lazily because getFigure must already exist; the same anchor is then reused for
		// every connection.
		if (anchor == null) {
			anchor = new ChopboxAnchor(getFigure());
		}
		return anchor;
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getConnectionAnchor();
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return getConnectionAnchor();
	}
}
