/*
 * Copies the single enable value between a LogOutputStdoutModel and its XmlNode: read pulls it
 * from the node into the model, and write adds it back as an attribute. setStream and setOwner
 * must both run first, because read and write dereference root and model. The node has no child
 * elements here, so the child count is zero.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class LogOutputStdoutXmlStream extends IModelStream{
	private XmlNode root;
	private LogOutputStdoutModel model;
	private XmlNode[] children;

	public LogOutputStdoutXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof LogOutputStdoutModel)) {
			return true;
		}
		return false;
	}

	public void read(){

		model.setEnable(root.getString("enable", ""));
	}

	/**
	 * Resets children to an empty array on every call, so this stream always reports zero
	 * children.
	 */
	public int getReadChildCount(){
		children = new XmlNode[0];
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		return result;
	}

	public void write(){

		root.addAttr("enable", model.getEnable());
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
		this.model = (LogOutputStdoutModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
