package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * ログ出力情報用抽象モデルクラスです。<br>
 * ログ設定情報を扱うのエディタにて利用されます。
 * 
 */
public abstract class AbstractLogModel extends TreeModel {

	/** ログIDの保持 */
	private String logID = "";

	/**
	 * コンストラクタ
	 * 
	 * @param ID ID
	 * @param logID ログID
	 */
	public AbstractLogModel(String ID, String logID) {

		super(ID);
		// This goes through the public setter, so an override in a subclass runs before that
		// subclass's own fields are initialized.
		setLogID(logID);
	}

	/**
	 * ログIDを設定します。
	 * 
	 * @param logID ログID
	 */
	public void setLogID(String logID) {
		// Stored as given, with no check; a null argument replaces the empty-string default.
		this.logID = logID;
	}

	/**
	 * ログIDを取得します。
	 * 
	 * @return ログID
	 */
	public String getLogID(){
		return logID;
	}

	/**
	 * detailノードの存在状態を返す抽象メソッドです。<br>
	 * 
	 * @return 存在すればtrue、存在しなければfalse
	 */
	public abstract boolean isDetailExist();

	/**
	 * stdoutノードの存在状態を返す抽象メソッドです。<br>
	 * 
	 * @return 存在すればtrue、存在しなければfalse
	 */
	public abstract boolean isStdoutExist();

	/**
	 * stderrノードの存在状態を返す抽象メソッドです。<br>
	 * 
	 * @return 存在すればtrue、存在しなければfalse
	 */
	public abstract boolean isStderrExist();

	/**
	 * ログ出力Modelを返します。<br>
	 * 各具象クラスよりオーバーライドされます。
	 * 
	 * @return ログ出力モデル
	 */
	public abstract LogOutputModel getLogOutputModel();
}
