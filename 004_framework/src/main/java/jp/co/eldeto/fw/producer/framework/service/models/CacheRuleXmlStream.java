/*
 * Variant of CacheRuleXmlConfStream that serializes the cache and condition children with
 * CacheXmlStream and CacheConditionXmlStream. The implicit super() first builds the parent's Conf
 * child streams, which this constructor then replaces. Every other method repeats the parent's
 * logic, so a change to the element names or child routing has to be made in both classes to keep
 * them in step.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class CacheRuleXmlStream extends CacheRuleXmlConfStream {

	public CacheRuleXmlStream(){

		// Replacing both fields is what sets this class apart; getChildModelStream returns
		// whichever instances these fields hold.
		this.cacheModelStream     = new CacheXmlStream();
		this.conditionModelStream = new CacheConditionXmlStream();
	}

	@Override
	public boolean validation(Object stream, TreeModel owner) {
		return (stream instanceof XmlNode && owner instanceof CacheRuleModel);
	}


	@Override
	public void read() {
		this.model.setName( this.root.getString( CacheRuleModel.P_ID_NAME, "" ) );
		this.model.setDescription( this.root.getString( CacheRuleModel.P_ID_DESC, "" ) );
	}
	@Override
	public int getReadChildCount(){
		this.children = this.root.getChildNode();
		return this.children.length;
	}
	@Override
	public TreeModel getChildTreeModel( int index ) {
		String name = this.children[index].getNodeName();
		if( name.equals( "cache" ) ){
			return this.model.getCache();
		}else if( name.equals( "cache-condition" ) ){
			return this.model.getCondition();
		}
		return null;
	}


	@Override
	public void write(){
		// As in the parent, empty strings produce no element, so they read back as empty through
		// the default in read.
		if( this.model.getName().length() > 0 ) this.root.addNode( CacheRuleModel.P_ID_NAME ).setValue( this.model.getName() );
		if( this.model.getDescription().length() > 0 ) this.root.addNode( CacheRuleModel.P_ID_DESC  ).setValue( this.model.getDescription() );
	}
	@Override
	public IModelStream getChildModelStream(int index, TreeModel model) {
		if( model instanceof CacheModel )
		{
			return this.cacheModelStream;
		}
		else if( model instanceof CacheConditionModel )
		{
			return this.conditionModelStream;
		}

		return null;
	}
	@Override
	public Object getWriteChildStream(int index, TreeModel model) {
		return this.root.addNode( model.getId() );
	}
	@Override
	public Object getReadChildStream(int index, TreeModel model) {
		return this.children[index];
	}



	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (CacheRuleModel)model;
	}


	@Override
	public void setStream(Object object){
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
