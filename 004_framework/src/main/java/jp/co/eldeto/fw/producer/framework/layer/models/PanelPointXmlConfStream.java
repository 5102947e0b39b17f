/*
 * Moves a PanelPointModel to and from an XmlNode: setOwner and setStream bind the model and node,
 * validation accepts only that pairing, read fills the model and write appends child elements.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PanelPointXmlConfStream extends ILeafModelStream {
	protected PanelPointModel  model;
	protected XmlNode  root;
	protected XmlNode[] children;


	public PanelPointXmlConfStream() {
		children = new XmlNode[0];
		return;
	}
	public boolean validation(Object stream, TreeModel owner) {
		if ((owner instanceof PanelPointModel) == false) return false;
		if ((stream instanceof XmlNode) == false) return false;

		return true;
	}


	public void read() {
		model.setPanelPoint(root.getString(PanelPointModel.P_ID_PANEL_POINT, ""));
		// The display name is read after the point key, so a missing display name falls back to
		// it.
		model.setName(root.getString(PanelPointModel.P_ID_NAME, model.getPanelPoint()));
		model.setDescription(root.getString(PanelPointModel.P_ID_DESC, ""));
		return;
	}


	public void write() {
		// The name and description are written only when non-empty; the point key is written every
		// time.
		if(model.getName().length() > 0)	root.addNode(PanelPointModel.P_ID_NAME).setValue(model.getName());
		root.addNode(PanelPointModel.P_ID_PANEL_POINT).setValue(model.getPanelPoint());
		if(model.getDescription().length() > 0)	root.addNode(PanelPointModel.P_ID_DESC).setValue(model.getDescription());

		return;
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (PanelPointModel)model;

		return;
	}
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;

		return;
	}
}
