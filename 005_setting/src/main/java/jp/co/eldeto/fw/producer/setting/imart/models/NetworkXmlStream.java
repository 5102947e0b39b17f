/*
 * Maps a NetworkModel to and from an XmlNode: port and timeout travel as values of the node, and
 * the server, client and inspection elements pair by index with the model's children of the same
 * names. setStream and setOwner must run first, because read, write and the child lookups all use
 * root or model. getReadChildCount must run before getReadChildStream, which reads the array it
 * fills.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class NetworkXmlStream extends IModelStream{
	private XmlNode root;
	private NetworkModel model;
	private XmlNode[] children;

	public NetworkXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof NetworkModel)) {
			return true;
		}
		return false;
	}

	public void read(){

		// Uses the model's own parameter IDs as keys, so the XML names and the change event names
		// stay the same.
		model.setPort(root.getString(NetworkModel.P_ID_PORT, ""));
		model.setTimeout(root.getString(NetworkModel.P_ID_TIMEOUT, ""));
	}

	public int getReadChildCount(){
		// The order server, client, inspection matches cases 0, 1 and 2 of getChildTreeModel.
		children = new XmlNode[3];
		children[0] = root.lookup("server");
		children[1] = root.lookup("client");
		children[2] = root.lookup("inspection");
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		switch(index){
		case 0:
			result = model.getServerModel();
			break;
		case 1:
			result = model.getClientModel();
			break;
		case 2:
			result = model.getInspectionModel();
			break;
		}
		return result;
	}

	public void write(){

		root.addAttr(NetworkModel.P_ID_PORT, model.getPort());
		root.addAttr(NetworkModel.P_ID_TIMEOUT, model.getTimeout());
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		if (child instanceof ServerModel){
			result = new ServerXmlStream();
		}else
		if (child instanceof ClientModel){
			result = new ClientXmlStream();
		}else
		if (child instanceof InspectionModel){
			result = new InspectionXmlStream();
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
		this.model = (NetworkModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
