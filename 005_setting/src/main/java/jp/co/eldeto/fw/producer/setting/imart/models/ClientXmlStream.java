/*
 * Copies a ClientModel's connection and keep-alive values between an XmlNode and the model; it has
 * no child nodes. setStream and setOwner must be called before read or write, because they set
 * root and model.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ClientXmlStream extends IModelStream  {

	private XmlNode   root;
	private ClientModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel model) {

		if( stream instanceof XmlNode  &&  model instanceof ClientModel ) {
			return true;
		}
		return false;
	}



	public void read() {

		model.setConnection(root.getString("connection", ""));
		model.setKeepAlive(root.getString("keep-alive", ""));
	}



	public int getReadChildCount() {

		// Always an empty array, so the count is 0 and no pos is valid for getReadChildStream: any
		// index throws ArrayIndexOutOfBoundsException.
		children  =  new XmlNode[0];

		return  children.length;
	}




	public TreeModel getChildTreeModel(int pos) {

		TreeModel  ret = null;

		return ret;
	}



	public void write() {

		// Both values go out as attributes of root, under the same keys that read passes to
		// getString.
		root.addAttr("connection", model.getConnection());
		root.addAttr("keep-alive", model.getKeepAlive());
	}



	public IModelStream getChildModelStream(int pos, TreeModel model) {

		IModelStream ret = null;

		return ret;
	}


	public Object getWriteChildStream(int pos, TreeModel model) {
		// Adds a new element named by the model id on each call.
		return  root.addNode( model.getId() );
	}


	public Object getReadChildStream(int pos, TreeModel model) {
		return  children[pos];
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ClientModel) model;
	}


	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
}
