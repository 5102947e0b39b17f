package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a text area.
 */
public class TextAreaPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "name", null, "cols", null, "rows", null };
	}
}
