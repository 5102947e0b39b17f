/*
 * A link gets three rows: href through the URL editor, target from four fixed frame names, title
 * as text.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of a link.
 */
public class LinkPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "href", URL, "target", "_blank,_parent,_self,_top", "title", null };
	}
}
