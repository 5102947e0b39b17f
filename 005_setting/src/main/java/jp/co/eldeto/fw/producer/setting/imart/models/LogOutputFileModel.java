/*
 * Settings model under the ID "file" for file log output. It keeps three string properties,
 * enable, format and path, and owns two child models, a LogOutputFileBufferModel and a
 * LogOutputFileRefreshModel. Both children are created and attached during construction, so their
 * getters return non-null, stable instances. Each setter stores its value unchecked and fires a
 * change event named by its P_ID constant, which LogOutputFileModelBeanInfo also registers.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**************************************************
 *@class LogOutputFileModel
 *
 *<p>このクラスはファイル名指定を行う子モデルです.<br>
 *</p>
 *
 **************************************************/
public class LogOutputFileModel
		extends TreeModel {
	public static final String ID = "file";//子モデルに対する固有ID

	public static final String P_ID_ENABLE = "enable";//使用有無を設定するプロパティのID
	public static final String P_ID_FORMAT = "format";//タイムスタンプの出力形式を設定するプロパティのID
	public static final String P_ID_PATH = "path";//ファイルパスを設定するプロパティのID

	private String enable = "";//使用有無のプロパティ値
	private String format = "";//タイムスタンプの出力形式のプロパティ値
	private String path = "";//ファイルパスのプロパティ値

    /**
     * Assigned only in init and never replaced, so each getter returns the instance attached as a
     * child.
     */
    private LogOutputFileBufferModel logOutputFileBufferModel;//フラッシュ処理を行うモデル
    private LogOutputFileRefreshModel logOutputFileRefreshModel;//出力先更新タイミングを設定するモデル

/**************************************************
 *コンストラクタ
 *
 *コンストラクタの引数にIDを指定しない場合は、ID引数に子モデルを示すIDを渡しこのクラス自身のコンストラクタを呼び出す。
 **************************************************/
	public LogOutputFileModel() {
		this(ID);
	}

/**************************************************
 *コンストラクタ
 *
 *@param id 子モデルに対する固有ID
 **************************************************/
	public LogOutputFileModel(String id) {
		super(id);
		// Runs after the field initializers, so the children are attached to an object whose
		// properties already hold their empty defaults.
		init();
	}

/**************************************************
 *初期化処理
 *
 **************************************************/
	private void init() {
		// The buffer child is attached before the refresh child, and each child uses its default
		// ID, for example "buffer" for the first.
		addChild(logOutputFileBufferModel = new LogOutputFileBufferModel());
		addChild(logOutputFileRefreshModel = new LogOutputFileRefreshModel());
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
		// Event names come from the P_ID constants; for example, setEnable("true") on a fresh
		// model reports "enable" changing from "" to "true".
		propertyChangeSupport.firePropertyChange( P_ID_ENABLE, oldValue, this.enable);
	}

/**************************************************
 *タイムスタンプの出力形式の設定の取得
 *
 *@return format タイムスタンプの出力形式
 **************************************************/
	public String getFormat() {
		return format;
	}

/**************************************************
 *タイムスタンプの出力形式の設定
 *
 *@param format タイムスタンプの出力形式
 **************************************************/
	public void setFormat(String format) {
		String oldValue = this.format;
		this.format = format;
		propertyChangeSupport.firePropertyChange( P_ID_FORMAT, oldValue, this.format);
	}

/**************************************************
 *ファイルパスの設定の取得
 *
 *@return path ファイルパス
 **************************************************/
	public String getPath() {
		return path;
	}

/**************************************************
 *ファイルパスの設定
 *
 *@param path ファイルパス
 **************************************************/
	public void setPath(String path) {
		String oldValue = this.path;
		this.path = path;
		propertyChangeSupport.firePropertyChange( P_ID_PATH, oldValue, this.path);
	}

/**************************************************
 *フラッシュ処理を行うモデルへのアクセス
 *
 *@return logOutputFileBufferModel フラッシュ処理を行うモデル
 **************************************************/
	public LogOutputFileBufferModel getLogOutputFileBufferModel() {
		// Returns the instance attached in init, not a copy, so calling its setters changes the
		// child held in this tree.
		return logOutputFileBufferModel;
	}

/**************************************************
 *出力先更新タイミングを設定するモデルへのアクセス
 *
 *@return logOutputFileRefreshModel 出力先更新タイミングを設定するモデル
 **************************************************/
	public LogOutputFileRefreshModel getLogOutputFileRefreshModel() {
		return logOutputFileRefreshModel;
	}
}
