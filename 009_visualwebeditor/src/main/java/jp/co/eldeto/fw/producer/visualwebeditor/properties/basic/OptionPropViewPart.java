package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a list entry (option).
 */
public class OptionPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "value", null, "selected", CHECK };
	}
}
