package jp.co.eldeto.fw.producer.setting.imart.models;

/**
 * Security log model with two children, output and construction, which init adds in that order.
 */
public class SecurityLogModel extends AbstractLogModel {
	// IDレベル
	/** セキュリティログID。 */
	public static final String ID = "security";

	//	ローカルメンバ
	/** 出力部ログモデル。 */
	private LogOutputModel logOutputModel;

	/** 構築部ログモデル。 */
	private LogConstructionModel logConstructionModel;

	//	コンストラクタ
	/**
	 * 名称を指定してセキュリティログオブジェクトを構築します。
	 * @param logId ログID
	 */
	public SecurityLogModel(String logId) {
		// Both constructors run init, so both children exist before their getters are used.
		super(ID, logId);
		init();
	}

	/**
	 * コンストラクタ
	 * @param id		IDレベル
	 * @param logId		ログID
	 */
	public SecurityLogModel(String id, String logId){
		super(id, logId);
		init();
	}

	/**
	 * 初期化
	 */
	private void init(){
		//	出力部ログ
		this.addChild( this.logOutputModel = new LogOutputModel() );

		//	構築部ログ
		this.addChild( this.logConstructionModel = new LogConstructionModel() );
	}

	/**
	 * 出力部ログモデルを取得します。
	 * @return 出力部ログモデル
	 */
	public LogOutputModel getLogOutputModel() {
		return logOutputModel;
	}

	/**
	 * 構築部ログモデルを取得します。
	 * @return 構築部ログモデル
	 */
	public LogConstructionModel getLogConstructionModel() {
		return logConstructionModel;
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
