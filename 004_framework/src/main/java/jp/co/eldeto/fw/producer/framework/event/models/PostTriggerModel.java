/*
 * A TriggerModel whose default id is "post-trigger", the node name EventGroupXmlConfStream matches
 * to create one.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

/**
 * 後処理トリガーModel
 *
 */
public class PostTriggerModel extends TriggerModel {

	public static final String ID = "post-trigger";

	/**
	 * コンストラクタです。
	 */
	public PostTriggerModel() {
		super(ID);
		init();
	}

	/**
	 * コンストラクタです。
	 */
	public PostTriggerModel(String id) {
		super(id);
		init();
	}

	/**
	 * 初期化処理です。
	 */
	private void init(){
	}

}
