/*
 * Holds literal text as a leaf of a tag tree, and getSource returns it unchanged.
 * Tag.addTag(String) trims the text before it creates one.
 */
package jp.co.eldeto.fw.producer.framework.utils;

/**
 * テキストデータのノードクラスです。
 * HTMLのテキストなど、%%タグ以外のものはすべてこのノードとして扱われます。
 */
public class TextTag implements ITagNode {
	/**
	 * テキストコンテントを保持します。
	 */
	private String content = new String();

	/**
	 * テキストコンテントなしのコンストラクターです。
	 */
	public TextTag() {
		super();
	}

	/**
	 * テキストコンテントありのコンストラクター
	 * @param content_ テキストコンテント
	 */
	public TextTag(String content_){
		this.content = content_;
	}

	/*
	 * @see jp.co.eldeto.fw.producer.framework.utils.ITagNode#getSource()
	 */
	public String getSource() {
		// Returns null when the tag was built with a null content.
		return this.content;
	}
}
