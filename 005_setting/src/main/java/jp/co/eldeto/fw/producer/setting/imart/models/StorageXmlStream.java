/*
 * Copies the enable and file-root attributes between an XmlNode and a StorageModel. setStream and
 * setOwner supply the node and the model, and both are needed before read or write. The element
 * has no children: getReadChildCount returns zero, and the child model and stream lookups return
 * null.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class StorageXmlStream 
	extends IModelStream {
	private XmlNode root;
	private StorageModel model;
		
	private XmlNode[] children;
	
	public boolean validation(Object stream, TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof StorageModel)){
			return true;
		}
		return false;
	}
	
	public void read() {
		model.setEnable(root.getString("enable", ""));
		model.setFileRoot(root.getString("file-root", ""));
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
		root.addAttr("enable", model.getEnable());
		root.addAttr("file-root", model.getFileRoot());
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
		// Depends on getReadChildCount having created the array. Since that array is empty, every
		// index throws.
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (StorageModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
