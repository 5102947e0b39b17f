package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a button (input type button, submit or reset).
 */
public class ButtonPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "name", null, "value", null, "type", "button,submit,reset" };
	}
}
