/*
 * Reads and writes a CacheConditionModel from and to an XmlNode. The condition text goes in a
 * cache-condition-class element, and each init-param element becomes a ParameterModel child
 * handled by one shared parameter stream. setOwner and setStream must run before the other calls,
 * and getReadChildCount must run before getReadChildStream because it fills the children array.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class CacheConditionXmlConfStream extends IModelStream {
	protected XmlNode root;
	protected CacheConditionModel model;
	protected XmlNode[] children = new XmlNode[0];

	protected IModelStream childModelStream = new ParameterXmlConfStream();


	public CacheConditionXmlConfStream(){}


	public boolean validation(Object stream, TreeModel owner) {
		return (stream instanceof XmlNode && owner instanceof CacheConditionModel);
	}


	public void read() {
		// A missing element reads as the empty string.
		this.model.setCondition( this.root.getString( CacheConditionModel.P_ID_CONDITION, "" ) );
	}
	public int getReadChildCount(){
		this.children  = this.root.select( "init-param" );
		return this.children.length;
	}
	public TreeModel getChildTreeModel( int index ) {
		// Ignores index and appends a fresh ParameterModel, so each call adds one child in read
		// order.
		TreeModel model = new ParameterModel();
		this.model.addChild( model );
		return model;
	}


	public void write(){
		// Writes the element even when the condition is empty.
		this.root.addNode( CacheConditionModel.P_ID_CONDITION ).setValue( this.model.getCondition() );
	}
	public IModelStream getChildModelStream(int index, TreeModel model) {
		return this.childModelStream;
	}
	public Object getWriteChildStream(int index, TreeModel model) {
		return this.root.addNode( model.getId() );
	}
	public Object getReadChildStream(int index, TreeModel model) {
		return this.children[index];
	}



	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (CacheConditionModel)model;
	}


	public void setStream(Object object){
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
