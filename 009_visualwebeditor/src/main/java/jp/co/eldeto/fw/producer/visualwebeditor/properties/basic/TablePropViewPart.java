/*
 * A table's seven rows: align from left, center or right, bgcolor through the colour editor, and
 * the sizes as free text.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a table.
 */
public class TablePropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "align", "left,center,right", "bgcolor", COLOR, "border", null, "cellpadding", null, "cellspacing", null, "height", null, "width", null };
	}
}
