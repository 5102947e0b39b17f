/*
 * Tree node for a cache rule's condition, holding one class-name string. Changes to the string are
 * announced to property listeners under the key that the XML streams also use as the element name.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class CacheConditionModel extends TreeModel {
	public static final String ID = "cache-condition";
	public static final String P_ID_CONDITION = "cache-condition-class";


	public CacheConditionModel(){
		super(ID);
	}


	private String condition = "";
	public String getCondition(){
		return this.condition;
	}
	public void setCondition(String value){
		String old = this.condition;
		this.condition = value; 
		this.propertyChangeSupport.firePropertyChange(P_ID_CONDITION, old, this.condition);
	}

	/**
	 * The target must be a CacheConditionModel, or the cast throws ClassCastException.
	 */
	protected void copy(TreeModel model){
		super.copy(model);

		CacheConditionModel copy = (CacheConditionModel)model;
		copy.setCondition(this.getCondition());
	}
}
