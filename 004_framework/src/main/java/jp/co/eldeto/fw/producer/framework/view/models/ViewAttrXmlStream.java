/*
 * Reads a ViewAttrModel from an XML node. Each "view-tree-model" child element becomes a
 * ViewTreeModel, which is handed to a shared ViewTreeXmlStream. The caller must call
 * getReadChildCount before getChildTreeModel or getReadChildStream, because that call fills
 * children. write emits nothing; only the child write stream creates a node.
 */
package jp.co.eldeto.fw.producer.framework.view.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * 表示層 ビュー表示属性XMLモデルストリームを表します。
 * <p>
 */
public class ViewAttrXmlStream extends IModelStream {
	/** XMLオブジェクト */
	protected XmlNode root ;

	/** モデルオブジェクト */
	protected ViewAttrModel model ;

	/** 子ノードXMLオブジェクト */
	protected XmlNode[] children = null ;

	/** ビューモデルツリーXMLストリーム */
	protected IModelStream viewTreeModelStream = new ViewTreeXmlStream() ;

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ViewAttrModel && stream instanceof XmlNode ;
	}

	public void read() {
		// Existing children are cleared first so that re-reading does not duplicate view trees.
		model.removeChildren() ;
	}

	public void write(){
	}

	public void setOwner(TreeModel owner) {
		super.setOwner(owner);
		this.model = (ViewAttrModel)owner ;
	}

	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (XmlNode)stream ;
	}

	public int getReadChildCount(){
		// Caches the child nodes; the per-index calls below depend on this array.
		children = root.getChildNode() ;
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null ;

		// Element names other than "view-tree-model" give null and are not added to the model.
		if( this.children[index].getNodeName().equals("view-tree-model") ) {
			result = new ViewTreeModel() ;
		}

		if( result != null ) {
			this.model.addChild(result) ;
		}

		return result ;
	}

	public IModelStream getChildModelStream(int index, TreeModel model){
		IModelStream result = null ;

		if( model instanceof ViewTreeModel  ) {
			result = this.viewTreeModelStream ;
		}

		return result;
	}

	public Object getWriteChildStream(int index, TreeModel model){
		Object result = null ;

		if( model instanceof ViewTreeModel ) {
			// Creates a child node named after the model id for the view tree to write into.
			result = this.root.addNode(model.getId());
		}

		return result ;
	}

	public Object getReadChildStream(int index, TreeModel model){
		// The index refers to the cached children array, so it must be below the last read count.
		return children[index] ;
	}
}
