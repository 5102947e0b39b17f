/*
 * Holds the two string settings connection and keep-alive, each starting empty. Each setter fires
 * a property change under its P_ID constant, and ClientModelBeanInfo registers the same keys.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ClientModel extends TreeModel {

	public static final String ID = "client";
	public static final String  P_ID_CONNECTION   ="connection";
	public static final String  P_ID_KEEP_ALIVE   ="keep-alive";
	private String connection = "";
	private String keepAlive = "";

	public ClientModel() {
		this(ID);
	}

	public ClientModel(String id) {
		super(id);
		init();
	}

	private void init(){
	}

	public String getConnection() {
		return connection;
	}

	public void setConnection(String connection) {
		// The old value is captured before the assignment, so the event carries both the previous
		// and the new string.
		String  oldValue = this.connection;
		this.connection = connection;
		propertyChangeSupport.firePropertyChange(P_ID_CONNECTION, oldValue, this.connection);
	}

	public String getKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(String keepAlive) {
		String  oldValue = this.keepAlive;
		this.keepAlive = keepAlive;
		propertyChangeSupport.firePropertyChange(P_ID_KEEP_ALIVE, oldValue, this.keepAlive);
	}

}
