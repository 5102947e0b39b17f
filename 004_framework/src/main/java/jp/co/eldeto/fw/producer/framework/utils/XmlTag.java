/*
 * Tag variant that writes an element with no children as a self-closing tag such as <item a="1"/>,
 * and otherwise as start tag, children and end tag. It ignores the startTag and endTag flags
 * inherited from Tag.
 */
package jp.co.eldeto.fw.producer.framework.utils;

public class XmlTag extends Tag {

	/**
	 * コンストラクター
	 * @param string タグ名
	 */
	public XmlTag(String string) {
		super(string);
	}

	/**
	 * タグ名なしのコンストラクター
	 */
	public XmlTag() {
		super();
	}

	/* （非 Javadoc）
	 * 子タグがない場合は空要素タグとして出力します。
	 * @see jp.co.eldeto.fw.producer.framework.utils.Tag#getStartTag()
	 */
	protected String getStartTag() {
		StringBuffer buf = new StringBuffer();
		buf.append("<" + this.getTagName());
		Attr[] attrs = this.getAttrs();
		for(int i=0; i< attrs.length; i++){
			buf.append(" " + attrs[i].getSource());
		}
		// getTags builds a fresh array on each call, and its length decides between the
		// self-closing form and the open form.
		if(this.getTags().length == 0)
		{
			buf.append("/");
		}
		buf.append(">");
		return buf.toString();
	}

	/* （非 Javadoc）
	 * @see jp.co.eldeto.fw.producer.framework.utils.Tag#getEndTag()
	 */
	protected String getEndTag() {
		// Follows the same child check as getStartTag, so no end tag follows a self-closing one.
		// Tag.getSource still inserts "\n" between them, giving "<x/>\n".
		if(this.getTags().length == 0)
		{
			return new String();
		}
		return "</" + this.getTagName() + ">";
	}

}
