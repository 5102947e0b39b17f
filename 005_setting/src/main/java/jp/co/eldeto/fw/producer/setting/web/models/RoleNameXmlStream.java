/*
 * Maps a RoleNameModel to and from a single XmlNode whose own text is the role name. The framework
 * hands over the node through setStream and the model through setOwner, and both are cached with
 * their concrete types. After that, read copies the node text into the model and write copies it
 * back. The node's children are cached by getReadChildCount and returned by index from
 * getReadChildStream, but no child models are built from them.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class RoleNameXmlStream extends IModelStream {
	private XmlNode                root;
	private RoleNameModel         model;
	private XmlNode[]           children;

	// ///////////////////////////////////////////////////////////////////////////
	// ModelStream実装部
	// ///////////////////////////////////////////////////////////////////////////
	public boolean validation(Object stream, TreeModel owner) {
		// Both setStream and setOwner cast without checking, so this test must pass before either
		// is called with the same pair.
		if(stream instanceof XmlNode && owner instanceof RoleNameModel) return true;
		return false;
	}

	public void read() {
		model.setValue(root.getValue(""));
	}

	public int getReadChildCount() {
		// The cached array is what getReadChildStream indexes into, so this has to run first on
		// each read pass.
		children = root.getChildNode();
		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		return result;
	}

	public void write() {
		// An empty model value leaves the node text untouched, so the empty default never
		// overwrites existing text.
		if(!model.getValue().equals(""         )) root.setValue(model.getValue());
	}

	public IModelStream getChildModelStream(int index,TreeModel child) {
		IModelStream result = null;
		return result;
	}

	public Object getWriteChildStream(int index,TreeModel child) {
		return null;
	}

	public Object getReadChildStream(int index,TreeModel child) {
		return children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (RoleNameModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root   = (XmlNode)object;
	}
}
