package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * Scheduler settings, all held as strings defaulting to empty, plus one scheduler log child.
 */
public class SchedulerModel extends TreeModel {

	// IDレベル
	/** スケジューラID。 */
	public static final String ID = "scheduler";

	//	プロパティ-ID
	/** スケジューラ有効フラグのプロパティ名。 */
	public static final String P_ID_ENABLE = "enable";

	/** スケジューラ接続URLのプロパティ名。 */
	public static final String P_ID_CONNECTION_URL = "connection-url";

	/** ロード時間のプロパティ名。 */
	public static final String P_ID_LOAD_TIME = "load-time";

	/** 再チェック間隔のプロパティ名。 */
	public static final String P_ID_CHECK_TIME = "check-time";

	//	フィールド
	/** スケジューラ有効フラグ。 */
	private String enable = "";

	/** スケジューラ接続URL。 */
	private String connectionUrl = "";

	/** ロード時間。 */
	private String loadTime = "";

	/** 再チェック間隔。 */
	private String checkTime = "";

	//	ローカルメンバ
	/** スケジューラログ。 */
	private SchedulerLogModel schedulerLog;

	//	コンストラクタ
	/**
	 * 初期値でスケジューラを構築します。
	 */
	public SchedulerModel() {
		// Both constructors call init, so the scheduler log child exists before any getter is
		// used.
		super( ID );
		init();
	}

	/**
	 * コンストラクタ。
	 * @param id		IDレベル
	 */
	public SchedulerModel( String id ) {
		super( id );
		init();
	}

	/**
	 * 初期化。
	 */
	private void init() {
		// スケジューラログ
		addChild( this.schedulerLog = new SchedulerLogModel( "batch" ) );
	}

	/**
	 * スケジューラ有効フラグを取得します。
	 * @return スケジューラ有効フラグ
	 */
	public String getEnable() {
		return enable;
	}

	/**
	 * スケジューラ有効フラグを指定します。
	 * @param enable スケジューラ有効フラグ
	 */
	public void setEnable( String enable ) {
		// Each setter captures the old value before assignment, so the change event reports both
		// the old and the new value.
		String temp = this.enable;
		this.enable = enable;
		this.propertyChangeSupport.firePropertyChange( P_ID_ENABLE, temp, this.enable );
	}

	/**
	 * スケジューラ接続URLを取得します。
	 * @return スケジューラ接続URL
	 */
	public String getConnectionUrl() {
		return connectionUrl;
	}

	/**
	 * スケジューラ接続URLを指定します。
	 * @param connectionUrl スケジューラ接続URL
	 */
	public void setConnectionUrl( String connectionUrl ) {
		String temp = this.connectionUrl;
		this.connectionUrl = connectionUrl;
		this.propertyChangeSupport.firePropertyChange( P_ID_CONNECTION_URL, temp, this.connectionUrl );
	}

	/**
	 * ロード時間を取得します。
	 * @return ロード時間
	 */
	public String getLoadTime() {
		return loadTime;
	}

	/**
	 * ロード時間を指定します。
	 * @param loadTime ロード時間
	 */
	public void setLoadTime( String loadTime ) {
		String temp = this.loadTime;
		this.loadTime = loadTime;
		this.propertyChangeSupport.firePropertyChange( P_ID_LOAD_TIME, temp, this.loadTime );
	}

	/**
	 * 再チェック間隔を取得します。
	 * @return 再チェック間隔
	 */
	public String getCheckTime() {
		return checkTime;
	}

	/**
	 * 再チェック間隔を指定します。
	 * @param checkTime 再チェック間隔
	 */
	public void setCheckTime( String checkTime ) {
		String temp = this.checkTime;
		this.checkTime = checkTime;
		this.propertyChangeSupport.firePropertyChange( P_ID_CHECK_TIME, temp, this.checkTime );
	}

	/**
	 * スケジューラログモデルを取得します。
	 * @return スケジューラログモデル
	 */
	public SchedulerLogModel getSchedulerLogModel() {
		// The log child is created with the log id "batch" in init and is never replaced.
		return schedulerLog;
	}

}
