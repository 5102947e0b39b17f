/*
 * Reads a ServiceLocaleCommonModel from an XML node whose service-config children each become a
 * per-locale ServiceCommonModel, whose content ServiceCommonXmlConfStream then handles. read
 * clears the model first. getReadChildCount caches the XML children that getChildTreeModel and
 * getReadChildStream index into, so it must run before them.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ServiceLocaleCommonXmlConfStream  extends IModelStream {
	protected XmlNode root;
	protected ServiceLocaleCommonModel model;

	protected XmlNode[] children = null;

	protected IModelStream serviceCommonModelStream = new ServiceCommonXmlConfStream();

	public boolean validation(Object stream, TreeModel owner) {
		return (((owner instanceof ServiceLocaleCommonModel))&&(stream instanceof XmlNode));
	}

	public void read() {
		this.model.removeChildren();
	}

	public int getReadChildCount() {
		this.children = this.root.getChildNode();
		return this.children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		String id = this.children[index].getNodeName();
		// A missing locale attribute maps to the "" default; a repeated locale replaces the
		// earlier child, so the last node wins.
		String locale = this.children[index].getString("locale","");
		if(id.equals("service-config")) {
			ServiceCommonModel child = new ServiceCommonModel(locale);
			this.model.setServiceModel(locale,child);
			return child;
		}
		return null;
	}

	/**
	 * The container has no values of its own, so only its children produce output.
	 */
	public void write() { }

	public IModelStream getChildModelStream(int index,TreeModel child) {
		if(child instanceof ServiceCommonModel) { return this.serviceCommonModelStream; }
		return null;
	}

	public Object getWriteChildStream(int index,TreeModel child) {
		return this.root.addNode(child.getId());
	}

	public Object getReadChildStream(int index,TreeModel child) {
		return this.children[index];
	}

	public void setOwner(TreeModel model) {
	   super.setOwner(model);
		this.model = (ServiceLocaleCommonModel)model;
	}

	public void setStream(Object object) {
	   super.setStream(object);
		this.root = (XmlNode)object;
	}

	public void doneReadChild(TreeModel child) {
		super.doneReadChild(child);
	}
}
