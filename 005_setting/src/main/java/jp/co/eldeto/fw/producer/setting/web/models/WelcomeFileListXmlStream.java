/*
 * Maps a welcome-file-list XML node to and from a WelcomeFileListModel, which carries no values of
 * its own, so read and write do nothing. getReadChildCount caches the node's children.
 * getChildTreeModel then creates and attaches a WelcomeFileModel for each welcome-file child, and
 * getReadChildStream returns the cached node at the same index. On write, each non-empty welcome
 * file gets a new child node, which one shared WelcomeFileXmlStream handles.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class WelcomeFileListXmlStream extends IModelStream {
	private XmlNode root;
	private WelcomeFileListModel model;

	private XmlNode[] children;

	protected IModelStream welcomeFileXmlStream = new WelcomeFileXmlStream();

	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof WelcomeFileListModel) return true;
		return false;
	}

	public void read() {
	}

	public int getReadChildCount() {
		// Must run before getChildTreeModel and getReadChildStream, which index this array.
		this.children = this.root.getChildNode();

		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		String model_id = children[index].getNodeName();

		if(model_id.equals("welcome-file")) {
			result = new WelcomeFileModel();
			this.model.addChild(result);
		}

		return result;
	}

	public void write() {
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream result = null;

		if(child instanceof WelcomeFileModel) result = this.welcomeFileXmlStream;

		return result;
	}

	/**
	 * An empty value returns null, and no node is added.
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		if(child instanceof WelcomeFileModel) {
			WelcomeFileModel cmodel = (WelcomeFileModel)child;
			if(cmodel.getValue().equals("")) {
				return null;
			} else {
			return this.root.addNode(child.getId());
			}
		}
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return this.children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (WelcomeFileListModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
