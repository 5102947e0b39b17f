package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * root.jvm.log.output.file.refresh要素のModelデータクラス。
 * 
 * <p>
 * {@link #P_ID_BACKUP backup} ：バックアップ有無<br>
 * {@link #P_ID_ENABLE enable} ：使用有無
 * <br>
 * 以下の子Modelデータを持っています。
 * </p>
 * 
 * @see LogOutputFileRefreshSizeModel LogOutputFileRefreshSizeModel：setup.xmlに記載するデータ(size)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 * @see LogOutputFileRefreshFileSizeModel LogOutputFileRefreshFileSizeModel：setup.xmlに記載するデータ(filesize)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 * @see LogOutputFileRefreshEverydayModel LogOutputFileRefreshEverydayModel：setup.xmlに記載するデータ(everyday)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 * @see LogOutputFileRefreshTimeModel LogOutputFileRefreshTimeModel：setup.xmlに記載するデータ(time)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 */
public class LogOutputFileRefreshModel extends TreeModel {
/**
 * root.jvm.log.output.file.refresh要素（refresh）をIDとして定義です。
 */
	public static final String ID = "refresh";

/**
 * root.jvm.log.output.file.refresh要素のbackup属性（P_ID_BACKUP）用の定数です。
 */
	public static final String P_ID_BACKUP = "backup";


/**
 * root.jvm.log.output.file.refresh要素のenable属性（P_ID_ENABLE）用の定数です。
 */
	public static final String P_ID_ENABLE = "enable";


/**
 * root.jvm.log.output.file.refresh要素のbackup属性（P_ID_BACKUP）用のデータ保持フィールドです。
 */
	private String backup = "";

/**
 * root.jvm.log.output.file.refresh要素のenable属性（P_ID_ENABLE）用のデータ保持フィールドです。
 */
	private String enable = "";

/**
 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（size）に対するModelデータです。
 */
	private LogOutputFileRefreshSizeModel logOutputFileRefreshSizeModel = null;

/**
 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（filesize）に対するModelデータです。
 */
	private LogOutputFileRefreshFileSizeModel logOutputFileRefreshFileSizeModel = null;

/**
 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（everyday）に対するModelデータです。
 */
	private LogOutputFileRefreshEverydayModel logOutputFileRefreshEverydayModel = null;

/**
 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（time）に対するModelデータです。
 */
	private LogOutputFileRefreshTimeModel logOutputFileRefreshTimeModel = null;


/**
 * Modelデータのインスタンスを生成します。<br>
 * IDに{@link #ID ID}を指定しています。
 * 子Modelのインスタンス生成を行い、自身の子要素に追加。
 * <br>
 * 初期化処理を行う<br>
 * @see #init init
 */
	public LogOutputFileRefreshModel() {
		// The no-argument form names the node "refresh", the literal that LogOutputFileXmlStream
		// looks up for slot 1 when reading.
		super(ID);
		init();
	}


/**
 * Modelデータのインスタンスを生成します。
 * 引数としてIDを指定できる。
 * 
 * 子Modelのインスタンス生成を行い、自身の子要素に追加。
 * <br>
 * 初期化処理を行う<br>
 * @see #init init
 * 
 * @param child_id ID
 */
	public LogOutputFileRefreshModel(String child_id) {
		// A caller-supplied ID becomes the element name on write, because the parent stream writes
		// each child under getId(). The four child models are still created.
		super(child_id);
		init();
	}


/**
 * 初期化処理を行う。
 */
	private void init() {

		//子Modelのインスタンス生成
		this.addChild(logOutputFileRefreshSizeModel = new LogOutputFileRefreshSizeModel());
		// Children are added in the order size, filesize, everyday, time.
		// LogOutputFileRefreshXmlStream fills its slots and numbers its cases in this same order,
		// so reordering only one side pairs elements with the wrong model. Each field is set in
		// the same expression that adds it, so the getters return the very instances held as
		// children.
		this.addChild(logOutputFileRefreshFileSizeModel = new LogOutputFileRefreshFileSizeModel());
		this.addChild(logOutputFileRefreshEverydayModel = new LogOutputFileRefreshEverydayModel());
		this.addChild(logOutputFileRefreshTimeModel = new LogOutputFileRefreshTimeModel());
	}

/**
 * {@link #P_ID_BACKUP backup}属性用のGetter<br>
 * 指定がない場合、空文字列が返されるので、デフォルト値があるような不自然なデフォルト値を設けることが可能。
 * なお、コンテナ内部に影響を及ぼすデフォルト値は絶対に定義しないこと。
 * <br>
 * 属性の数だけ実装される。
 * @return backup属性の値
 */
	public String getBackup() {
		// Starts as an empty string, and the read stream also stores an empty string when the
		// attribute is absent. An unset value and a missing attribute therefore look the same.
		return this.backup;
	}


/**
 * {@link #P_ID_BACKUP backup}属性用のSetter<br>
 * 属性の数だけ実装される。
 * @param backup backup属性に設定する値
 */
	public void setBackup(String backup) {
		// The previous value is captured before assignment so the change event carries both old
		// and new. The argument is stored as given, null included.
		String oldValue = this.backup;
		this.backup = backup;

		//propertyChangeSupport
		propertyChangeSupport.firePropertyChange(P_ID_BACKUP, oldValue, this.backup);
	}


/**
 * {@link #P_ID_ENABLE enable}属性用のGetter<br>
 * 指定がない場合、空文字列が返されるので、デフォルト値があるような不自然なデフォルト値を設けることが可能。
 * なお、コンテナ内部に影響を及ぼすデフォルト値は絶対に定義しないこと。
 * <br>
 * 属性の数だけ実装される。
 * @return enable属性の値
 */
	public String getEnable() {
		return this.enable;
	}


/**
 * {@link #P_ID_ENABLE enable}属性用のSetter<br>
 * 属性の数だけ実装される。
 * @param enable enable属性に設定する値
 */
	public void setEnable(String enable) {
		String oldValue = this.enable;
		this.enable = enable;

		//propertyChangeSupport
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, this.enable);
	}



	/**
	 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（size）のModelデータを取得します。
	 * @return root.jvm.log.output.file.refresh要素（refresh）以下の要素（size）のModelデータ
	 */
	public LogOutputFileRefreshSizeModel getLogOutputFileRefreshSizeModel(){
		// Never null once a constructor has run, because init assigns all four children.
		return logOutputFileRefreshSizeModel;
	}


	/**
	 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（filesize）のModelデータを取得します。
	 * @return root.jvm.log.output.file.refresh要素（refresh）以下の要素（filesize）のModelデータ
	 */
	public LogOutputFileRefreshFileSizeModel getLogOutputFileRefreshFileSizeModel(){
		return logOutputFileRefreshFileSizeModel;
	}


	/**
	 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（everyday）のModelデータを取得します。
	 * @return root.jvm.log.output.file.refresh要素（refresh）以下の要素（everyday）のModelデータ
	 */
	public LogOutputFileRefreshEverydayModel getLogOutputFileRefreshEverydayModel(){
		return logOutputFileRefreshEverydayModel;
	}


	/**
	 * root.jvm.log.output.file.refresh要素（refresh）以下の要素（time）のModelデータを取得します。
	 * @return root.jvm.log.output.file.refresh要素（refresh）以下の要素（time）のModelデータ
	 */
	public LogOutputFileRefreshTimeModel getLogOutputFileRefreshTimeModel(){
		return logOutputFileRefreshTimeModel;
	}


}
