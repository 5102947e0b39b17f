/*
 * Moves a SecurityRoleRefModel to and from an XmlNode with role-name, role-link and description
 * child elements. After setStream and setOwner cache the node and the model, read copies each
 * element's text into the model with an empty default. write then appends one element for each
 * non-empty value. The entry is a leaf: the child count is zero and the child model and stream
 * lookups return null.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SecurityRoleRefXmlStream extends IModelStream {
	private XmlNode                root;
	private SecurityRoleRefModel  model;
	private XmlNode[]           children;

	// ///////////////////////////////////////////////////////////////////////////
	// ModelStream実装部
	// ///////////////////////////////////////////////////////////////////////////
	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof SecurityRoleRefModel) return true;
		return false;
	}

	public void read() {
		model.setRoleName (root.getString("role-name" , ""));
		model.setRoleLink (root.getString("role-link" , ""));
		// A missing element reads as empty, and write skips empty values, so an element absent on
		// read stays absent after a round trip.
		model.setDescription (root.getString("description" , ""));
	}

	public int getReadChildCount() {
		return 0;
	}

	public TreeModel getChildTreeModel(int index) {
		return null;
	}

	public void write() {
		// Each empty value is skipped, so only the elements that have text are written, in the
		// order description, role-name, role-link.
		if(!model.getDescription().equals("")) root.addNode("description").setValue(model.getDescription());
		if(!model.getRoleName().equals("")) root.addNode("role-name").setValue(model.getRoleName());
		if(!model.getRoleLink().equals("")) root.addNode("role-link").setValue(model.getRoleLink());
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
		this.model = (SecurityRoleRefModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root   = (XmlNode)object;
	}
}
