/*
 * Reads and writes a RunAsModel from and to an XmlNode holding role-name and description child
 * elements. setStream and setOwner cache the node and the model, then read pulls each value with
 * an empty default, and write appends one element for each non-empty value. The entry has no child
 * models: the child count is zero and both child lookups return null.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class RunAsXmlStream extends IModelStream {
	private XmlNode                root;
	private RunAsModel            model;
	private XmlNode[]           children;
	protected IModelStream  securityRoleXmlStream = new SecurityRoleXmlStream ();


	// ///////////////////////////////////////////////////////////////////////////
	// ModelStream実装部
	// ///////////////////////////////////////////////////////////////////////////
	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof RunAsModel) return true;
		return false;
	}

	public void read() {
		// A missing element yields the empty string, so the model never holds null here.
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
		// Description is appended before role-name, so the written order is fixed by these two
		// lines rather than by the order in the source file.
		if(!model.getDescription().equals("")) root.addNode("description").setValue(model.getDescription());
		if(!model.getRoleName().equals(""   )) root.addNode("role-name"  ).setValue(model.getRoleName   ());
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
		this.model = (RunAsModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root   = (XmlNode)object;
	}
}
