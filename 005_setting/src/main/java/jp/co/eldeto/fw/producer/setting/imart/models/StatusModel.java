/*
 * Leaf tree node with id "status" holding a single keep-alive string, initially empty. Its setter
 * fires a change event carrying the old and the new value.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class StatusModel
	extends TreeModel{

	public static final String ID = "status";
	public static final String P_ID_KEEP_ALIVE = "keep-alive";
	
	
	public StatusModel() {
		super(ID);
		init();
	}
	public StatusModel(String id){
		super(id);
		init();
	}
	private void init() {
	}
	private String keepAlive = "";
	
	public String getKeepAlive(){
		return keepAlive;
	}
	public void setKeepAlive(String keepAlive){
		String oldValue = this.keepAlive;
		this.keepAlive = keepAlive;
		propertyChangeSupport.firePropertyChange(P_ID_KEEP_ALIVE, oldValue, this.keepAlive);
	}

}
