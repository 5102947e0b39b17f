/*
 * Model for the everyday tag with two strings, enable and value, and no children; each setter
 * fires a change event carrying the old and new values under its own parameter ID.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * モデルクラス<br>
*/
public class PermanentHistoryEverydayModel extends TreeModel{
	/** タグID。"everyday"が設定されています。 */
	public final static String ID = "everyday";
	
	/** パラメータID(enable)。"enable"が設定されています。 */
	public final static String P_ID_ENABLE = "enable";
	
	/** パラメータID()。""が設定されています。 */
	public final static String P_ID_VALUE = "";
	
	private String enable = "";
	private String value = "";

	public PermanentHistoryEverydayModel(){
		super(ID);
		init();
	}
	
	public PermanentHistoryEverydayModel(final String id){
		super(id);
		init();
	}

	private void init(){

	}
	
	public String getValue() {
		return value;
	}
	/**
	 * Uses this.value because the parameter shadows the field; without this, the parameter would
	 * be assigned to itself and the field would stay unchanged.
	 */
	public void setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		propertyChangeSupport.firePropertyChange(P_ID_VALUE, oldValue, this.value);	
	}

	public String getEnable() {
		return enable;
	}
	public void setEnable(String value) {
		String oldValue = enable;
		enable = value;
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, enable);	
	}

}
