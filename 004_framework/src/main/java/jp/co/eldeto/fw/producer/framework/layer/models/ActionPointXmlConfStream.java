/*
 * Moves an ActionPointModel to and from an XmlNode: setOwner and setStream bind the model and
 * node, validation accepts only that pairing, read fills the model from child values and write
 * appends them.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ActionPointXmlConfStream extends ILeafModelStream {
	protected ActionPointModel  model;
	protected XmlNode  root;
	protected XmlNode[] children;


	public ActionPointXmlConfStream() {
		children = new XmlNode[0];
		return;
	}
	public boolean validation(Object stream, TreeModel owner) {
		if ((owner instanceof ActionPointModel) == false) return false;
		if ((stream instanceof XmlNode) == false) return false;

		return true;
	}


	public void read() {
		model.setActionPoint(root.getString(ActionPointModel.P_ID_ACTION_POINT, ""));
		// The display name is read after the action point, so a missing display name falls back to
		// the action point key.
		model.setName(root.getString(ActionPointModel.P_ID_NAME, model.getActionPoint()));
		model.setDescription(root.getString(ActionPointModel.P_ID_DESC, ""));
		return;
	}


	public void write() {
		// An empty name or description is left out, while the action point element is written
		// every time, even when it is empty.
		if(model.getName().length() > 0)	root.addNode(ActionPointModel.P_ID_NAME).setValue(model.getName());
		root.addNode(ActionPointModel.P_ID_ACTION_POINT).setValue(model.getActionPoint());
		if(model.getDescription().length() > 0)	root.addNode(ActionPointModel.P_ID_DESC).setValue(model.getDescription());

		return;
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ActionPointModel)model;

		return;
	}
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;

		return;
	}
}
