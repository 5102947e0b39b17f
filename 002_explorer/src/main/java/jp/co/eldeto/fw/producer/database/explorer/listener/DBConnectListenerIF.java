package jp.co.eldeto.fw.producer.database.explorer.listener;

/***********************************************************************
 * 説明: 接続変更時インプリメントクラス用インターフェース<br>
 **********************************************************************/
public interface DBConnectListenerIF {

	/**************************************************************
	 * 説明: 接続設定変更・選択時に表示変更を行う<br>
	 *
	 * @param selectInfo SelectInfo インスタンス
	 **************************************************************/
	public void connectionChanged( SelectInfo selectInfo);

	/**************************************************************
	 * 説明: テーブル選択変更時に表示変更を行う<br>
	 *
	 * @param selectInfo SelectInfo インスタンス
	 **************************************************************/
	public void tableSelectionChanged( SelectInfo selectInfo);

	/**************************************************************
	 * 説明: 接続の初期化要求を可能にする<br>
	 *
	 * @param connName String 接続設定名
	 **************************************************************/
	public void closeConnection( String connName);
}
