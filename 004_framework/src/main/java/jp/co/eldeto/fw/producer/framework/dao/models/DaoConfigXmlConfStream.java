/*
 * Maps a DaoConfigModel to and from an XmlNode of the runtime data-config. setStream supplies the
 * root node and setOwner the model, and getReadChildCount caches the root's child nodes.
 * getChildTreeModel and getReadChildStream index into that cache, so the count must be read first.
 * Group nodes become DaoGroupDataModel children and are passed to childModelStream.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * DaoConfigModelを実行時のdata-configとやり取りするstream.
 */
public class DaoConfigXmlConfStream extends IModelStream {
	protected XmlNode root;
	protected XmlNode[] children;
	protected DaoConfigModel model;

	/**
	 * Group nodes are read and written with this stream; DaoConfigXmlStream swaps in its own.
	 */
	protected IModelStream childModelStream = new DaoGroupDataXmlConfStream();

	/**
	 * 指定されし情報、及びモデルの親子関係の可否を返します。
	 */
	public boolean validation(Object stream, TreeModel owner) {
		return (owner instanceof DaoConfigModel) && (stream instanceof XmlNode);
	}


	/**
	 * この構成に必要な情報を読み込みます。
	 */
	public void read() {

	}

	/**
	 * 構成内の子要素を取得します。
	 * @return 読み取った子要素の数を返します。
	 */
	public int getReadChildCount() {
		children = root.getChildNode();
		return children.length;
	}

	/**
	 * この構成が保証する子要素のTreeModelを構成します。
	 * @return 構成対象 TreeModel オブジェクト を返します。
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Only a node named DaoGroupDataModel.ID yields a child, which is also added to the model;
		// any other node returns null and leaves the model as it is.
		if (children[index].getNodeName().equals(DaoGroupDataModel.ID)) {
			result = new DaoGroupDataModel();
		}
		if (result != null) {
			model.addChild(result);
		}
		return result;
	}


	/**
	 * このモデルの情報を書き出します。
	 */
	public void write() {

	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (DaoConfigModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		if (object instanceof XmlNode) {
			root = (XmlNode)object;
		}
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof DaoGroupDataModel) {
			return childModelStream;
		}
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof DaoGroupDataModel) {
			// Each group written gets a new node under root, named by the group's id.
			return root.addNode(child.getId());
		}
		return null;
	}
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
}
