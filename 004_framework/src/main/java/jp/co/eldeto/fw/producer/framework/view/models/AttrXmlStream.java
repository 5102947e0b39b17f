/*
 * Reads an AttrModel from an XmlNode and hands each parameter to ParameterXmlStream. read clears
 * the model's children first. getReadChildCount then caches the node's child nodes.
 * getChildTreeModel creates and attaches a ParameterModel for each init-param node and returns
 * null for any other node. getReadChildStream returns the cached node at the same index, so
 * getReadChildCount must run before the indexed getters. For writing, getWriteChildStream adds one
 * node per parameter, named by the parameter's id.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class AttrXmlStream extends IModelStream {

	protected XmlNode	root;
	protected AttrModel model;

	/**
	 * Stays null until getReadChildCount fills it; the indexed read getters depend on it.
	 */
	protected XmlNode[]	children = null;

	/**
	 * A single stream instance is shared by every parameter child.
	 */
	protected IModelStream parameterModelStream = new ParameterXmlStream();


	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof AttrModel && stream instanceof XmlNode;
	}
	
	public void read() {
		this.model.removeChildren();
	}

	public void write() {
		
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (AttrModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}

	public int getReadChildCount() {
		children = root.getChildNode();
		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel	result = null;
		if (children[index].getNodeName().equals("init-param")) { //$NON-NLS-1$
			result = new ParameterModel();
		} 
		if (result != null) {
			model.addChild(result);
		}
		return result;
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream	result = null;
		if (child instanceof ParameterModel) {
			result = parameterModelStream;
		}
		return result;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof ParameterModel) {
			return this.root.addNode(child.getId());
		}
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}

}
