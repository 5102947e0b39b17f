/*
 * Wraps a plain Eclipse TextEditor that is created once in the constructor, and hands out that
 * same instance on every getHTMLEditor call.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.htmleditor;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * HTMLテキストエディタです。<br>
 * 　このクラスは、HTMLテキストエディタとして生成するクラスです。
 */
public class HTMLSourceEditor {

	/** HTMLを表示するテキストエディタ */
	private TextEditor htmlEditor;

	/**
	 * コンストラクタ
	 */
	public HTMLSourceEditor() {
		init();
	}

	/**
	 * 初期化処理です。<br>
	 */
	private void init() {

		htmlEditor = new TextEditor();

	}

	/**
	 * テキストエディタを取得します。<br>
	 *
	 * @return テキストエディタ
	 */
	public TextEditor getHTMLEditor() {

		return htmlEditor;

	}

}
