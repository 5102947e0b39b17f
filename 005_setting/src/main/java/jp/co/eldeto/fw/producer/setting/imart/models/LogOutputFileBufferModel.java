/*
 * Leaf settings model under the ID "buffer" for flush thresholds in bytes and in characters. The
 * values are kept as strings with no parsing or range check, so any text, including empty or null,
 * is stored as given. Each setter fires a change event named by its P_ID constant, and
 * LogOutputFileBufferXmlStream maps the two values to the bytes and chars attributes of its node.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**************************************************
 *@class LogOutputFileBufferModel
 *
 *<p>このクラスは出力するファイルバッファ指定を行う子モデルです.<br>
 *</p>
 *
 **************************************************/

public class LogOutputFileBufferModel
		extends TreeModel {

	public static final String ID = "buffer"; //子モデルのID

	public static final String P_ID_BYTES = "bytes";//フラッシュ処理管理バイト数を設定するためのプロパティID
	public static final String P_ID_CHARS = "chars";//フラッシュ処理管理文字数を設定するためのプロパティID

	/**
	 * Both start empty, which is also the value the XML reader supplies when an attribute is
	 * absent.
	 */
	private String bytes = "";//フラッシュ処理管理バイト数のプロパティ値
	private String chars = "";//フラッシュ処理管理文字数のプロパティ値

/**************************************************
 *コンストラクタ
 *
 *コンストラクタの引数にIDを指定しない場合は、ID引数に子モデルを示すIDを渡しこのクラス自身のコンストラクタを呼び出す。
 **************************************************/
	public LogOutputFileBufferModel() {
		this(ID);
	}

/**************************************************
 *コンストラクタ
 *
 *@param id 子モデルに対する固有ID
 **************************************************/
	public LogOutputFileBufferModel(String id) {
		super(id);
		// init does nothing here, so construction only sets the ID and these empty defaults.
		init();
	}

/**************************************************
 *初期化処理
 *
 **************************************************/
	private void init() {
	}

/**************************************************
 *フラッシュ処理管理バイト数の設定の取得
 *
 *@return bytes フラッシュ処理管理バイト数
 **************************************************/
	public String getBytes() {
		return bytes;
	}

/**************************************************
 *フラッシュ処理管理バイト数の設定
 *
 *@param bytes フラッシュ処理管理バイト数
 **************************************************/
	public void setBytes(String bytes) {
		String oldValue = this.bytes;
		this.bytes = bytes;
		propertyChangeSupport.firePropertyChange( P_ID_BYTES, oldValue, this.bytes);
	}

/**************************************************
 *フラッシュ処理管理文字数の設定の取得
 *
 *@return chars フラッシュ処理管理文字数
 **************************************************/
	public String getChars() {
		return chars;
	}

/**************************************************
 *フラッシュ処理管理文字数の設定
 *
 *@param chars フラッシュ処理管理文字数
 **************************************************/
	public void setChars(String chars) {
		String oldValue = this.chars;
		this.chars = chars;
		// Fires with the old and new text; for example, changing chars from "" to "4096" reports
		// under "chars".
		propertyChangeSupport.firePropertyChange( P_ID_CHARS, oldValue, this.chars);
	}
}
