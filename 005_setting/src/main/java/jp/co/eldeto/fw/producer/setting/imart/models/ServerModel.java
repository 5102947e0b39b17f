package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * サーバモデル
 */
public class ServerModel extends TreeModel {
	// IDレベル
	/** サーバID。 */
	public static final String ID = "server";
	//	プロパティ
	/** バックログのプロパティ名。 */
	public static final String P_ID_BACKLOG = "backlog";
	/** キープアライブのプロパティ名。 */
	public static final String P_ID_KEEP_ALIVE = "keep-alive";
	/** リクエストを処理するスレッド数のプロパティ名。 */
	public static final String P_ID_THREADS = "threads";

	//	フィールド
	/** バックログ。 */
	private String backlog = "";
	/** 永久接続を許可。 */
	private String keepAlive = "";
	/** リクエストを処理するスレッド数。 */
	private String threads = "";

	//	コンストラクタ
	/**
	 * 初期値でサーバモデルを構築します。
	 */
	public ServerModel() {
		// All three settings are kept as strings, empty by default, and are not parsed or
		// range-checked here.
		super(ID);
		init();
	}

	/**
	 * IDを指定して、サーバモデルを構築します。
	 * @param id ID
	 */
	public ServerModel(String id) {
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
	 * バックログを返します。
	 * @return バックログ
	 */
	public String getBacklog() {
		return backlog;
	}

	/**
	 * バックログを指定します。
	 * @param backlog バックログ
	 */
	public void setBacklog(String backlog) {
		// The old value is read first, so the change event reports both the previous and the new
		// value under its property name.
		String temp = this.backlog;
		this.backlog = backlog;
		propertyChangeSupport.firePropertyChange(P_ID_BACKLOG, temp, this.backlog);
	}

	/**
	 * 永久接続を許可を返します。
	 * @return 永久接続を許可
	 */
	public String getKeepAlive() {
		return keepAlive;
	}

	/**
	 * キープアライブを指定します。
	 * @param keepAlive キープアライブ
	 */
	public void setKeepAlive(String keepAlive) {
		// KeepAlive is stored as a string like the other settings, not as a boolean.
		String temp = this.keepAlive;
		this.keepAlive = keepAlive;
		propertyChangeSupport.firePropertyChange(P_ID_KEEP_ALIVE, temp, this.keepAlive);
	}

	/**
	 * リクエストを処理するスレッド数を返します。
	 * @return リクエストを処理するスレッド数
	 */
	public String getThreads() {
		return threads;
	}

	/**
	 * リクエストを処理するスレッド数を指定します。
	 * @param threads リクエストを処理するスレッド数
	 */
	public void setThreads(String threads) {
		String temp = this.threads;
		this.threads = threads;
		propertyChangeSupport.firePropertyChange(P_ID_THREADS, temp, this.threads);
	}

}
