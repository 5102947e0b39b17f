package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a font element.
 */
public class FontPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "face", null, "size", null, "color", COLOR };
	}
}
