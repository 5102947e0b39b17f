/*
 * Copies the seven DaoModelGroupModel properties between the model and an XmlNode. read pulls each
 * value from root by its PMODEL_ key. write adds one node per key under root and stores the value
 * in it. setOwner and setStream must be called before read or write, because they set model and
 * root. This base stream builds no child models and offers no child streams;
 * DaoModelGroupXmlStream adds mapping column children on top of it.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * DaoModelGroupModel のための、Config情報ストリームです。
 */
public class DaoModelGroupXmlConfStream extends IModelStream {
	protected XmlNode root;
	protected XmlNode[] children;
	protected DaoModelGroupModel model;
	/**
	 * 指定されし情報、及びモデルの親子関係の可否を返します。
	 */
	public boolean validation(Object stream, TreeModel owner) {
		return (owner instanceof DaoModelGroupModel) && (stream instanceof XmlNode);
	}


	/**
	 * この構成に必要な情報を読み込みます。
	 */
	public void read() {
		// A missing key falls back to "", the same value the model's constructor sets, so unset
		// properties never become null.
		model.setDaoKey(root.getString(DaoModelGroupModel.PMODEL_ID_KEY, ""));
		model.setDescription(root.getString(DaoModelGroupModel.PMODEL_ID_DESCRIPTION, ""));
		model.setGroupPackage(root.getString(DaoModelGroupModel.PMODEL_ID_PACKAGE, ""));
		model.setGroupSource(root.getString(DaoModelGroupModel.PMODEL_ID_SOURCE, ""));
		model.setModelClassName(root.getString(DaoModelGroupModel.PMODEL_ID_CLASS_NAME, ""));
		model.setModelName(root.getString(DaoModelGroupModel.PMODEL_ID_NAME, ""));
		model.setModelLastKind(root.getString(DaoModelGroupModel.PMODEL_LASTEST_GENERAT_KIND , ""));
	}

	/**
	 * 構成内の子要素を取得します。
	 * @return 読み取った子要素の数を返します。
	 */
	public int getReadChildCount() {
		// Caches root's child nodes for getReadChildStream and for subclass getChildTreeModel. It
		// must run before those calls, or children is still null when they index into it.
		children = root.getChildNode();
		return children.length;
	}

	/**
	 * この構成が保証する子要素のTreeModelを構成します。
	 * @return 構成対象 TreeModel オブジェクト を返します。
	 */
	public TreeModel getChildTreeModel(int index) {
		// Always null here, so no node becomes a child model unless a subclass overrides this
		// method.
		TreeModel result = null;
		return result;
	}


	/**
	 * このモデルの情報を書き出します。
	 */
	public void write() {
		// Nodes are appended in this order, one per property, each named by its PMODEL_ key. These
		// are the same keys read uses.
		root.addNode(DaoModelGroupModel.PMODEL_ID_KEY).setValue(model.getDaoKey());
		root.addNode(DaoModelGroupModel.PMODEL_ID_DESCRIPTION).setValue(model.getDescription());
		root.addNode(DaoModelGroupModel.PMODEL_ID_PACKAGE).setValue(model.getGroupPackage());
		root.addNode(DaoModelGroupModel.PMODEL_ID_SOURCE).setValue(model.getGroupSource());
		root.addNode(DaoModelGroupModel.PMODEL_ID_CLASS_NAME).setValue(model.getModelClassName());
		root.addNode(DaoModelGroupModel.PMODEL_ID_NAME).setValue(model.getModelName());
		root.addNode(DaoModelGroupModel.PMODEL_LASTEST_GENERAT_KIND).setValue(model.getModelLastKind());
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The cast throws ClassCastException if the owner is not a DaoModelGroupModel, which is
		// the type validation checks for.
		this.model = (DaoModelGroupModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		// A stream that is not an XmlNode leaves root unchanged, so root keeps any earlier node or
		// stays null.
		if (object instanceof XmlNode) {
			root = (XmlNode)object;
		}
	}
	/**
	 * There are no child streams or write nodes in the base class; DaoModelGroupXmlStream
	 * overrides both for mapping columns.
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		return null;
	}
	/**
	 * The index is not range-checked and must be below the count last returned by
	 * getReadChildCount.
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
}
