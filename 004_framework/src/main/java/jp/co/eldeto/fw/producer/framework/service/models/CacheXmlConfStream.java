/*
 * Reads and writes a CacheModel from and to an XmlNode. Its value goes in a cache-class element,
 * and each init-param element becomes a ParameterModel child serialized by the one shared
 * parameter stream. setOwner and setStream must precede the other calls, and getReadChildCount
 * must run before getReadChildStream, whose index points into the array it stores.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class CacheXmlConfStream extends IModelStream {
	protected XmlNode root;
	protected CacheModel model;
	protected XmlNode[] children = new XmlNode[0];

	protected IModelStream childModelStream = new ParameterXmlConfStream();


	public CacheXmlConfStream(){}


	public boolean validation(Object stream, TreeModel owner) {
		return (stream instanceof XmlNode && owner instanceof CacheModel);
	}


	public void read() {
		this.model.setCache( this.root.getString( CacheModel.P_ID_CACHE, "" ) );
	}
	public int getReadChildCount(){
		this.children  = this.root.select( "init-param" );
		return this.children.length;
	}
	public TreeModel getChildTreeModel( int index ) {
		// The index is not used; each call appends a new ParameterModel to the cache.
		TreeModel model = new ParameterModel();
		this.model.addChild( model );
		return model;
	}


	public void write(){
		// Always emits the element, even for an empty value.
		this.root.addNode( CacheModel.P_ID_CACHE ).setValue( this.model.getCache() );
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
		this.model = (CacheModel)model;
	}


	public void setStream(Object object){
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
