/*
 * Holds three log-related strings, mapping, essence and message, each starting empty. Each has a
 * setter that fires a change event under the matching P_ID constant, carrying the old and new
 * values.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class LogConstructionModel extends TreeModel {
	
	public static final String ID = "construction";

	public static final String P_ID_MAPPING = "mapping";
	public static final String P_ID_ESSENCE = "essence";
	public static final String P_ID_MESSAGE = "message";

	/**
	 * These fields are public, so assigning them directly changes the value without any change
	 * event; only the setters notify listeners.
	 */
	public String mapping = "";
	public String essence = "";
	public String message = "";

	public LogConstructionModel(){
		super( ID );
		init();
	}

	public LogConstructionModel(String id){
		super( id );
		init();
	}

	/**
	 * Empty, but both constructors call it, like the other models in this package.
	 */
	private void init() {}

	public String getMapping() {
		return mapping;
	}

	public void setMapping( String mapping ) {
		String oldValue = this.mapping;
		this.mapping = mapping;
		propertyChangeSupport.firePropertyChange( P_ID_MAPPING, oldValue, this.mapping );
	}

	public String getEssence() {
		return essence;
	}

	public void setEssence( String essence ) {
		String oldValue = this.essence;
		this.essence = essence;
		propertyChangeSupport.firePropertyChange( P_ID_ESSENCE, oldValue, this.essence );
	}

	public String getMessage(){
		return message;
	}

	public void setMessage( String message ){
		String oldValue = this.message;
		this.message = message;
		propertyChangeSupport.firePropertyChange( P_ID_MESSAGE, oldValue, this.message );
	}
}
