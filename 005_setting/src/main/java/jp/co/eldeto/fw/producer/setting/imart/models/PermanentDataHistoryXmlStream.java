/*
 * Maps a PermanentDataHistoryModel to and from an XmlNode: enable travels as a value of the node,
 * and two child elements pair by index with the model's everyday and time children. setStream and
 * setOwner must run first, since every other method uses root or model. getReadChildCount must run
 * before getReadChildStream, which reads the array it fills.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class PermanentDataHistoryXmlStream extends IModelStream{
	private XmlNode root;
	private PermanentDataHistoryModel model;
	private XmlNode[] children;

	public PermanentDataHistoryXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof PermanentDataHistoryModel)) {
			return true;
		}
		return false;
	}

	public void read(){

		model.setEnable(root.getString(PermanentDataHistoryModel.P_ID_ENABLE, ""));
	}

	public int getReadChildCount(){
		children = new XmlNode[2];
		// The everyday element is looked up through the child model's ID constant, while the time
		// element uses a literal name; slot order matches cases 0 and 1 below.
		children[0] = root.lookup(PermanentHistoryEverydayModel.ID);
		children[1] = root.lookup("time");
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		switch(index){
		case 0:
			result = model.getPermanentHistoryEverydayModel();
			break;
		case 1:
			result = model.getPermanentHistoryTimeModel();
			break;
		}
		return result;
	}

	public void write(){

		root.addAttr(PermanentDataHistoryModel.P_ID_ENABLE, model.getEnable());
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		// Picks the stream by the child's type; any other type yields null.
		if (child instanceof PermanentHistoryEverydayModel){
			result = new PermanentHistoryEverydayXmlStream();
		}else
		if (child instanceof PermanentHistoryTimeModel){
			result = new PermanentHistoryTimeXmlStream();
		}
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
		this.model = (PermanentDataHistoryModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
