/*
 * Exposes an x and y position to the property sheet as two text properties. It edits a private
 * copy of the Point, and getValue returns another copy that the caller must apply itself. Parsing
 * goes through DimensionPropertySource.toInt.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * 位置（X, Y）をプロパティシートで編集するためのプロパティソースです。
 */
public class LocationPropertySource implements IPropertySource {

	public static final String ID_XPOS = "xPos";
	public static final String ID_YPOS = "yPos";

	private Point point;

	public LocationPropertySource(Point point) {
		this.point = new Point(point);
	}

	public Point getValue() {
		return new Point(point);
	}

	public Object getEditableValue() {
		return this;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] {
			new TextPropertyDescriptor(ID_XPOS, CoreConst.LOCATION_X_NAME_LABEL),
			new TextPropertyDescriptor(ID_YPOS, CoreConst.LOCATION_Y_NAME_LABEL) };
	}

	public Object getPropertyValue(Object id) {
		// Any id other than xPos reads y.
		return String.valueOf(ID_XPOS.equals(id) ? point.x : point.y);
	}

	public boolean isPropertySet(Object id) {
		return true;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
		// Unparsable input falls back to the current coordinate, so typing "x" into X leaves the
		// point where it was.
		int v = DimensionPropertySource.toInt(value, ID_XPOS.equals(id) ? point.x : point.y);
		if (ID_XPOS.equals(id)) {
			point.x = v;
		} else if (ID_YPOS.equals(id)) {
			point.y = v;
		}
	}

	public String toString() {
		return "(" + point.x + ", " + point.y + ")";
	}
}
