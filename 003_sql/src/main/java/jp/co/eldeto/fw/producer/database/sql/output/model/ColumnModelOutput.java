/*
 * Holds a column's name, type and location, plus two lists of mapping connections. It notifies
 * listeners so that edit parts can refresh: name and location changes fire P_FIGURE, and
 * connection changes fire P_SOURCE_CONN or P_TARGET_CONN.
 */
package jp.co.eldeto.fw.producer.database.sql.output.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

/**
 * A result column or a model property, with the mapping connections that leave (outs) and reach (incomes) it.
 */
public class ColumnModelOutput extends DBBaseModelOutput {

	private String columnName = "";

	private String columnType = "";

	private Point location = new Point(0, 0);

	private List outs = new ArrayList();

	private List incomes = new ArrayList();

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
		// Because the old value is null, the event always fires, even when the name is unchanged.
		firePropertyChange(P_FIGURE, null, columnName);
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		// Fires no event, so a type change does not refresh the figure.
		this.columnType = columnType;
	}

	public String getName() {
		return columnName;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
		firePropertyChange(P_FIGURE, null, location);
	}

	/**
	 * Returns the live list, which ColumnEditPartOutput uses as its source connections.
	 */
	public List getOuts() {
		return outs;
	}

	public List getIncomes() {
		return incomes;
	}

	/**
	 * There is no duplicate check; adding the same connection twice lists it twice.
	 */
	public void addOut(ConnectionModelOutput conn) {
		outs.add(conn);
		firePropertyChange(P_SOURCE_CONN, null, conn);
	}

	public void addIncome(ConnectionModelOutput conn) {
		incomes.add(conn);
		firePropertyChange(P_TARGET_CONN, null, conn);
	}

	/**
	 * The event fires even when the connection was not in the list.
	 */
	public void removeOutConnection(ConnectionModelOutput conn) {
		outs.remove(conn);
		firePropertyChange(P_SOURCE_CONN, conn, null);
	}

	public void removeTargetConnection(ConnectionModelOutput conn) {
		incomes.remove(conn);
		firePropertyChange(P_TARGET_CONN, conn, null);
	}
}
