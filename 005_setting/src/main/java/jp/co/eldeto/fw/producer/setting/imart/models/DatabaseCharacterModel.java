/*
 * Holds a single string setting, forge, which starts empty. setForge fires a property change under
 * P_ID_FORGE with the old and new value.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class DatabaseCharacterModel extends TreeModel {

	public static final String ID = "character";
	public static final String  P_ID_FORGE   ="forge";
	private String forge = "";

	public DatabaseCharacterModel() {
		this(ID);
	}

	public DatabaseCharacterModel(String id) {
		super(id);
		init();
	}

	private void init(){
	}

	public String getForge() {
		return forge;
	}

	public void setForge(String forge) {
		// Captures the old value first so the event can report both values.
		String  oldValue = this.forge;
		this.forge = forge;
		propertyChangeSupport.firePropertyChange(P_ID_FORGE, oldValue, this.forge);
	}

}
