package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a text field.
 */
public class TextPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "name", null, "value", null, "size", null, "maxlength", null };
	}
}
