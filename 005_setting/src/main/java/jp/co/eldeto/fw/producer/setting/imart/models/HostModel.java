package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * <code>host</code>TreeModel.<br>
 * <br>
 * <dl>
 * <dt><b>プロパティ一覧:</b></dt>
 * <dd>
 * PropertyID | PropertyName | ReadOnly
 * <table border=1>
 *  <tr><td>{@value #P_ID_ADDRESS}</td><td>{@link #getAddress()}/{@link #setAddress(String)}</td><td></td></tr>
 *  <tr><td>{@value #P_ID_SERVER_ID}</td><td>{@link #getServerId()}/{@link #setServerId(String)}</td><td></td></tr>
 * </table>
 * </dd>
 * </dl>
 */
public class HostModel extends TreeModel{
	/** ID. */
	public static final String ID = "host";

	/**
	 * プロパティID(<code>#getAddress()</code>・<code>#setAddress(String)</code>).
	 */
	public static final String P_ID_ADDRESS = "address";

	/**
	 * プロパティID(<code>#getServerId()</code>・<code>#setServerId(String)</code>).
	 */
	public static final String P_ID_SERVER_ID = "id";

	/** プロパティ. */
	private String address = "";

	/** プロパティ. */
	private String serverId = "";

	/**
	 * コンストラクタ.
	 */
	public HostModel(){
		// address and serverId start as empty strings.
		super(ID);
		init();
	}

	/**
	 * コンストラクタ.
	 * @param id モデルID
	 */
	public HostModel(String id){
		super(id);
		init();
	}

	private void init(){
	}

	/**
	 * プロパティ"address"の値を返します.
	 * @return プロパティの値
	 */
	public String getAddress(){
		return this.address;
	}

	/**
	 * プロパティ"address"の値を設定します.
	 * @param address 設定する値
	 */
	public void setAddress(String address){
		String oldValue = this.address;
		this.address = address;
		propertyChangeSupport.firePropertyChange(P_ID_ADDRESS, oldValue, this.address);
	}

	/**
	 * プロパティ"serverId"の値を返します.
	 * @return プロパティの値
	 */
	public String getServerId(){
		return this.serverId;
	}

	/**
	 * プロパティ"serverId"の値を設定します.
	 * @param serverId 設定する値
	 */
	public void setServerId(String serverId){
		String oldValue = this.serverId;
		this.serverId = serverId;
		// P_ID_SERVER_ID is "id", not "serverId". Events, the BeanInfo and the XML attribute all
		// use "id".
		propertyChangeSupport.firePropertyChange(P_ID_SERVER_ID, oldValue, this.serverId);
	}

}
