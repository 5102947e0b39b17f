/*
 * Moves a PanelModel and its point children to and from an XmlNode. read fills the panel's own
 * fields, and getReadChildCount gathers the child nodes. getChildTreeModel creates and attaches a
 * model for each node, while getReadChildStream and getChildModelStream return each node and its
 * leaf stream. The count call must therefore come before the per-index calls. On write, each child
 * gets a new element named after its id.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PanelXmlConfStream extends IModelStream {
	protected PanelModel model;
	protected XmlNode root;
	protected XmlNode[] children;
	protected IModelStream layerPointModelStream;
	protected IModelStream actionPointModelStream;


	public PanelXmlConfStream() {
		children = new XmlNode[0];
		layerPointModelStream = new PanelPointXmlConfStream();
		actionPointModelStream = new ActionPointXmlConfStream();

		return;
	}
	
	public int getReadChildCount() {
		// A Body panel takes every child node, while a Frameset takes only action-point nodes, so
		// sub-panel points under a Frameset are not read.
		if (model.getType().equals(PanelModel.P_ID_TYPE_BODY) == true) {
			children = root.getChildNode();
		} else {
			children = root.select(ActionPointModel.ID);
		}
		// Existing children are cleared only when there is something to read, so an element with
		// no child nodes leaves the model's children as they were.
		if (children.length > 0) model.removeChildren();

		return children.length;
	}

	public boolean validation(Object stream, TreeModel owner) {
		if ((owner instanceof PanelModel) == false) return false;
		if ((stream instanceof XmlNode) == false) return false;

		return true;
	}


	public void read() {
		model.setPanel(root.getString(PanelModel.P_ID_PANEL, ""));
		model.setType(root.getString(PanelModel.P_ID_TYPE, PanelModel.P_ID_TYPE_BODY));
		// Any type other than the exact Frameset becomes Body; for example, "frameset" in lower
		// case is stored as Body.
		if (model.getType().equals(PanelModel.P_ID_TYPE_FRAMESET) == false) {
			model.setType(PanelModel.P_ID_TYPE_BODY);
		}
		model.setName(root.getString(PanelModel.P_ID_NAME, model.getPanel()));
		model.setDescription(root.getString(PanelModel.P_ID_DESC, ""));

		return;
	}


	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		if (children[index].getNodeName().equals(PanelPointModel.ID) == true) {
			result = new PanelPointModel();
		} else if (children[index].getNodeName().equals(ActionPointModel.ID) == true) {
			result = new ActionPointModel();
		}
		// A node that is neither kind returns null and is not attached.
		if (result != null) model.addChild(result);

		return result;
	}


	public void write() {
		if(model.getName().length() > 0)	root.addNode(PanelModel.P_ID_NAME).setValue(model.getName());
		root.addNode(PanelModel.P_ID_PANEL).setValue(model.getPanel());
		root.addNode(PanelModel.P_ID_TYPE).setValue(model.getType());
		if(model.getDescription().length() > 0)	root.addNode(PanelModel.P_ID_DESC).setValue(model.getDescription());

		return;
	}


	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof PanelPointModel) {
			return layerPointModelStream;
		} else if (child instanceof ActionPointModel) {
			return actionPointModelStream;
		}

		return null;
	}


	public Object getWriteChildStream(int index, TreeModel child) {
		return root.addNode(child.getId());
	}


	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (PanelModel)model;

		return;
	}
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;

		return;
	}
}
