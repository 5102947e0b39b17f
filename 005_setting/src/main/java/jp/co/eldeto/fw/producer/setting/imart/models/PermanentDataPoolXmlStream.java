/*
 * Maps a PermanentDataPoolModel to and from an XmlNode by copying delay-time and size; the node
 * has no child elements here. setStream and setOwner must both run before read or write, which
 * dereference root and model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class PermanentDataPoolXmlStream extends IModelStream{
	private XmlNode root;
	private PermanentDataPoolModel model;
	private XmlNode[] children;

	public PermanentDataPoolXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof PermanentDataPoolModel)) {
			return true;
		}
		return false;
	}

	public void read(){

		// The keys are the model's parameter constants, so the XML names match the change event
		// names.
		model.setDelayTime(root.getString(PermanentDataPoolModel.P_ID_DELAY_TIME, ""));
		model.setSize(root.getString(PermanentDataPoolModel.P_ID_SIZE, ""));
	}

	public int getReadChildCount(){
		// Replaced with an empty array on each call, so the reported child count is always zero;
		// getChildTreeModel and getChildModelStream below return null.
		children = new XmlNode[0];
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		return result;
	}

	public void write(){

		root.addAttr(PermanentDataPoolModel.P_ID_DELAY_TIME, model.getDelayTime());
		root.addAttr(PermanentDataPoolModel.P_ID_SIZE, model.getSize());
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
		this.model = (PermanentDataPoolModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
