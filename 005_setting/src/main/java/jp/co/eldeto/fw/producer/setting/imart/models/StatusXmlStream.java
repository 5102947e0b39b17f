/*
 * Moves one keep-alive attribute between an XmlNode and a StatusModel: read sets the model from
 * the node, and write adds the model's value to the node. The stream and owner must be set before
 * either call. The element has no children, so the count is zero and the child lookups return
 * null.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class StatusXmlStream 
	extends IModelStream {
	private XmlNode root;
	private StatusModel model;
		
	private XmlNode[] children;
	
	public boolean validation(Object stream, TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof StatusModel)){
			return true;
		}
		return false;
	}
	
	public void read() {
		model.setKeepAlive(root.getString("keep-alive", ""));
	}
	
	public int getReadChildCount() {
		children = new XmlNode[0];
		return children.length;
	}
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		
		switch(index) {
		}
		
		return result;
	}
	

	
	public void write() {
		root.addAttr("keep-alive", model.getKeepAlive());
	}
	
	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream result = null;
		
		switch(index) {
		}
		
		return result;
	}
	
	public Object getWriteChildStream(int index, TreeModel child) {
		return root.addNode(child.getId());
	}
	
	public Object getReadChildStream(int index, TreeModel child) {
		// Needs getReadChildCount to have built the empty array first; any index then throws.
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (StatusModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
