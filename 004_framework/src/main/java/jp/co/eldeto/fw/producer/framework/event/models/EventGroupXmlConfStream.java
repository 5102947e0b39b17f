/*
 * Maps an EventGroupModel to and from an XmlNode. read fills event key, display name, description
 * and event class from child elements, and write emits the key and class when they are not empty.
 * endWriteChild then appends display name and description. Children are handled by index:
 * getReadChildCount caches the node's child nodes, getChildTreeModel builds and attaches a model
 * for each, and getChildModelStream returns the matching stream from the three fields. setOwner
 * and setStream must run before any other method, since all of them go through model and root.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class EventGroupXmlConfStream extends IModelStream {
	
	/** 自信のModelオブジェクト */
	protected EventGroupModel model;
	/** 自信のXmlStream */
	protected XmlNode root;
	/** 読込子ノード配列 */
	protected XmlNode[] children = new XmlNode[0];
	
	//子ModelのXmlStream
	protected IModelStream eventFactoryModelStream = new EventFactoryXmlConfStream();
	/**
	 * Each stream instance is shared by every child of its type. EventGroupXmlStream's constructor
	 * replaces all three.
	 */
	protected IModelStream preTriggerModelStream = new PreTriggerXmlConfStream();
	protected IModelStream postTriggerModelStream = new PostTriggerXmlConfStream();
	
	/**
	 * {@inheritDoc}
	 */
	public int getReadChildCount() {
		// Caches the nodes so getChildTreeModel and getReadChildStream can use the same index
		// later; until this runs, children is an empty array.
		children = root.getChildNode();
		// A node with zero children leaves the model's current children in place.
		if (children.length > 0) {
			// 子が有る場合はクリア
			model.removeChildren();
		}
		return children.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean validation(Object stream, TreeModel owner){
		return (owner instanceof EventGroupModel && stream instanceof XmlNode);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void read() {
		model.setEventKey(root.getString("event-key", ""));
		// Falls back to the event key read on the line above, so a node with event-key "login" and
		// no display-name gets display name "login".
		model.setDisplayName(root.getString("display-name", model.getEventKey()));
		model.setDescription(root.getString("description", ""));
		model.setEventClass(root.getString("event-class", ""));
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void write() {
		// Empty values are skipped so no empty element is written.
		if (!model.getEventKey().equals("")) {
			root.addNode("event-key").setValue(model.getEventKey());
		}
		if (!model.getEventClass().equals("")) {
			root.addNode("event-class").setValue(model.getEventClass());
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Matches names exactly; "event-factory" is a literal, while the trigger names come from
		// the ID constants "pre-trigger" and "post-trigger". Any other name gives null.
		if (children[index].getNodeName().equals("event-factory")) {
			result = new EventFactoryModel();
		} else if (children[index].getNodeName().equals(PreTriggerModel.ID)) {
			result = new PreTriggerModel();
		} else if (children[index].getNodeName().equals(PostTriggerModel.ID)) {
			result = new PostTriggerModel();
		}
		// Only recognised nodes are attached, so the model can end up with fewer children than the
		// node has.
		if (result != null) {
			model.addChild(result);
		}
		return result;
	}
	
	/**
	 * {@inheritDoc}<br>
	 * 子ModelとXmlStreamの結び付け
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof EventFactoryModel) return eventFactoryModelStream;
		if (child instanceof PreTriggerModel) return preTriggerModelStream;
		if (child instanceof PostTriggerModel) return postTriggerModelStream;
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		// The element is named after the child's id, so reading it back depends on that id
		// matching a name checked in getChildTreeModel.
		return root.addNode(child.getId());
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		// The child argument is ignored; index must be below the count returned by
		// getReadChildCount.
		return children[index];
	}
	
	/**
	 * 自信をセットします
	 */
	public void setOwner(TreeModel model){
		super.setOwner(model);
		// Throws ClassCastException for any owner that is not an EventGroupModel; validation can
		// check this first.
		this.model = (EventGroupModel) model;
	}
	
	/**
	 * XmlStreamをセットします
	 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
	
	/**
	 * {@inheritDoc}<br>
	 * 表示名/説明の書込み
	 */
	public void endWriteChild() {
		super.endWriteChild();
		// Written after super.endWriteChild, so these elements follow those already added to this
		// node.
		if (!model.getDisplayName().equals("")) {
			root.addNode("display-name").setValue(model.getDisplayName());
		}
		if (!model.getDescription().equals("")) {
			root.addNode("description").setValue(model.getDescription());
		}
	}
}
