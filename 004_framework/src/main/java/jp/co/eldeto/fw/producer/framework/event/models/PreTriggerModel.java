/*
 * A TriggerModel whose default id is "pre-trigger", the node name EventGroupXmlConfStream matches
 * to create one.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

/**
 * 事前処理トリガーModel
 *
 */
public class PreTriggerModel extends TriggerModel {

	public static final String ID = "pre-trigger";

	/**
	 * コンストラクタです。
	 */
	public PreTriggerModel() {
		super(ID);
		init();
	}

	/**
	 * コンストラクタです。
	 */
	public PreTriggerModel(String id) {
		super(id);
		init();
	}

	/**
	 * 初期化処理です。
	 */
	private void init(){
	}

}
