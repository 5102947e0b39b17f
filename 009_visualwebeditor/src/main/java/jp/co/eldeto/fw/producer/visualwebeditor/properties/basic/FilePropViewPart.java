package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a file field.
 */
public class FilePropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "name", null, "size", null };
	}
}
