/*
 * Model node for the "accept" element, holding a queue string and one QueryModel child. setQueue
 * fires a property change with the old and new values so that listeners see the edit.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class AcceptModel extends TreeModel {
	public final static String ID       = "accept";
	public final static String P_ID_QUEUE         = "queue";
	
	private String         queue        = "";

	private QueryModel   queryModel;

	public AcceptModel() {
		super( ID );

		init();
	}

	public AcceptModel( String id ) {
		super( id );

		init();
	}

	private void init() {
		// The QueryModel is created once per instance and added as the only child, so
		// getQueryModel returns the same object the tree holds.
		addChild( queryModel = new QueryModel() );
	}

	public String getQueue() {
		return queue;
	}

	public void setQueue(String queue) {
		String oldValue = this.queue;

		this.queue = queue;

		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		propertyChangeSupport.firePropertyChange( P_ID_QUEUE
				                                , oldValue
				                                , this.queue );
	}
	
	public QueryModel getQueryModel()
	{
		return queryModel;
	}
	
}
