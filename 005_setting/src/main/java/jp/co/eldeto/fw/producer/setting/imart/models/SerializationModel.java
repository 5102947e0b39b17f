package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * シリアライズモデル
 */
public class SerializationModel extends TreeModel {
	// IDレベル
	/** シリアライズID。 */
	public static final String ID = "serialization";
	//	プロパティ
	/** シリアライズ有効フラグのプロパティ名。 */
	public static final String P_ID_ENABLE = "enable";
	/** アプリケーションロックのプロパティ名。 */
	public static final String P_ID_APPLICATION_LOCK = "application-lock";

	//	フィールド
	/** シリアライズ有効フラグ。 */
	private String enable = "";
	/** アプリケーションロック。 */
	private String applicationLock = "";

	//	コンストラクタ
	/**
	 * 初期値でシリアライズモデルを構築します。
	 */
	public SerializationModel() {
		// Both constructors run init, which is empty, so this model defines no children of its
		// own.
		super(ID);
		init();
	}

	/**
	 * IDを指定して、シリアライズモデルを構築します。
	 * @param id ID
	 */
	public SerializationModel(String id) {
		super(id);
		init();
	}

	//	初期化
	/**
	 * モデルの初期設定処理。
	 */
	private void init() {
	}

	//	プロパティ
	/**
	 * シリアライズ有効フラグを返します。
	 * @return シリアライズ有効フラグ
	 */
	public String getEnable() {
		return enable;
	}

	/**
	 * シリアライズ有効フラグを指定します。
	 * @param enable シリアライズ有効フラグ
	 */
	public void setEnable(String enable) {
		// The old value is captured before assignment, so the change event carries both values.
		String temp = this.enable;
		this.enable = enable;
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, temp, this.enable);
	}

	/**
	 * アプリケーションロックを返します。
	 * @return アプリケーションロック
	 */
	public String getApplicationLock() {
		return applicationLock;
	}

	/**
	 * アプリケーションロックを指定します。
	 * @param application_lock アプリケーションロック
	 */
	public void setApplicationLock(String application_lock) {
		// The parameter application_lock is stored in applicationLock and reported under
		// P_ID_APPLICATION_LOCK.
		String temp = this.applicationLock;
		this.applicationLock = application_lock;
		propertyChangeSupport.firePropertyChange(P_ID_APPLICATION_LOCK, temp, this.applicationLock);
	}

}
