/*
 * Model for the data-pool tag with two string values, delay-time and size, and no children, since
 * init adds none.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * モデルクラス<br>
*/
public class PermanentDataPoolModel extends TreeModel{
	/** タグID。"data-pool"が設定されています。 */
	public final static String ID = "data-pool";
	
	/** パラメータID(delay-time)。"delay-time"が設定されています。 */
	public final static String P_ID_DELAY_TIME = "delay-time";
	
	/** パラメータID(size)。"size"が設定されています。 */
	public final static String P_ID_SIZE = "size";
	
	/**
	 * Both values are kept as strings that start empty; nothing here parses or checks them.
	 */
	private String delayTime = "";
	private String size = "";

	public PermanentDataPoolModel(){
		super(ID);
		init();
	}
	
	public PermanentDataPoolModel(final String id){
		super(id);
		init();
	}

	private void init(){

	}
	
	public String getDelayTime() {
		return delayTime;
	}
	/**
	 * Records the old value so the change event under this key carries both the old and new
	 * values; setSize mirrors this under its own key.
	 */
	public void setDelayTime(String value) {
		String oldValue = delayTime;
		delayTime = value;
		propertyChangeSupport.firePropertyChange(P_ID_DELAY_TIME, oldValue, delayTime);	
	}

	public String getSize() {
		return size;
	}
	public void setSize(String value) {
		String oldValue = size;
		size = value;
		propertyChangeSupport.firePropertyChange(P_ID_SIZE, oldValue, size);	
	}

}
