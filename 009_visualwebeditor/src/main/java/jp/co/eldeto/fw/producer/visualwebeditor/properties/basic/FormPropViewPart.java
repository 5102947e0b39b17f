/*
 * Form rows: free-text name, action through the URL editor, and method chosen from get or post.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a form.
 */
public class FormPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "name", null, "action", URL, "method", "get,post" };
	}
}
