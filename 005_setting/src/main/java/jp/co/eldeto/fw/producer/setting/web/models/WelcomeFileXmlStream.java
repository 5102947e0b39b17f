/*
 * Copies the text of a single welcome-file XML node into a WelcomeFileModel's value and back
 * again. The node has no children, so every child method returns 0 or null.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class WelcomeFileXmlStream extends IModelStream {
	private XmlNode root;
	private WelcomeFileModel model;

	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof WelcomeFileModel) return true;
		return false;
	}

	public void read() {
		// With "" as the fallback, a node without text gives an empty model value, which later
		// makes write skip the node's text.
		this.model.setValue(this.root.getValue(""));
	}

	public int getReadChildCount() {
		return 0;
	}

	public TreeModel getChildTreeModel(int index) {
		return null;
	}

	public void write() {
		// An empty value leaves the node's text unset.
		if(!this.model.getValue().equals("")) this.root.setValue(this.model.getValue());
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return null;
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (WelcomeFileModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
