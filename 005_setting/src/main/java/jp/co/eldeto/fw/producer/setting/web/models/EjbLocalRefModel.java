package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * ejb-local-refノード用Modelクラス.
 */
public class EjbLocalRefModel extends TreeModel {

	/**	modelID */
	public static final String ID = "ejb-local-ref";

	/** P_ID_EJB_REF_NAME */
	public static final String P_ID_EJB_REF_NAME = "ejb-ref-name";
	/** P_ID_EJB_LINK */
	public static final String P_ID_EJB_LINK = "ejb-link";
	/** P_ID_DESCRIPTION */
	public static final String P_ID_DESCRIPTION = "description";
	/** P_ID_LOCAL_HOME */
	public static final String P_ID_LOCAL_HOME = "local-home";
	/** P_ID_LOCAL */
	public static final String P_ID_LOCAL = "local";
	/** P_ID_EJB_REF_TYPE */
	public static final String P_ID_EJB_REF_TYPE = "ejb-ref-type";
	
	/** ejb-ref-name 値 */
	private String ejbRefName = "";

	/** ejb-link 値 */
	private String ejbLink = "";

	/** description 値 */
	private String description = "";

	/** local-home 値 */
	private String localHome = "";

	/** local 値 */
	private String local = "";

	/** ejb-ref-type 値 */
	private String ejbRefType = "";


	/** コンストラクタ */
	public EjbLocalRefModel(){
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
		// descriptor key. Listeners, streams and descriptors therefore share one key.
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
	 * "local-home"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "local-home"の値
	 */
	public String getLocalHome() {
		return localHome;
	}


	/**
	 * "local-home"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param localHome "local-home"の値
	 */
	public void setLocalHome(String localHome) {
		String oldValue = this.localHome;
		this.localHome = localHome;

		// This event is keyed by P_ID_LOCAL_HOME, which is the same string the stream uses for the
		// element.
		propertyChangeSupport.firePropertyChange(P_ID_LOCAL_HOME, oldValue, this.localHome);
	}


	/**
	 * "local"の値を取得します。<br>
	 * デフォルト値は ""です。
	 * @return "local"の値
	 */
	public String getLocal() {
		return local;
	}


	/**
	 * "local"の値を設定します。<br>
	 * PropertyChangeイベントを発火します。<br>
	 * @param local "local"の値
	 */
	public void setLocal(String local) {
		String oldValue = this.local;
		this.local = local;

		// This event is keyed by P_ID_LOCAL, matching the "local" element.
		propertyChangeSupport.firePropertyChange(P_ID_LOCAL, oldValue, this.local);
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
