package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * ejb-refノード用Modelクラス.
 */
public class EjbRefModel extends TreeModel {

	/**	modelID */
	public static final String ID = "ejb-ref";


	/** ejb-ref-name */
	public static final String P_ID_EJB_REF_NAME = "ejb-ref-name";
	/** ejb-link */
	public static final String P_ID_EJB_LINK = "ejb-link";
	/** description */
	public static final String P_ID_DESCRIPTION = "description";
	/** home */
	public static final String P_ID_HOME = "home";
	/** remote */
	public static final String P_ID_REMOTE = "remote";
	/** ejb-ref-type */
	public static final String P_ID_EJB_REF_TYPE = "ejb-ref-type";
	
	/** ejb-ref-name 値 */
	private String ejbRefName = "";

	/** ejb-link 値 */
	private String ejbLink = "";

	/** description 値 */
	private String description = "";

	/** home 値 */
	private String home = "";

	/** remote 値 */
	private String remote = "";

	/** ejb-ref-type 値 */
	private String ejbRefType = "";


	/** コンストラクタ */
	public EjbRefModel(){
		// Every property starts as "". The stream's write() calls equals on each value, so the
		// setters should not be given null.
		super(ID);
	}



	/**
	 * "ejb-ref-name"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "ejb-ref-name"の値
	 */
	public String getEjbRefName() {
		return ejbRefName;
	}


	/**
	 * "ejb-ref-name"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param ejbRefName "ejb-ref-name"の値
	 */
	public void setEjbRefName(String ejbRefName) {
		// The old value is captured before the assignment so the event carries both the previous
		// and the new state.
		String oldValue = this.ejbRefName;
		this.ejbRefName = ejbRefName;

		// The event name is the P_ID constant, which is also the XML element name and the BeanInfo
		// key. Listeners, streams and descriptors therefore share one key.
		propertyChangeSupport.firePropertyChange(P_ID_EJB_REF_NAME, oldValue, this.ejbRefName);
	}


	/**
	 * "ejb-link"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "ejb-link"の値
	 */
	public String getEjbLink() {
		return ejbLink;
	}


	/**
	 * "ejb-link"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param ejbLink "ejb-link"の値
	 */
	public void setEjbLink(String ejbLink) {
		String oldValue = this.ejbLink;
		this.ejbLink = ejbLink;

		// This event is keyed by P_ID_EJB_LINK, which is also the "ejb-link" element name.
		propertyChangeSupport.firePropertyChange(P_ID_EJB_LINK, oldValue, this.ejbLink);
	}


	/**
	 * "description"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "description"の値
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * "description"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param description "description"の値
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;

		// This event is keyed by P_ID_DESCRIPTION, matching the BeanInfo descriptor.
		propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
	}


	/**
	 * "home"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "home"の値
	 */
	public String getHome() {
		return home;
	}


	/**
	 * "home"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param home "home"の値
	 */
	public void setHome(String home) {
		String oldValue = this.home;
		this.home = home;

		// This event is keyed by P_ID_HOME, which is the same string the stream uses for the
		// element.
		propertyChangeSupport.firePropertyChange(P_ID_HOME, oldValue, this.home);
	}


	/**
	 * "remote"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "remote"の値
	 */
	public String getRemote() {
		return remote;
	}


	/**
	 * "remote"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param remote "remote"の値
	 */
	public void setRemote(String remote) {
		String oldValue = this.remote;
		this.remote = remote;

		// This event is keyed by P_ID_REMOTE, matching the "remote" element.
		propertyChangeSupport.firePropertyChange(P_ID_REMOTE, oldValue, this.remote);
	}


	/**
	 * "ejb-ref-type"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "ejb-ref-type"の値
	 */
	public String getEjbRefType() {
		return ejbRefType;
	}


	/**
	 * "ejb-ref-type"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param ejbRefType "ejb-ref-type"の値
	 */
	public void setEjbRefType(String ejbRefType) {
		String oldValue = this.ejbRefType;
		this.ejbRefType = ejbRefType;

		// This event is keyed by P_ID_EJB_REF_TYPE, matching the element name.
		propertyChangeSupport.firePropertyChange(P_ID_EJB_REF_TYPE, oldValue, this.ejbRefType);
	}

}
