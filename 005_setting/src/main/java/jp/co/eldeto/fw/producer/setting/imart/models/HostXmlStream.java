/*
 * Copies a HostModel to and from the attributes of one XmlNode, which has no child nodes. read
 * sets address and serverId from the address and id values on root, defaulting each to an empty
 * string; write adds the same two attributes from the model. setStream and setOwner supply root
 * and model and must be called first.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * <code>host</code>XMLストリーム.<br>
 * <br>
 */
public class HostXmlStream extends IModelStream{
	private XmlNode root;
	private HostModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel owner){
		if(stream instanceof XmlNode && owner instanceof HostModel){
			return true;
		}
		return false;
	}

	public void read(){
		model.setAddress(root.getString("address",""));
		// The XML value id feeds serverId, not the tree model's own ID given to the constructor.
		model.setServerId(root.getString("id",""));
	}

	public int getReadChildCount(){
		children = new XmlNode[0];

		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		return null;
	}

	public void write(){
		root.addAttr("address",model.getAddress());
		root.addAttr("id",model.getServerId());
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		return result;
	}

	public Object getWriteChildStream(int index, TreeModel child){
		return root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child){
		return children[index];
	}

	public void setOwner(TreeModel model){
		super.setOwner(model);
		this.model = (HostModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
