/*
 * Leaf settings model under the ID "filesize" holding an enable flag and a size value. Both are
 * kept as strings that start empty and are never parsed, so no unit or range is enforced.
 * LogOutputFileRefreshFileSizeXmlStream reads enable from an attribute and the value from the node
 * text, and writes them back the same way. Setters fire a change event under their P_ID constant.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**************************************************
 *@class LogOutputFileRefreshFileSizeModel
 *
 *<p>このクラスはどのファイルサイズで出力先を更新するかを指定する子モデルです.<br>
 *</p>
 *
 **************************************************/

public class LogOutputFileRefreshFileSizeModel
		extends TreeModel {

	public static final String ID = "filesize";//子モデルに対する固有ID

	public static final String P_ID_ENABLE = "enable";//使用有無を設定するプロパティID
	/**
	 * The size's property ID is "blank", the same ID the everyday model uses for its value, so a
	 * listener cannot tell the two apart by property name alone.
	 */
	public static final String P_ID_VALUE = "blank";//ファイルサイズを設定するプロパティID

	private String enable = "";//使用有無のプロパティ値
	private String value = "";//ファイルサイズのプロパティ値

/**************************************************
 *コンストラクタ
 *
 *コンストラクタの引数にIDを指定しない場合は、ID引数に子モデルを示すIDを渡しこのクラス自身のコンストラクタを呼び出す。
 **************************************************/
	public LogOutputFileRefreshFileSizeModel() {
		this(ID);
	}

/**************************************************
 *コンストラクタ
 *
 *@param id 子モデルに対する固有ID
 **************************************************/
	public LogOutputFileRefreshFileSizeModel(String id) {
		super(id);
		init();
	}

/**************************************************
 *初期化処理
 *
 **************************************************/
	private void init() {
	}

/**************************************************
 *使用有無の設定の取得
 *
 *@return enable 使用有無
 **************************************************/
	public String getEnable() {
		return enable;
	}

/**************************************************
 *使用有無の設定
 *
 *@param enable 使用有無
 **************************************************/
	public void setEnable(String enable) {
		String oldValue = this.enable;
		this.enable = enable;
		propertyChangeSupport.firePropertyChange( P_ID_ENABLE, oldValue, this.enable);
	}

/**************************************************
 *ファイルサイズの設定の取得
 *
 *@return value ファイルサイズ
 **************************************************/
	public String getValue() {
		return value;
	}

/**************************************************
 *ファイルサイズの設定
 *
 *@param value ファイルサイズ
 **************************************************/
	public void setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		// For example, setValue("10") after "" reports "blank" changing from "" to "10"; the text
		// is not checked as a number.
		propertyChangeSupport.firePropertyChange( P_ID_VALUE, oldValue, this.value);
	}
}
