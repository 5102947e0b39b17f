/*
 * Maps an ExternalModel to an XmlNode with no child elements: read copies the enable value from
 * root into the model, with an empty string as the default passed to getString, and write adds it
 * back as an attribute. setStream and setOwner set root and model, so both must run before read or
 * write.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * <code>external</code>XMLストリーム.<br>
 * <br>
 */
public class ExternalXmlStream extends IModelStream{
	private XmlNode root;
	private ExternalModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel owner){
		if(stream instanceof XmlNode && owner instanceof ExternalModel){
			return true;
		}
		return false;
	}

	public void read(){
		model.setEnable(root.getString("enable",""));
	}

	public int getReadChildCount(){
		// A leaf: the count is 0, so no index is valid for getReadChildStream or
		// getChildTreeModel.
		children = new XmlNode[0];

		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		return result;
	}

	public void write(){
		root.addAttr("enable",model.getEnable());
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		return result;
	}

	public Object getWriteChildStream(int index, TreeModel child){
		return root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child){
		return children[index];
	}

	public void setOwner(TreeModel model){
		super.setOwner(model);
		this.model = (ExternalModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
