/*
 * Maps a CacheRuleModel to an XmlNode. The name and description are display-name and description
 * elements, and child elements named cache and cache-condition are routed to the rule's existing
 * children and serialized by the matching child stream. Writing a child adds an element named
 * after the child's id, cache or cache-condition, which are the names reading recognises.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class CacheRuleXmlConfStream extends IModelStream {
	protected XmlNode root;
	protected CacheRuleModel model;
	protected XmlNode[] children = new XmlNode[0];

	protected IModelStream cacheModelStream     = new CacheXmlConfStream();
	protected IModelStream conditionModelStream = new CacheConditionXmlConfStream();


	public CacheRuleXmlConfStream(){}


	public boolean validation(Object stream, TreeModel owner) {
		return (stream instanceof XmlNode && owner instanceof CacheRuleModel);
	}


	public void read() {
		this.model.setName( this.root.getString( CacheRuleModel.P_ID_NAME, "" ) );
		this.model.setDescription( this.root.getString( CacheRuleModel.P_ID_DESC, "" ) );
	}
	public int getReadChildCount(){
		// Takes every child element, including display-name and description, so the indexes line
		// up with getReadChildStream.
		this.children = this.root.getChildNode();
		return this.children.length;
	}
	public TreeModel getChildTreeModel( int index ) {
		String name = this.children[index].getNodeName();
		if( name.equals( "cache" ) ){
			// Reuses the rule's existing child, creating it if absent, so repeated cache elements
			// all fill the same model.
			return this.model.getCache();
		}else if( name.equals( "cache-condition" ) ){
			return this.model.getCondition();
		}
		// Any other element name, such as display-name, yields no model.
		return null;
	}


	public void write(){
		// An empty name or description is left out of the XML.
		if( this.model.getName().length() > 0 ) this.root.addNode( CacheRuleModel.P_ID_NAME ).setValue( this.model.getName() );
		if( this.model.getDescription().length() > 0 ) this.root.addNode( CacheRuleModel.P_ID_DESC  ).setValue( this.model.getDescription() );
	}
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
	public Object getWriteChildStream(int index, TreeModel model) {
		return this.root.addNode( model.getId() );
	}
	public Object getReadChildStream(int index, TreeModel model) {
		return this.children[index];
	}



	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (CacheRuleModel)model;
	}


	public void setStream(Object object){
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
