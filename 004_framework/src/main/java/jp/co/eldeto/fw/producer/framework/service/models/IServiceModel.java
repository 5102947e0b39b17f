package jp.co.eldeto.fw.producer.framework.service.models;

/**
 * サービスモデルのインターフェース.
 *
 * @see ServiceConfigModel
 * @see PageModel
 * @see ControllerModel
 * @see ActionModel
 */
public interface IServiceModel {
	/**
	 * @return チェックの有無 true:on/false:off
	 */
	public boolean isCheck();

	/**
	 * @return 結果
	 */
	public String getResult();

	/**
	 * @param result 結果
	 */
	public void setResult(String result);

	/**
	 * @return サービス
	 */
	public String getService();

	/**
	 * @param service サービス
	 */
	public void setService(String service);
}
