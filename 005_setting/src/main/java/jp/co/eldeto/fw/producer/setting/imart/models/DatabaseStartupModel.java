/*
 * Holds one string setting, connect, which starts empty. setConnect fires a property change under
 * P_ID_CONNECT with the old and new values.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class DatabaseStartupModel extends TreeModel {

	public static final String ID = "startup";
	public static final String  P_ID_CONNECT   ="connect";
	private String connect = "";

	public DatabaseStartupModel() {
		this(ID);
	}

	public DatabaseStartupModel(String id) {
		super(id);
		init();
	}

	private void init(){
	}

	public String getConnect() {
		return connect;
	}

	public void setConnect(String connect) {
		// The old value is saved before the assignment so listeners receive both.
		String  oldValue = this.connect;
		this.connect = connect;
		propertyChangeSupport.firePropertyChange(P_ID_CONNECT, oldValue, this.connect);
	}

}
