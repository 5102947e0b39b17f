package jp.co.eldeto.fw.producer.visualwebeditor.properties.basic;

/**
 * Basic properties of an image button (input type image).
 */
public class ImagebuttonPropViewPart extends AttributeTablePropViewPart {

	protected String[] getAttributes() {
		return new String[] { "src", URL, "alt", null, "align", "left,right,top,middle,bottom", "border", null, "height", null, "width", null, "hspace", null, "vspace", null };
	}
}
