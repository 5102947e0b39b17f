/*
 * Converts between a FilterModel and its XML node, which holds the filter's exception type and
 * location. read takes both strings from root with empty-string defaults; write adds child
 * elements named exception-type and location, each carrying its value as text. The node is treated
 * as a leaf, so the child accessors report nothing. root and model come only from setStream and
 * setOwner, which must precede read and write.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * <code>filter</code>XMLストリーム.<br>
 * <br>
 */
public class FilterXmlStream extends IModelStream{
	private XmlNode root;
	private FilterModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel owner){
		if(stream instanceof XmlNode && owner instanceof FilterModel){
			return true;
		}
		return false;
	}

	public void read(){
		model.setExceptionType(root.getString("exception-type",""));
		model.setLocation(root.getString("location",""));
	}

	public int getReadChildCount(){
		// エレメントのみなので、子供はいない.
		children = new XmlNode[0];

		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		return result;
	}

	public void write(){
		// Each value becomes the text of a new child element rather than an attribute of root.
		root.addNode("exception-type").setValue(model.getExceptionType());
		root.addNode("location").setValue(model.getLocation());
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
		this.model = (FilterModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
