package jp.co.eldeto.fw.producer.framework.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * タグの記述ノードクラスです。
 * +++	出力文字列例++++++++++++++++
 * <dateTaglib:JMTextBox  name="test"	>
 *  <date:prepend>	<![CDATA[ ]]></date:prepend>
 * </dateTaglib:JMTextBox>
 * +++++++++++++++++++++
 */
public class Tag implements ITagNode {

	/**
	 * 子タグが保持されます。
	 */
	private List tags = new ArrayList();
	/**
	 * タグの属性文字列を保持します。
	 */
	private List attrs = new ArrayList();
	/**
	 * タグの開始タグの有効／無効を保持します。
	 */
	private boolean startTag = true;
	/**
	 * タグの終了タグの有効／無効を保持します。
	 */
	private boolean endTag = true;
	
	/**
	 * タグの名前を保持します。
	 */
	private String tagName = new String();		

	public Tag(String string){
		this.tagName = string;
	}

	public Tag() {
		super();
	}

	/**
	 * このタグに追加された子タグの一覧を取得します。
	 * @return  タグ配列
	 */
	public ITagNode[] getTags(){
		// Returns a new array, so changing it does not change the children, though the nodes
		// themselves are shared.
		return (ITagNode[])tags.toArray(new ITagNode[tags.size()]);
	}

	/**
	 * このタグに子タグを追加します。このタグは兄弟タグがすでに存在しているか否か関係なく追加されます。
	 * @param tag_ 追加する子タグ
	 * @return  追加した子タグ
	 */
	public ITagNode addTag(ITagNode tag_){
		tags.add( tag_ );
		return tag_;
	}

	/**
	 * このタグに文字列タグを追加します。
	 * 内部的にTextTagとして処理されます。
	 * @param content_ 追加する文字列
	 * @return  追加した文字列タグ
	 */
	public ITagNode addTag(String content_){
		// The text is trimmed, so leading and trailing spaces and line breaks are lost.
		ITagNode item = new TextTag(content_.trim());
		tags.add( item );
		return item;
	}

	/**
	 * このタグの子として存在するタグのうち、引数のタグを削除します。
	 * @param attr_ 削除対象の子タグ
	 * @return  削除対象の子タグ
	 */
	public ITagNode removeTag(ITagNode attr_) {
		// Removes the first child equal to the argument. The node classes here keep identity
		// equality, so it must be the same instance.
		tags.remove(attr_);
		return attr_;
	}

	/**
	 * 本タグの属性文字列一覧を列挙します。
	 * @return  属性文字列一覧
	 */
	public Attr[] getAttrs(){
		return (Attr[])attrs.toArray(new Attr[attrs.size()]);
	}
	
	/**
	 * 本タグに属性文字列を追加します。
	 * @param attr_ 追加する属性文字列
	 * @return  追加した属性文字列
	 */
	public Attr addAttr(String attr_){
		// The attribute gets an empty value and prints as a bare name, e.g. addAttr("disabled")
		// gives disabled.
		Attr attr = new Attr(attr_);
		attrs.add( attr );
		return attr;
	}

	/**
	 * 本タグに属性文字列を追加します。
	 * @param key_ 追加する属性文字列のキー
	 * @param value_ 追加する属性文字列の値
	 * @return  追加した属性文字列
	 */
	public Attr addAttr(String key_, String value_){
		Attr attr = new Attr(key_, value_);
		attrs.add( attr );
		return attr;
	}

	/**
	 * 本タグの属性文字列一覧から指定の属性文字列を削除します。
	 * @param attr_ 指定の属性文字列
	 * @return  削除した属性列
	 */
	public Attr removeAttr(Attr attr_) {
		attrs.remove(attr_);
		return attr_;
	}

	/**
	 * タグ名を取得します。
	 * @return タグ名
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * タグ名を設定します。
	 * @param s タグ名
	 */
	public void setTagName(String s) {
		tagName = s;
	}

	/*
	 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
	 */
	public String getSource() {
		StringBuffer tagString = new StringBuffer();
		/*
		 * <tagname att="attvalue">
         *    子タグ
		 * </tagname>
		 */
		tagString.append(this.getStartTag());
		// Start and end tags can be switched off separately. With both off, only the children are
		// printed, so the tag acts as a plain container.
		tagString.append(this.getTagString());
		tagString.append(this.getEndTag());
		return tagString.toString();
	}

	/**
	 * 文字列で子タグノードを返します。
	 * 以下のようになります。
	 *		子タグ
	 * @return  子タグ文字列
	 */
	public String getTagString() {
		StringBuffer buf = new StringBuffer();
		ITagNode[] tags = getTags();
		// Children start on a new line and each ends with one, so a tag with no children still
		// prints <a>, a newline, then </a>.
		buf.append("\n");
		for(int i=0; i < tags.length ; i++ ){
			buf.append(tags[i].getSource()).append("\n");
		}
		return buf.toString();
	}


	/**
	 * タグの終了タグの有効／無効を取得します。
	 * @return タグの終了タグの有効／無効
	 */
	public boolean isEndTag() {
		return endTag;
	}
	
	/**
	 * タグの終了タグの有効／無効を設定します。
	 * @param b 終了タグの有効／無効を表すboolean
	 */
	public void setEndTag(boolean b) {
		endTag = b;
	}

	/**
	 * タグの開始タグの有効／無効を取得します。
	 * @return タグの開始タグの有効／無効
	 */
	public boolean isStartTag() {
		return startTag;
	}

	/**
	 * タグの開始タグの有効／無効を設定します。
	 * @param b 開始タグの有効／無効を表すboolean
	 */
	public void setStartTag(boolean b) {
		startTag = b;
	}

	/**
	 * 本タグのタグ開始位置の文字列を取得します。		
	 * 	<tagname 属性>
	 * @return  タグ開始位置の文字列
	 */
	protected String getStartTag(){
		// When off, the attributes are dropped as well as the name.
		if(this.startTag == true){
			StringBuffer buf = new StringBuffer();
			buf.append("<" + this.getTagName());
			Attr[] attrs = this.getAttrs();
			for(int i=0; i< attrs.length; i++){
				buf.append(" " + attrs[i].getSource());
			}
			buf.append(">");
			return buf.toString();
		}
		return new String();
	}


	/**
	 * 本タグのタグ終了位置の文字列を取得します。		
	 * 	</tagname>
	 * @return  タグ終了位置の文字列
	 */
	protected String getEndTag(){
		if(this.endTag == true){
			return "</" + this.getTagName() + ">";
		}
		return new String();
	}


}
