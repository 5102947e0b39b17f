/*
 * Maps a web-resource-collection XML node to and from a WebResourceCollectionModel and its
 * http-method and url-pattern children. setStream and setOwner bind the node and the model that
 * read and write then use. On read, getReadChildCount caches the node's children, which
 * getChildTreeModel and getReadChildStream then index, so it must run before them. On write,
 * getWriteChildStream adds one child node for each child model with a non-empty value, and
 * getChildModelStream hands out one shared stream per child type.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class WebResourceCollectionXmlStream extends IModelStream {
	private XmlNode root;
	private WebResourceCollectionModel model;

	/**
	 * Filled by getReadChildCount and null until then.
	 */
	private XmlNode[] children;

	/**
	 * One instance per child type, reused for every child of that type.
	 */
	protected IModelStream httpMethodXmlStream = new HttpMethodXmlStream();
	protected IModelStream urlPatternXmlStream = new UrlPatternXmlStream();

	public boolean validation(Object stream, TreeModel owner) {
		if(stream instanceof XmlNode && owner instanceof WebResourceCollectionModel) return true;
		return false;
	}

	public void read() {
		this.model.setWebResourceName(this.root.getString("web-resource-name",""));
		this.model.setDescription(this.root.getString("description",""));
	}

	public int getReadChildCount() {

		this.children = this.root.getChildNode();

		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Nodes with any other name yield null, and nothing is added to the model.
		String model_id = children[index].getNodeName();

		if(model_id.equals("http-method")) {
			result = new HttpMethodModel();
			this.model.addChild(result);
		} else if(model_id.equals("url-pattern")) {
			result = new UrlPatternModel();
			this.model.addChild(result);
		}

		return result;
	}

	public void write() {
		// Empty values are left out. web-resource-name is added before the description node.
		if(!this.model.getWebResourceName().equals("")) this.root.addNode("web-resource-name").setValue(this.model.getWebResourceName());
		if(!this.model.getDescription().equals("")) this.root.addNode("description").setValue(this.model.getDescription());
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream result = null;

		if(child instanceof HttpMethodModel) {
			result = this.httpMethodXmlStream;
		} else if(child instanceof UrlPatternModel) {
			result = this.urlPatternXmlStream;
		}

		return result;
	}

	/**
	 * Returns null and adds no node for an empty value or an unknown child type.
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		if(child instanceof HttpMethodModel) {
			HttpMethodModel cmodel = (HttpMethodModel)child;
			if(!cmodel.getValue().equals("")) return this.root.addNode(child.getId());
		} else if(child instanceof UrlPatternModel) {
			UrlPatternModel cmodel = (UrlPatternModel)child;
			if(!cmodel.getValue().equals("")) return this.root.addNode(child.getId());
		}
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return this.children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (WebResourceCollectionModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}
}
