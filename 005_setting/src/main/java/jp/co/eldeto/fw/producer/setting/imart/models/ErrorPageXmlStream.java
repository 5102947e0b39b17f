/*
 * Reads and writes an ErrorPageModel whose children are a variable list of FilterModel entries
 * rather than fixed slots. getReadChildCount takes every child node of root, getChildTreeModel
 * creates and appends one new FilterModel per call, and getChildModelStream hands back the same
 * FilterXmlStream for every child.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * <code>error-page</code>XMLストリーム.<br>
 * <br>
 */
public class ErrorPageXmlStream extends IModelStream{
	private XmlNode root;
	private ErrorPageModel model;
	private XmlNode[] children;
	/**
	 * One instance serves all children; its setOwner and setStream overwrite its fields, so
	 * children must be handled one at a time.
	 */
	private IModelStream filterXmlStream = new FilterXmlStream();

	public boolean validation(Object stream, TreeModel owner){
		if(stream instanceof XmlNode && owner instanceof ErrorPageModel){
			return true;
		}
		return false;
	}

	public void read(){
	}

	public int getReadChildCount(){
		// 全ての子供を取得する.
		children = root.getChildNode();

		// 一つでも取得したら、元々のノードはすべて削除する.
		if(children.length > 0){
			model.removeChildren();
		}

		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		// The index is ignored; each call appends another model, so it must be called once per
		// child node.
		FilterModel result = new FilterModel();
		model.addChild(result);
		return result;
	}

	public void write(){
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		return filterXmlStream;
	}

	public Object getWriteChildStream(int index, TreeModel child){
		return root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child){
		return children[index];
	}

	public void setOwner(TreeModel model){
		super.setOwner(model);
		this.model = (ErrorPageModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
