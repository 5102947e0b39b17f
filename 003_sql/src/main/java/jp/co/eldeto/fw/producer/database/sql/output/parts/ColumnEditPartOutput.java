/*
 * Edit part for one column model, whether it sits inside a table or directly on the schema. The
 * parent's model decides which node policy is installed and whether the column's own location is
 * applied. The model's outs and incomes lists supply the source and target connections, and model
 * events trigger connection or visual refreshes. One chopbox anchor on the figure serves both ends
 * of every connection.
 */
package jp.co.eldeto.fw.producer.database.sql.output.parts;

import java.beans.PropertyChangeEvent;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.output.figures.ColumnFigureOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.ColumnModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.DBBaseModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.model.SchemaModelOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.ArgModelEditPolicyOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.ColumnDeleteEditPolicyOutput;
import jp.co.eldeto.fw.producer.database.sql.output.policies.ColumnNodeEditPolicyOutput;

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
 * A column of a table or model, or a column placed on the schema. Mapping connections
 * start and end here.
 */
public class ColumnEditPartOutput extends DBEditPartBaseOutput implements NodeEditPart {

	private ConnectionAnchor anchor;

	@Override
	protected IFigure createFigure() {
		return new ColumnFigureOutput(getCastedModel());
	}

	@Override
	protected void createEditPolicies() {
		// Columns placed on the schema get ArgModelEditPolicyOutput for connection requests;
		// columns inside a table get ColumnNodeEditPolicyOutput.
		if (getParent().getModel() instanceof SchemaModelOutput) {
			installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ArgModelEditPolicyOutput());
		} else {
			installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new ColumnNodeEditPolicyOutput());
		}
		// Both kinds of column handle delete in the same way.
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ColumnDeleteEditPolicyOutput());
	}

	private ColumnModelOutput getCastedModel() {
		return (ColumnModelOutput) getModel();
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
		// Connection events refresh only the matching connection list; every other event goes to
		// the base class.
		if (DBBaseModelOutput.P_SOURCE_CONN.equals(evt.getPropertyName())) {
			refreshSourceConnections();
		} else if (DBBaseModelOutput.P_TARGET_CONN.equals(evt.getPropertyName())) {
			refreshTargetConnections();
		} else {
			super.propertyChange(evt);
		}
	}

	@Override
	protected void refreshVisuals() {
		((ColumnFigureOutput) getFigure()).setText(getCastedModel().getColumnName());
		// Columns placed on the schema are positioned by their own location.
		if (getParent().getModel() instanceof SchemaModelOutput) {
			// The width is fixed at 150, the height comes from the figure's preferred size, and
			// the model location gives the top-left corner.
			Dimension size = new Dimension(150, getFigure().getPreferredSize().height);
			((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(),
					new Rectangle(getCastedModel().getLocation(), size));
		}
	}

	private ConnectionAnchor getConnectionAnchor() {
		if (anchor == null) {
			// The anchor is made on first use, once the figure exists. A ChopboxAnchor attaches
			// where the line toward the figure's centre crosses its bounds.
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
