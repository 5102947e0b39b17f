package jp.co.eldeto.fw.producer.database.sql.input.model;

import org.eclipse.draw2d.geometry.Point;

/**
 * A database table (isModel false) or a DAO model class (isModel true) with its columns or
 * properties as children.
 */
public class TableModelInput extends DBBaseModelInput {

	private String tableName = "";

	private boolean model;

	private Point location = new Point(0, 0);

	private int width = 150;

	private int height = 120;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
		firePropertyChange(P_FIGURE, null, tableName);
	}

	public String getName() {
		return tableName;
	}

	public boolean isModel() {
		return model;
	}

	public void setModel(boolean model) {
		this.model = model;
	}

	/**
	 * The live location; the schema part sets its y directly when it stacks the figures.
	 */
	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
		firePropertyChange(P_FIGURE, null, location);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		firePropertyChange(P_RESIZE, null, Integer.valueOf(width));
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		firePropertyChange(P_RESIZE, null, Integer.valueOf(height));
	}
}
