/*
 * Holds the four text values of one env-entry element, each defaulting to "", and reports every
 * change to listeners under the key that names the matching XML element.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * env-entryノード用Modelクラス
 */
public class EnvEntryModel extends TreeModel{


	/** modelID */
	public static final String ID = "env-entry";
	
	/** env-entry-name */
	public static final String P_ID_ENV_ENTRY_NAME = "env-entry-name";
	/** env-entry-value */
	public static final String P_ID_ENV_ENTRY_VALUE = "env-entry-value";
	/** env-entry-type */
	public static final String P_ID_ENV_ENTRY_TYPE = "env-entry-type";
	/** description */
	public static final String P_ID_DESCRIPTION = "description";

	/** env-entry-name 値 */
	private String envEntryName     = "";
	
	/** env-entry-value 値 */
	private String envEntryValue    = "";
	
	/** env-entry-type 値 */
	private String envEntryType     = "";
	
	/** description 値 */
	private String description      = "";

	
	/** コンストラクタ */
	public EnvEntryModel(){
		// Registers this model under the id env-entry, the same text as its XML element name.
		super(ID);
	}


	public String getEnvEntryName() {
		return envEntryName;
	}

	public void setEnvEntryName(String envEntryName) {
		// The old value is captured before assignment so the event carries both the previous and
		// the new text.
		String oldValue = this.envEntryName;
		this.envEntryName = envEntryName;

		propertyChangeSupport.firePropertyChange(P_ID_ENV_ENTRY_NAME, oldValue, this.envEntryName);
	}

	public String getEnvEntryValue() {
		return envEntryValue;
	}

	public void setEnvEntryValue(String envEntryValue) {
		String oldValue = this.envEntryValue;
		this.envEntryValue = envEntryValue;

		propertyChangeSupport.firePropertyChange(P_ID_ENV_ENTRY_VALUE, oldValue, this.envEntryValue);
	}

	public String getEnvEntryType() {
		return envEntryType;
	}

	/**
	 * The type is kept as free text; nothing here checks it against a class name.
	 */
	public void setEnvEntryType(String envEntryType) {
		String oldValue = this.envEntryType;
		this.envEntryType = envEntryType;

		propertyChangeSupport.firePropertyChange(P_ID_ENV_ENTRY_TYPE, oldValue, this.envEntryType);
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Listeners see this change under the key description, the same key the other models in this
	 * package use.
	 */
	public void setDescription(String description) {
		String oldValue = this.description;
		this.description = description;

		propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
	}

}
