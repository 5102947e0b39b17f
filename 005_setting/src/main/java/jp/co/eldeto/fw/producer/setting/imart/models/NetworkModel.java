/*
 * Model for the network tag that holds port and timeout as strings, plus server, client and
 * inspection children, which init creates once in that order from either constructor.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * モデルクラス<br>
*/
public class NetworkModel extends TreeModel{
	/** タグID。"network"が設定されています。 */
	public final static String ID = "network";
	
	/** パラメータID(port)。"port"が設定されています。 */
	public final static String P_ID_PORT = "port";
	
	/** パラメータID(timeout)。"timeout"が設定されています。 */
	public final static String P_ID_TIMEOUT = "timeout";
	
	/**
	 * Both values start empty and stay strings; no parsing or range check happens here.
	 */
	private String port = "";
	private String timeout = "";
	
	private ServerModel serverModel;
	private ClientModel clientModel;
	private InspectionModel inspectionModel;

	public NetworkModel(){
		super(ID);
		init();
	}
	
	public NetworkModel(final String id){
		super(id);
		init();
	}

	private void init(){

		addChild(serverModel = new ServerModel());
		addChild(clientModel = new ClientModel());
		addChild(inspectionModel = new InspectionModel());
	}
	
	public String getPort() {
		return port;
	}
	/**
	 * Keeps the previous value so the change event carries the old and new values under the port
	 * key; setTimeout does the same under the timeout key.
	 */
	public void setPort(String value) {
		String oldValue = port;
		port = value;
		propertyChangeSupport.firePropertyChange(P_ID_PORT, oldValue, port);	
	}

	public String getTimeout() {
		return timeout;
	}
	public void setTimeout(String value) {
		String oldValue = timeout;
		timeout = value;
		propertyChangeSupport.firePropertyChange(P_ID_TIMEOUT, oldValue, timeout);	
	}

	public ServerModel getServerModel(){
		return serverModel;
	}
	
	public ClientModel getClientModel(){
		return clientModel;
	}
	
	public InspectionModel getInspectionModel(){
		return inspectionModel;
	}

}
