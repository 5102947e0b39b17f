/*
 * Translates a security-constraint XmlNode to a SecurityConstraintModel and back, handing its
 * three kinds of child element to their own streams. On read, the display name comes from the
 * node, and getReadChildCount caches the child nodes. getChildTreeModel then builds and attaches a
 * model for each recognised element name, and getChildModelStream and getReadChildStream supply
 * the stream and node to fill it from. On write, the display name is appended if set, and
 * getWriteChildStream appends a node for each child model that passes its test, or returns null to
 * leave it out. One stream per child kind is created with this object and reused for every child
 * of that kind.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SecurityConstraintXmlStream extends IModelStream {
	private XmlNode                root;
	private SecurityConstraintModel   model;
	private XmlNode[]           children;
	protected IModelStream  authConstraintXmlStream = new AuthConstraintXmlStream ();
	protected IModelStream  userDataConstraintXmlStream = new UserDataConstraintXmlStream ();
	protected IModelStream  webResourceCollectionXmlStream = new WebResourceCollectionXmlStream ();

	// ///////////////////////////////////////////////////////////////////////////
	// ModelStream実装部
	// ///////////////////////////////////////////////////////////////////////////
	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof SecurityConstraintModel) return true;
		return false;
	}

	public void read() {
		model.setDisplayName(root.getString("display-name" , ""));
	}

	public int getReadChildCount() {
		// getChildTreeModel and getReadChildStream both index this cached array, so it must be
		// filled first on each read pass.
		children = root.getChildNode();
		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Any other element name, such as display-name, leaves result null and adds nothing to the
		// model.
		String model_id = children[index].getNodeName();
		if(model_id.equals("auth-constraint")) {
			result = new AuthConstraintModel();
			// The new model is attached to the constraint before it is returned, so it is already
			// in the tree when its own stream reads into it.
			model.addChild(result);
		}else if(model_id.equals("user-data-constraint")) {
			result = new UserDataConstraintModel();
			model.addChild(result);
		}else if(model_id.equals("web-resource-collection")) {
			result = new WebResourceCollectionModel();
			model.addChild(result);
		}
		return result;
	}

	public void write() {
		// An empty display name writes no element at all.
		if(!model.getDisplayName().equals("")) root.addNode("display-name").setValue(model.getDisplayName());
	}

	public IModelStream getChildModelStream(int index,TreeModel child) {
		IModelStream result = null;
		// Returns the shared stream for the child's class; an unrecognised child type gives null.
		if(child instanceof AuthConstraintModel) {
			result = authConstraintXmlStream;
		}else if(child instanceof UserDataConstraintModel) {
			result = userDataConstraintXmlStream;
		}else if(child instanceof WebResourceCollectionModel) {
			result = webResourceCollectionXmlStream;
		}
		return result;
	}

	public Object getWriteChildStream(int index,TreeModel child) {
		if(child instanceof AuthConstraintModel) {
			AuthConstraintModel cmodel = (AuthConstraintModel)child;
			// The new child node takes the child's getId() as its name. Child types not listed
			// here get null. An auth-constraint without roles denies all access, so an empty one
			// is written only when it was read from the file.
			if(cmodel.getChildCount() == 0 && cmodel.getDescription().equals("") && !cmodel.isRead()) return null;
			return root.addNode(child.getId());
		}else if(child instanceof UserDataConstraintModel) {
			// transport-guarantee is required, so a user-data-constraint without it is left out.
			if(((UserDataConstraintModel)child).getTransportGuarantee().equals("")) return null;
			return root.addNode(child.getId());
		}else if(child instanceof WebResourceCollectionModel) {
			// A web-resource-collection is written whatever its contents, even when empty.
			return root.addNode(child.getId());
		}
		return null;
	}

	public Object getReadChildStream(int index,TreeModel child) {
		// The index refers to the array cached by getReadChildCount; the child argument is not
		// used.
		return children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (SecurityConstraintModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root   = (XmlNode)object;
	}
}
