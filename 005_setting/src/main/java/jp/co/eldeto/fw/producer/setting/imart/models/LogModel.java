/*
 * Root settings model under the ID "log", holding one fixed time value and two child models, one
 * for log output and one LogConstructionModel, which are created and attached during construction.
 * Callers change the time through setTime, which fires a change event. They reach the children
 * through the two getters, which return the same instances for the model's whole life because the
 * fields are assigned only in init.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**************************************************
 *@class LogModel
 *
 *<p>このクラスは固定したログの設定を行うためのモデルです.<br>
 *</p>
 *
 **************************************************/
public class LogModel
		extends TreeModel {

	public static final String ID = "log"; //親モデルとしてのID
	public static final String P_ID_TIME = "time";//時分秒設定を行うプロパティID

	private LogOutputModel logOutputModel;//ログ出力設定を行うモデル
	private LogConstructionModel logConstructionModel;//メッセージ設定を行うモデル
	/**
	 * Public and starts empty; assigning this field directly skips the change event that setTime
	 * fires.
	 */
	public String time = ""; //プロパティ値

/**************************************************
 *コンストラクタ
 *
 *コンストラクタの引数にIDを渡さない場合は、ID引数に親モデルとしてのIDを渡して自身のコンストラクタを呼び出す
 *
 **************************************************/
	public LogModel() {
		this(ID);
	}

/**************************************************
 *コンストラクタ
 *
 *@param id 親モデルとしてのID
 *
 **************************************************/
	public LogModel(String id) {
		super(id);
		// Runs after the field initializers and the parent constructor, so every new LogModel gets
		// its own pair of children.
		init();
	}

/**************************************************
 *初期化処理
 *
 *子モデルの準備などを初期化の設定を行う
 *
 **************************************************/
	private void init() {
		// The output model is attached before the construction model, and each child uses its
		// default ID.
		addChild(logOutputModel = new LogOutputModel());
		addChild(logConstructionModel = new LogConstructionModel());
	}

/**************************************************
 *時分秒取得
 *
 *@return time 時分秒
 *
 **************************************************/
	public String getTime() {
		return time;
	}

/**************************************************
 *時分秒固定設定
 *
 *@param time 時分秒
 *
 **************************************************/
	public void setTime(String time) {
		String oldValue = this.time;
		this.time = time;
		// The event is named by P_ID_TIME, the same ID LogModelBeanInfo registers, and carries the
		// previous and new strings.
		propertyChangeSupport.firePropertyChange( P_ID_TIME, oldValue, this.time);
	}

/**************************************************
 *ログ出力設定を行うモデルへアクセス
 *
 *@return logOutputModel ログ出力設定を行うモデル
 *
 **************************************************/
	public LogOutputModel getLogOutputModel() {
		return logOutputModel;
	}

/**************************************************
 *メッセージ設定を行うモデルへアクセス
 *
 *@return logConstructionModel メッセージ設定を行うモデル
 *
 **************************************************/
	public LogConstructionModel getLogConstructionModel() {
		return logConstructionModel;
	}
}
