package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a password field.
 */
public class PasswordFieldPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "name", null, "value", null, "size", null, "maxlength", null };
	}
}
