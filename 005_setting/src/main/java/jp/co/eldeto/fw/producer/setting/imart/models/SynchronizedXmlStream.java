/*
 * Reads and writes the queue attribute of an XmlNode for a SynchronizedModel and handles one child
 * element, query. getReadChildCount looks that element up into slot 0, getChildTreeModel maps slot
 * 0 to the model's QueryModel, and getChildModelStream supplies a QueryXmlStream for it.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SynchronizedXmlStream 
	extends IModelStream {
	private XmlNode root;
	private SynchronizedModel model;
		
	private XmlNode[] children;
	
	public boolean validation(Object stream, TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof SynchronizedModel)){
			return true;
		}
		return false;
	}
	
	public void read() {
		model.setQueue(root.getString("queue", ""));
	}
	
	public int getReadChildCount() {
		children = new XmlNode[1];
		// Slot 0 must match case 0 in getChildTreeModel. If the element is absent, the slot holds
		// whatever lookup returns for it.
		children[ 0] = root.lookup("query");
		return children.length;
	}
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		
		switch(index) {
		case  0: result = model.getQueryModel(); break;
		}
		
		return result;
	}
	

	
	public void write() {
		root.addAttr("queue", model.getQueue());
	}
	
	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream result = null;
		
		// Picks the stream by the child's type and ignores index; a child of any other type gets
		// null.
		if(child instanceof QueryModel){ result = new QueryXmlStream(); }
		
		return result;
	}
	
	public Object getWriteChildStream(int index, TreeModel child) {
		return root.addNode(child.getId());
	}
	
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (SynchronizedModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
