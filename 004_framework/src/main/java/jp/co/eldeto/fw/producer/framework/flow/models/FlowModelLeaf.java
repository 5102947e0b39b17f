package jp.co.eldeto.fw.producer.framework.flow.models;

/**
 * フローモデルの図の構成要素となるモデルのリーフを表すインターフェースです。
 */
public interface FlowModelLeaf {
	
	/**
	 * このフローモデル要素のウィンドウ参照名を設定します。
	 * @param windowRefName ウィンドウ参照名
	 */
	public void setWindowRefName(String windowRefName);
	
	/**
	 * このフローモデル要素のウィンドウ参照名を返します。
	 * @return このフローモデル要素のウィンドウ参照名
	 */
	public String getWindowRefName();
	
	/**
	 * このフローモデル要素のウィンドウ参照モデルを返します。
	 * @return このフローモデル要素のウィンドウ参照モデル
	 */
	public WindowRefModel getWindowRefModel();

}
