/*
 * Maps a ServerModel to and from an XmlNode element that carries backlog, keep-alive and threads
 * attributes. A caller binds the node with setStream and the model with setOwner, then calls read
 * to copy the attributes into the model, or write to add them from the model to the node. The
 * element has no child elements: getReadChildCount reports zero, and the child model and child
 * stream lookups return null.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ServerXmlStream 
	extends IModelStream {
	private XmlNode root;
	private ServerModel model;
		
	private XmlNode[] children;
	
	public boolean validation(Object stream, TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof ServerModel)){
			return true;
		}
		return false;
	}
	
	public void read() {
		model.setBacklog(root.getString("backlog", ""));
		model.setKeepAlive(root.getString("keep-alive", ""));
		model.setThreads(root.getString("threads", ""));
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
		root.addAttr("backlog", model.getBacklog());
		root.addAttr("keep-alive", model.getKeepAlive());
		root.addAttr("threads", model.getThreads());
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
		// The array exists only once getReadChildCount has run. Because it has length zero, any
		// index here throws.
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ServerModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
