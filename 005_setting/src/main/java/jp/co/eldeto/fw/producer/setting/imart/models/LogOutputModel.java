package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * root.jvm.log.output要素のModelデータクラス。
 * 
 * <p>
 * {@link #P_ID_DETAIL detail} ：詳細 <br>
 * {@link #P_ID_ENABLE enable} ：使用有無
 * <br>
 * 以下の子Modelデータを持っています。
 * 
 * </p>
 * 
 * @see LogOutputFileModel LogOutputFileModel：setup.xmlに記載するデータ(file要素)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 * @see LogOutputStdoutModel LogOutputStdoutModel：setup.xmlに記載するデータ(stdout要素)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 * @see LogOutputStderrModel LogOutputStderrModel：setup.xmlに記載するデータ(stderr要素)用Modelです。container.xmlに記載すべきデータをModel化しています。 <br>
 */
public class LogOutputModel extends TreeModel {
/**
 * root.jvm.log.output要素をIDとして定義です。
 */
	public static final String ID = "output";

/**
 * root.jvm.log.output要素のdetail属性（P_ID_DETAIL）用の定数です。
 */
	public static final String P_ID_DETAIL = "detail";


/**
 * root.jvm.log.output要素のenable属性（P_ID_ENABLE）用の定数です。
 */
	public static final String P_ID_ENABLE = "enable";


/**
 * root.jvm.log.output要素のdetail属性（P_ID_DETAIL）用のデータ保持フィールドです。
 */
	private String detail = "";

/**
 * root.jvm.log.output要素のenable属性（P_ID_ENABLE）用のデータ保持フィールドです。
 */
	private String enable = "";

/**
 * root.jvm.log.output要素（output）以下の要素（file）に対するModelデータです。
 */
	private LogOutputFileModel logOutputFileModel = null;

/**
 * root.jvm.log.output要素（output）以下の要素（stdout）に対するModelデータです。
 */
	private LogOutputStdoutModel logOutputStdoutModel = null;

/**
 * root.jvm.log.output要素（output）以下の要素（stderr）に対するModelデータです。
 */
	private LogOutputStderrModel logOutputStderrModel = null;


/**
 * Modelデータのインスタンスを生成します。<br>
 * IDに{@link #ID ID}を指定しています。
 * 子Modelのインスタンス生成を行い、自身の子要素に追加。
 * <br>
 * 初期化処理を行う<br>
 * @see #init init
 */
	public LogOutputModel() {
		super(ID);
		// init is protected, so an override in a subclass runs here, before that subclass's own
		// field initialisers.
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
	public LogOutputModel(String child_id) {
		super(child_id);
		// A custom ID changes only this node's name; the file, stdout and stderr children are
		// still created.
		init();
	}


/**
 * 初期化処理を行う。
 */
	protected void init() {

		//子Modelのインスタンス生成
		this.addChild(logOutputFileModel = new LogOutputFileModel());
		// Children are added as file, stdout, stderr. Each field is set in the same expression
		// that adds it, so the getters return the held children.
		this.addChild(logOutputStdoutModel = new LogOutputStdoutModel());
		this.addChild(logOutputStderrModel = new LogOutputStderrModel());
	}

/**
 * {@link #P_ID_DETAIL detail}属性用のGetter<br>
 * 指定がない場合、空文字列が返されるので、デフォルト値があるような不自然なデフォルト値を設けることが可能。
 * なお、コンテナ内部に影響を及ぼすデフォルト値は絶対に定義しないこと。
 * <br>
 * 属性の数だけ実装される。
 * @return detail属性の値
 */
	public String getDetail() {
		// Empty until set. Unlike the other attributes, detail starts as "" and stays that way
		// unless a caller sets it.
		return this.detail;
	}


/**
 * {@link #P_ID_DETAIL detail}属性用のSetter<br>
 * 属性の数だけ実装される。
 * @param detail detail属性に設定する値
 */
	public void setDetail(String detail) {
		// The old value is captured before assignment so listeners receive both.
		String oldValue = this.detail;
		this.detail = detail;

		//propertyChangeSupport
		propertyChangeSupport.firePropertyChange(P_ID_DETAIL, oldValue, this.detail);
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
	 * root.jvm.log.output要素（output）以下の要素（file）のModelデータを取得します。
	 * @return root.jvm.log.output要素（output）以下の要素（file）のModelデータ
	 */
	public LogOutputFileModel getLogOutputFileModel(){
		// Never null once a constructor has run, because init assigns all three children.
		return logOutputFileModel;
	}


	/**
	 * root.jvm.log.output要素（output）以下の要素（stdout）のModelデータを取得します。
	 * @return root.jvm.log.output要素（output）以下の要素（stdout）のModelデータ
	 */
	public LogOutputStdoutModel getLogOutputStdoutModel(){
		return logOutputStdoutModel;
	}


	/**
	 * root.jvm.log.output要素（output）以下の要素（stderr）のModelデータを取得します。
	 * @return root.jvm.log.output要素（output）以下の要素（stderr）のModelデータ
	 */
	public LogOutputStderrModel getLogOutputStderrModel(){
		return logOutputStderrModel;
	}


}
