/*
 * Holds a trigger's class, display name and description as strings that start empty. Each setter
 * fires a property change event keyed by the matching P_ID constant. The same constants name the
 * XML elements in the trigger streams and the bean properties in the BeanInfo classes.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * トリガーModel
 *
 */
public class TriggerModel extends TreeModel {

	/**
	 * Not final and set to an empty string, so the no-argument constructor passes an empty id; the
	 * subclasses pass their own constants instead.
	 */
	public static String ID = "";

	/** プロパティID：トリガークラス */
	public static final String P_ID_TRIGGER_CLASS = "trigger-class";

	/** プロパティID：表示名 */
	public static final String P_ID_DISPLAY_NAME = "display-name";

	/** プロパティID：説明 */
	public static final String P_ID_DESCRIPTION = "description";


	/**
	 * Start as empty strings so the streams' equals("") checks work before any setter runs.
	 */
	private String triggerClass = "";
	private String displayName  = "";
	private String description = "";

	/**
	 * コンストラクタです。
	 */
	public TriggerModel() {
		super(ID);
		init();
	}

	/**
	 * コンストラクタです。
	 */
	public TriggerModel(String ID) {
		// The parameter named ID hides the static field, so the argument is what reaches the
		// superclass.
		super(ID);
		init();
	}

	/**
	 * 初期化処理です。
	 */
	private void init(){
	}

	public String getDescription() {
		return description;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getTriggerClass() {
		return triggerClass;
	}

	public void setDescription(String description) {
		// The old value is captured before assignment so listeners receive both the previous and
		// the new value.
		String oldValue = this.description;
		this.description = description;
		propertyChangeSupport.firePropertyChange(P_ID_DESCRIPTION, oldValue, this.description);
	}
	public void setDisplayName(String displayName) {
		String oldValue = this.displayName;
		this.displayName = displayName;
		propertyChangeSupport.firePropertyChange(P_ID_DISPLAY_NAME, oldValue, this.displayName);
	}
	public void setTriggerClass(String triggerClass) {
		String oldValue = this.triggerClass;
		this.triggerClass = triggerClass;
		propertyChangeSupport.firePropertyChange(P_ID_TRIGGER_CLASS, oldValue, this.triggerClass);
	}
}
