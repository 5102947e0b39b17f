/*
 * Exposes a width and height to the Eclipse property sheet as two text properties. It edits its
 * own copy of the Dimension, and getValue hands out another copy. Values are shown as strings and
 * parsed back by toInt, which LocationPropertySource also uses.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import jp.co.eldeto.fw.producer.core.CoreConst;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * 大きさ（幅, 高さ）をプロパティシートで編集するためのプロパティソースです。
 */
public class DimensionPropertySource implements IPropertySource {

	public static final String ID_WIDTH = "width";
	public static final String ID_HEIGHT = "height";

	private Dimension dimension;

	public DimensionPropertySource(Dimension dimension) {
		this.dimension = new Dimension(dimension);
	}

	public Dimension getValue() {
		return new Dimension(dimension);
	}

	public Object getEditableValue() {
		return this;
	}

	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] {
			new TextPropertyDescriptor(ID_WIDTH, CoreConst.SIZE_WIDTH_NAME_LABEL),
			new TextPropertyDescriptor(ID_HEIGHT, CoreConst.SIZE_HEIGHT_NAME_LABEL) };
	}

	public Object getPropertyValue(Object id) {
		// Any id other than width reads the height.
		return String.valueOf(ID_WIDTH.equals(id) ? dimension.width : dimension.height);
	}

	public boolean isPropertySet(Object id) {
		return true;
	}

	public void resetPropertyValue(Object id) {
	}

	public void setPropertyValue(Object id, Object value) {
		// The fallback is the current value, so text such as "abc" leaves the field unchanged; an
		// unknown id is parsed but nothing is written.
		int v = toInt(value, ID_WIDTH.equals(id) ? dimension.width : dimension.height);
		if (ID_WIDTH.equals(id)) {
			dimension.width = v;
		} else if (ID_HEIGHT.equals(id)) {
			dimension.height = v;
		}
	}

	/** 入力文字列を数値に。数値でなければ def。 */
	static int toInt(Object value, int def) {
		try {
			// Surrounding spaces are allowed: " 42 " gives 42, while "4.5" or an empty string
			// falls back to def.
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public String toString() {
		return "(" + dimension.width + ", " + dimension.height + ")";
	}
}
