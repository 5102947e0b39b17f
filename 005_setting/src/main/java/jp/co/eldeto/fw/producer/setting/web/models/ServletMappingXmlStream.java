/*
 * Reads and writes a ServletMappingModel from and to an XmlNode with servlet-name and url-pattern
 * child elements. setStream and setOwner cache the node and the model. read fills both values with
 * an empty default, and write appends both elements. Child nodes are cached and returned by index,
 * but getChildTreeModel and getChildModelStream return null, so no child models come from this
 * node.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ServletMappingXmlStream extends IModelStream {
	private XmlNode                root;
	private ServletMappingModel   model;
	private XmlNode[]           children;

	// ///////////////////////////////////////////////////////////////////////////
	// ModelStream実装部
	// ///////////////////////////////////////////////////////////////////////////
	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof ServletMappingModel) return true;
		return false;
	}

	public void read() {
		model.setServletName(root.getString("servlet-name" , ""));
		model.setUrlPattern (root.getString("url-pattern"  , ""));
	}

	public int getReadChildCount() {
		// getReadChildStream indexes this cached array, so this call must come before it.
		children = root.getChildNode();
		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		return result;
	}

	public void write() {
			// Both elements are always appended, servlet-name before url-pattern, even when a
			// value is empty.
			root.addNode("servlet-name").setValue(model.getServletName());
			root.addNode("url-pattern" ).setValue(model.getUrlPattern ());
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
		this.model = (ServletMappingModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root   = (XmlNode)object;
	}
}
