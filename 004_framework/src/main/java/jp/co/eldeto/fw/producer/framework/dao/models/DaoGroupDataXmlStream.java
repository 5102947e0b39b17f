/*
 * Extends the DAO group stream to the full set of group settings and to three more child kinds,
 * tables, DAO functions and column mappings, each served by its own stream instance; anything else
 * falls through to the parent, which handles DAO children. The constructor replaces the parent's
 * DAO stream with a DaoDataXmlStream. read and write call the parent first, so the key and
 * description are handled there, and the last generation kind is translated between short codes in
 * the file and DaoComposite labels in the model.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.editors.DaoComposite;

/**
 * DAOの情報を保持するモデルストリームです。<br />
 * <br />
 */
public class DaoGroupDataXmlStream extends DaoGroupDataXmlConfStream
{
	private static final String KIND_IM = "IM";
	private static final String KIND_S2DAO = "S2DAO";
	/** マッピングカラムモデルストリーム */
	private IModelStream mappingModelStream;

	/** テーブルモデルストリーム */
	private IModelStream tableModelStream;

	/** DAOファンクションモデルストリーム */
	private IModelStream daoFunctionModelStream;

	/**
	 * コンストラクタ
	 */
	public DaoGroupDataXmlStream() {
		mappingModelStream = new MappingColumnXmlStream();
		tableModelStream = new TableXmlStream();
		daoFunctionModelStream = new DaoFunctionXmlStream();

		// スーパークラスのDAOモデルストリームを置き換える
		daoDataModelStream = new DaoDataXmlStream();
	}

	/**
	 * 渡されたストリームインスタンスからモデルにデータを格納します。<br />
	 * <br />
	 */
	public void read(){
		// The parent reads the key and description; the remaining fields follow, each defaulting
		// to "" when its element is absent.
		super.read();

		model.setGroupPackage(root.getString(DaoGroupDataModel.P_ID_PACKAGE,""));
		model.setGroupSource(root.getString(DaoGroupDataModel.P_ID_SOURCE,""));
		model.setGroupModel(root.getString(DaoGroupDataModel.P_ID_MODEL,""));
		model.setInterfaceName(root.getString(DaoGroupDataModel.P_ID_INTERFACE_NAME,""));

		model.setInterfacePackage(root.getString(DaoGroupDataModel.P_ID_INTERFACEPACKAGE,""));
		model.setInterfaceSource(root.getString(DaoGroupDataModel.P_ID_INTERFACESOURCE,""));
		// The file holds a fixed code ("IM", "S2DAO"); the model holds the label the combo shows.
		String kind = root.getString(DaoGroupDataModel.P_ID_DAOLASTESTGENERATEKIND,"");
		// Any other stored value, including "", is copied through unchanged.
		model.setDaoLastestGenerateKind(kind.equals(KIND_IM) ? DaoComposite.IM_MODEL : kind.equals(KIND_S2DAO) ? DaoComposite.S2DAO_MODEL : kind);
		model.setDisplayName(root.getString(DaoGroupDataModel.P_ID_DISPALYNAME,""));
	}

	/**
	 * <p>登録先のファイルにデータを書き込みます。<br />
	 * <br /></p>
	 */
	public void write()
	{
		// Elements are appended in this order: key and description from the parent, then display
		// name, package, source, model, interface name, interface package, interface source and
		// kind.
		super.write();

		root.addNode(DaoGroupDataModel.P_ID_DISPALYNAME).setValue(model.getDisplayName());

		root.addNode(DaoGroupDataModel.P_ID_PACKAGE).setValue(model.getGroupPackage());
		root.addNode(DaoGroupDataModel.P_ID_SOURCE).setValue(model.getGroupSource());
		root.addNode(DaoGroupDataModel.P_ID_MODEL).setValue(model.getGroupModel());
		root.addNode(DaoGroupDataModel.P_ID_INTERFACE_NAME).setValue(model.getInterfaceName());

		root.addNode(DaoGroupDataModel.P_ID_INTERFACEPACKAGE).setValue(model.getInterfacePackage());

		root.addNode(DaoGroupDataModel.P_ID_INTERFACESOURCE).setValue(model.getInterfaceSource());
		String kind = model.getDaoLastestGenerateKind();
		// The inverse of the mapping in read: DaoComposite.S2DAO_MODEL is stored as "S2DAO",
		// IM_MODEL as "IM", and any other label as it is, so a file read and written again keeps
		// its code.
		root.addNode(DaoGroupDataModel.P_ID_DAOLASTESTGENERATEKIND).setValue(kind.equals(DaoComposite.IM_MODEL) ? KIND_IM : kind.equals(DaoComposite.S2DAO_MODEL) ? KIND_S2DAO : kind);
	}

	/**
	 * 子モデルの読込み用のモデルストリームを返します。
	 * @return 子モデルのモデルストリーム
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public IModelStream getChildModelStream(int index,TreeModel child) {
		IModelStream result = null;
		if(child instanceof MappingColumnModel) {
			result = mappingModelStream;
		} else if(child instanceof TableModel) {
			result = tableModelStream;
		} else if(child instanceof DaoFunctionModel) {
			result = daoFunctionModelStream;
		} else {
			result = super.getChildModelStream(index,child);
		}
		return result;
	}

	/**
	 * index番の子モデルを拾い上げて返します。
	 * @param index 読み込む子モデルのインデックス
	 * @return 子となるModel
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
	 */
	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		String id = children[index].getNodeName();
		if(id.equals("table")) {
			result = new TableModel();
		} else if(id.equals("dao-function")) {
			result = new DaoFunctionModel();
		} else if(id.equals(MappingColumnModel.ID)) {
			result = new MappingColumnModel();
		}
		// Children built here are attached directly; for other names the parent both creates and
		// attaches the DaoDataModel, which is why attaching happens only in this branch.
		if(result != null) {
			model.addChild(result);
		} else {
			result = super.getChildTreeModel(index);
		}
		return result;
	}

	/**
	 * 子モデルの書き込み用のストリーム(XMLのルートノード)を取得します。
	 * @return XMLファイルのルートノード
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getWriteChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public Object getWriteChildStream(int index,TreeModel child) {
		Object result = null;
		// These three kinds always get a new element named by the child id; DAO children go to the
		// parent, where they may get null.
		if(child instanceof MappingColumnModel) {
			result = root.addNode(child.getId());
		} else if(child instanceof TableModel) {
			result = root.addNode(child.getId());
		} else if(child instanceof DaoFunctionModel) {
			result = root.addNode(child.getId());
		} else {
			result = super.getWriteChildStream(index,child);
		}
		return result;
	}

}
