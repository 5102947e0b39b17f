package jp.co.eldeto.fw.producer.database.sql.model;

import org.eclipse.draw2d.geometry.Point;

/**
 * A diagram node that can be moved.
 */
public interface Node {

	Point getLocation();

	void setLocation(Point location);
}
