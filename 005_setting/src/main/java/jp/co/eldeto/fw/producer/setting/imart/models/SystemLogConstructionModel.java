/*
 * Leaf tree node with id "construction" holding five string properties: escape, key, alias,
 * essence and constant. Each starts empty, and each setter fires a change event under its matching
 * id.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SystemLogConstructionModel
	extends TreeModel{

	public static final String ID = "construction";
	public static final String P_ID_ESCAPE = "escape";
	public static final String P_ID_KEY = "key";
	public static final String P_ID_ALIAS = "alias";
	public static final String P_ID_ESSENCE = "essence";
	public static final String P_ID_CONSTANT = "constant";
	
	
	public SystemLogConstructionModel() {
		super(ID);
		init();
	}
	public SystemLogConstructionModel(String id){
		super(id);
		init();
	}
	private void init() {
	}
	/**
	 * These fields are public, so assigning one directly changes the value without any change
	 * event. Only the setters notify listeners.
	 */
	public String escape = "";
	public String key = "";
	public String alias = "";
	public String essence = "";
	public String constant = "";
	
	public String getAlias(){
		return alias;
	}
	/**
	 * Like every setter here, it saves the old value before assigning, so the event reports both
	 * old and new.
	 */
	public void setAlias(String alias){
		String oldValue = this.alias;
		this.alias = alias;
		propertyChangeSupport.firePropertyChange(P_ID_ALIAS, oldValue, this.alias);
	}
	public String getEssence(){
		return essence;
	}
	public void setEssence(String essence){
		String oldValue = this.essence;
		this.essence = essence;
		propertyChangeSupport.firePropertyChange(P_ID_ESSENCE, oldValue, this.essence);
	}
	public String getConstant(){
		return constant;
	}
	public void setConstant(String constant){
		String oldValue = this.constant;
		this.constant = constant;
		propertyChangeSupport.firePropertyChange(P_ID_CONSTANT, oldValue, this.constant);
	}
	public String getEscape(){
		return this.escape;
	}
	public void setEscape(String escape){
		String oldValue = this.escape;
		this.escape = escape;
		propertyChangeSupport.firePropertyChange(P_ID_ESCAPE, oldValue, this.escape);
	}
	public String getKey(){
		return this.key;
	}
	public void setKey(String key){
		String oldValue = this.key;
		this.key = key;
		propertyChangeSupport.firePropertyChange(P_ID_KEY, oldValue, this.key);
	}

}
