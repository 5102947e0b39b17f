/*
 * Maps a NetworkLogModel to and from an XmlNode through its two child elements only; read and
 * write are empty, so no attribute of the network log node itself is copied. setStream and
 * setOwner supply root and model, and getReadChildCount fills children for getReadChildStream. The
 * output and construction nodes pair by index with the model's output and construction children,
 * and each is handled by a stream chosen from the child's type.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class NetworkLogXmlStream extends IModelStream{
	private XmlNode root;
	private NetworkLogModel model;
	private XmlNode[] children;

	public NetworkLogXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof NetworkLogModel)) {
			return true;
		}
		return false;
	}

	public void read(){

	}

	public int getReadChildCount(){
		// Slot 0 is output and slot 1 is construction, matching the switch in getChildTreeModel.
		children = new XmlNode[2];
		children[0] = root.lookup("output");
		children[1] = root.lookup("construction");
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		switch(index){
		case 0:
			result = model.getLogOutputModel();
			break;
		case 1:
			result = model.getLogConstructionModel();
			break;
		}
		return result;
	}

	public void write(){

	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		if (child instanceof LogOutputModel){
			result = new LogOutputXmlStream();
		}else
		if (child instanceof LogConstructionModel){
			result = new LogConstructionXmlStream();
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
		this.model = (NetworkLogModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
