package jp.co.eldeto.fw.producer.framework.utils;

/**
 * XMLタグノードを管理するためのインターフェイスです。
 */
public interface ITagNode {

	/**
	 * タグノードのソース文字列を取得するメソッドです。
	 * @return  ソース文字列
	 */
	public String getSource();
}
