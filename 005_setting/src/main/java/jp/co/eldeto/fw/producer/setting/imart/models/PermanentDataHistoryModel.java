/*
 * Model for the history tag that holds one enable string and two children, the everyday model and
 * the time model, which init adds in that order.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

/**
 * モデルクラス<br>
*/
public class PermanentDataHistoryModel extends TreeModel{
	/** タグID。"history"が設定されています。 */
	public final static String ID = "history";
	
	/** パラメータID(enable)。"enable"が設定されています。 */
	public final static String P_ID_ENABLE = "enable";
	
	private String enable = "";
	
	/**
	 * Both children are created once in init and only exposed through getters, so each instance
	 * keeps the same two children.
	 */
	private PermanentHistoryEverydayModel permanentHistoryEverydayModel;
	private PermanentHistoryTimeModel permanentHistoryTimeModel;

	public PermanentDataHistoryModel(){
		super(ID);
		init();
	}
	
	public PermanentDataHistoryModel(final String id){
		super(id);
		init();
	}

	private void init(){

		addChild(permanentHistoryEverydayModel = new PermanentHistoryEverydayModel());
		addChild(permanentHistoryTimeModel = new PermanentHistoryTimeModel());
	}
	
	public String getEnable() {
		return enable;
	}
	/**
	 * Saves the old value so the change event under the enable key carries both the old and new
	 * values.
	 */
	public void setEnable(String value) {
		String oldValue = enable;
		enable = value;
		propertyChangeSupport.firePropertyChange(P_ID_ENABLE, oldValue, enable);	
	}

	public PermanentHistoryEverydayModel getPermanentHistoryEverydayModel(){
		return permanentHistoryEverydayModel;
	}
	
	public PermanentHistoryTimeModel getPermanentHistoryTimeModel(){
		return permanentHistoryTimeModel;
	}

}
