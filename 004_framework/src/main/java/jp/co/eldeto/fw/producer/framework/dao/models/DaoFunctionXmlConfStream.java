/*
 * Base XML stream for a function model that handles no properties or children itself. read and
 * write do nothing, and each child hook returns null, which DaoFunctionXmlStream uses as its
 * fallback. getReadChildCount loads the stream node's child nodes into children, and
 * getReadChildStream indexes that array. The count must therefore be taken before any child stream
 * is requested.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Function モデルストリームクラス
 */
public class DaoFunctionXmlConfStream extends IModelStream {
	/**
	 * 読み書き対象のXMLノード
	 */
	protected XmlNode root;
	/**
	 * 書き込み中のサブノード
	 */
	protected XmlNode subroot;
	/**
	 * 対象のFunctionモデル
	 */
	protected DaoFunctionModel model;
	/**
	 * 読み込み時の子ノード
	 */
	protected XmlNode[] children = new XmlNode[0];
	
	/**
	 * @see IModelStream#validation(Object, TreeModel)
	 */
	public boolean validation(Object stream, TreeModel owner) {				
		return ((owner instanceof DaoFunctionModel) && (stream instanceof XmlNode)); 
	}
	/**
	 * @see IModelStream#read()
	 */
	public void read() {
	}
	/**
	 * @see IModelStream#getReadChildCount()
	 */
	public int getReadChildCount() {
		// Refreshes children on every call; before the first call the array is empty, so any index
		// passed to getReadChildStream fails.
		children = root.getChildNode();			
		
		return children.length;
	}
	/**
	 * @see IModelStream#getChildTreeModel(int)
	 */
	public TreeModel getChildTreeModel(int index) {
		// Null tells the caller that no child model is created for this node.
		return null;
	}
	/**
	 * @see IModelStream#write()
	 */
	public void write() {
	}
	/**
	 * @see IModelStream#getChildModelStream(int, TreeModel)
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		return null;
	}
	/**
	 * @see IModelStream#setOwner(TreeModel)
	 */
	public void setOwner(TreeModel model) {		
		super.setOwner(model);
		
		this.model = (DaoFunctionModel)model;
	}
	/**
	 * @see IModelStream#setStream(Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		
		// The stream is cast without a check; validation is what limits it to XmlNode.
		root = (XmlNode)object;
	}
	/**
	 * @see IModelStream#getWriteChildStream(int, TreeModel)
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		return null;
	}
	/**
	 * @see IModelStream#getReadChildStream(int, TreeModel)
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
}
