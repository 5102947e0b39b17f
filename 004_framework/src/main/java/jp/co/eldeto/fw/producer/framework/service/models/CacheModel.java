/*
 * Tree node for a cache rule's cache setting, holding one class-name string. Its setter reports
 * old and new values to property listeners under cache-class, the same key the XML streams use as
 * the element name.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class CacheModel extends TreeModel {
	public static final String ID = "cache";
	public static final String P_ID_CACHE = "cache-class";

	public CacheModel(){
		super(ID);
	}


	private String cache = "";
	public String getCache(){
		return this.cache;
	}
	public void setCache(String value){
		String old = this.cache;
		this.cache = value; 
		this.propertyChangeSupport.firePropertyChange(P_ID_CACHE, old, this.cache);
	}

	protected void copy(TreeModel model){
		super.copy(model);

		CacheModel copy = (CacheModel)model;
		copy.setCache(this.getCache());
	}
}
