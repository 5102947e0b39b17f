package jp.co.eldeto.fw.producer.setting.imart.models;

/**
 * Log model for the scheduler, holding a single output child that init adds.
 */
public class SchedulerLogModel extends AbstractLogModel {
	// IDレベル
	/** スケジューラログID。 */
	public static final String ID = "log";

	//	ローカルメンバ
	/** 出力部ログモデル。 */
	private LogOutputModel logOutputModel;

	// コンストラクタ
	/**
	 * 名称を指定してスケジューラログを構築します。
	 * @param logId ログID
	 */
	public SchedulerLogModel(String logId) {
		// Both constructors run init, so the output child exists before getLogOutputModel is used.
		super(ID, logId);
		init();
	}

	/**
	 * コンストラクタ
	 * @param id		IDレベル
	 * @param logId		ログID
	 */
	public SchedulerLogModel(String id, String logId){
		super(id, logId);
		init();
	}

	/**
	 * 初期化
	 */
	private void init(){
		//	出力部ログ
		this.addChild( this.logOutputModel = new LogOutputModel() );
	}

	/**
	 * 出力部ログモデルを取得します。
	 * @return 出力部ログモデル
	 */
	public LogOutputModel getLogOutputModel() {
		return logOutputModel;
	}


	/**
	 * Of the three flags, only standard output reports true for this log.
	 */
	public boolean isDetailExist(){
		return false;
	}

	public boolean isStdoutExist(){
		return true;
	}

	public boolean isStderrExist(){
		return false;
	}

}
