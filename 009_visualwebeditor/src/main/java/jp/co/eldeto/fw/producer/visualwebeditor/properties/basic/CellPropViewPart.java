/*
 * Lists a table cell's seven attribute rows: align and valign offer fixed choices, bgcolor the
 * colour editor, the rest text.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a table cell.
 */
public class CellPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "align", "left,center,right", "valign", "top,middle,bottom", "bgcolor", COLOR, "width", null, "height", null, "colspan", null, "rowspan", null };
	}
}
