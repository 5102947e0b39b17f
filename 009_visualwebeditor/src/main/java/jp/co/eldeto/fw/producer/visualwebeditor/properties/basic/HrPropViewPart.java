package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a horizontal rule.
 */
public class HrPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "size", null, "width", null, "align", "left,center,right", "noshade", CHECK };
	}
}
