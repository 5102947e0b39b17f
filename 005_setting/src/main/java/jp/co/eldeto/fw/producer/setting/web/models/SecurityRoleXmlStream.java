/*
 * Reads and writes a SecurityRoleModel from and to an XmlNode with role-name and description child
 * elements. setStream and setOwner cache the node and the model. read fills both values with an
 * empty default for missing elements, and write appends both elements back. The role has no child
 * models: the child count is zero and the child lookups return null.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SecurityRoleXmlStream extends IModelStream {
	private XmlNode                root;
	private SecurityRoleModel     model;
	private XmlNode[]           children;

	// ///////////////////////////////////////////////////////////////////////////
	// ModelStream実装部
	// ///////////////////////////////////////////////////////////////////////////
	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof SecurityRoleModel) return true;
		return false;
	}

	public void read() {
		// A missing element becomes the empty string, matching the model's initial value.
		model.setRoleName    (root.getString("role-name"    , ""));
		model.setDescription (root.getString("description"  , ""));
	}

	public int getReadChildCount() {
		return 0;
	}

	public TreeModel getChildTreeModel(int index) {
		return null;
	}

	public void write() {
			// Both elements are appended regardless of content, description first, so an empty
			// value still yields an element.
			root.addNode("description").setValue(model.getDescription());
			root.addNode("role-name"  ).setValue(model.getRoleName   ());
	}

	public IModelStream getChildModelStream(int index,TreeModel child) {
		return null;
	}

	public Object getWriteChildStream(int index,TreeModel child) {
		return null;
	}

	public Object getReadChildStream(int index,TreeModel child) {
		return children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (SecurityRoleModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root   = (XmlNode)object;
	}
}
