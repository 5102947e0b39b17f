/*
 * Copies the host and mailbox-check attributes between an XmlNode and a SmtpServerModel. setStream
 * and setOwner must both be called before read or write, because those methods use the cast node
 * and model held in the fields. The element has no children: the read count is zero, and the child
 * model and stream lookups return null.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SmtpServerXmlStream 
	extends IModelStream {
	private XmlNode root;
	private SmtpServerModel model;
		
	private XmlNode[] children;
	
	public boolean validation(Object stream, TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof SmtpServerModel)){
			return true;
		}
		return false;
	}
	
	public void read() {
		model.setHost(root.getString("host", ""));
		model.setMailboxCheck(root.getString("mailbox-check", ""));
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
		root.addAttr("host", model.getHost());
		root.addAttr("mailbox-check", model.getMailboxCheck());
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
		// The array is created only by getReadChildCount. With its length of zero, any index here
		// throws.
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (SmtpServerModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
