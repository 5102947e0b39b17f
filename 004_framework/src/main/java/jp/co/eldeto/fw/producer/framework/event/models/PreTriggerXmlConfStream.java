/*
 * Maps a PreTriggerModel to and from its XmlNode. read fills trigger class, display name and
 * description from elements named by the TriggerModel keys, defaulting to empty strings. write
 * emits each value only when it is not empty. No child models are produced, since
 * getChildTreeModel and getChildModelStream both return null. getReadChildCount still caches the
 * node's child nodes and clears the model's children when any exist. setOwner and setStream must
 * be called before the other methods.
 */
package jp.co.eldeto.fw.producer.framework.event.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class PreTriggerXmlConfStream extends IModelStream {
	
	/** 自信のModelオブジェクト */
	protected PreTriggerModel model;
	/** 自信のXmlStream */
	protected XmlNode root;
	/** 読込子ノード配列 */
	protected XmlNode[] children = new XmlNode[0];
	
	/**
	 * {@inheritDoc}<br>
	 * 子ノードがある場合はModelから子をクリアします。
	 */
	public int getReadChildCount() {
		children = root.getChildNode();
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
		// Accepts only a PreTriggerModel owner paired with an XmlNode stream.
		return (owner instanceof PreTriggerModel && stream instanceof XmlNode);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void read() {
		model.setDisplayName(root.getString(TriggerModel.P_ID_DISPLAY_NAME, ""));
		model.setTriggerClass(root.getString(TriggerModel.P_ID_TRIGGER_CLASS, ""));
		model.setDescription(root.getString(TriggerModel.P_ID_DESCRIPTION, ""));
	}
	
	/**
	 * {@inheritDoc}
	 */
	public TreeModel getChildTreeModel(int index) {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void write() {
		// Skipping empty strings round-trips with read, which turns a missing element back into
		// "".
		if (!model.getTriggerClass().equals("")) {
			root.addNode(TriggerModel.P_ID_TRIGGER_CLASS).setValue(model.getTriggerClass());
		}
		if (!model.getDisplayName().equals("")) {
			root.addNode(TriggerModel.P_ID_DISPLAY_NAME).setValue(model.getDisplayName());
		}
		if (!model.getDescription().equals("")) {
			root.addNode(TriggerModel.P_ID_DESCRIPTION).setValue(model.getDescription());
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public IModelStream getChildModelStream(int index, TreeModel child){
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getWriteChildStream(int index, TreeModel child){
		// The new element is named after the child's id.
		return root.addNode(child.getId());
	}
	
	/**
	 * {@inheritDoc}
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		// Reads from the array cached by getReadChildCount; index must be below that count.
		return children[index];
	}
	
	/**
	 * 自信をセットします
	 */
	public void setOwner(TreeModel model){
		super.setOwner(model);
		// Throws ClassCastException for any owner that is not a PreTriggerModel.
		this.model = (PreTriggerModel) model;
	}
	
	/**
	 * XmlStreamをセットします
	 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
}
