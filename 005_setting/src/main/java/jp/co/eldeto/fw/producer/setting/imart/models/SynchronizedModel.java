/*
 * Tree node with id "synchronized" holding a queue string and one QueryModel child. The child is
 * created and added during construction by both constructors, so getQueryModel returns it from
 * then on.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class SynchronizedModel
	extends TreeModel{

	public static final String ID = "synchronized";
	public static final String P_ID_QUEUE = "queue";
	
	
	public SynchronizedModel() {
		super(ID);
		init();
	}
	public SynchronizedModel(String id){
		super(id);
		init();
	}
	private void init() {
		
		{
			addChild(queryModel = new QueryModel());
		}
	}
	
	private String queue = "";
	private QueryModel queryModel;
	
	public String getQueue(){
		return queue;
	}
	/**
	 * Fires a change event under the queue id, with the previous value and the new one.
	 */
	public void setQueue(String queue){
		String oldValue = this.queue;
		this.queue = queue;
		propertyChangeSupport.firePropertyChange(P_ID_QUEUE, oldValue, this.queue);
	}
	public QueryModel getQueryModel(){
		return queryModel;
	}

}
