/*
 * Moves a DAO group between a DaoGroupDataModel and an XmlNode tree: setStream supplies the node,
 * setOwner supplies the model, and read and write cover only the DAO key and description. Child
 * handling is split across calls that must run in order: getReadChildCount caches the child nodes,
 * getChildTreeModel builds and attaches a DaoDataModel for each "dao" node, getReadChildStream
 * returns the cached node, and getChildModelStream returns the one shared DAO stream. On writing,
 * getWriteChildStream creates an element for each DAO child unless the S2DAO rule suppresses it.
 */
package jp.co.eldeto.fw.producer.framework.dao.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.editors.DaoComposite;

import org.eclipse.jdt.core.Signature;

public class DaoGroupDataXmlConfStream extends IModelStream
{
	/** 読出しルートノード */
	protected XmlNode root;

	/** 格納対象モデル  */
	protected DaoGroupDataModel model;

	/** 読込み対象子ノードリスト(Iteratorの代替) */
	protected XmlNode[] children = new XmlNode[0];

	/** DAOモデルストリーム */
	protected IModelStream daoDataModelStream;

	/**
	 * コンストラクタ
	 */
	public DaoGroupDataXmlConfStream() {
		// One DAO stream instance is made here and reused for every DAO child; the subclass swaps
		// in its own.
		daoDataModelStream = new DaoDataXmlConfStream();
	}

	/**
	 * 引き渡されたオブジェクトとモデルの妥当性チェックを行います。
	 * 渡されたモデルが、自身の型か否かを判断します。
	 *
	 * @param stream 投入時の引数のオブジェクト
	 * @param owner 投入時の引数のモデル
	 *
	 * @return 妥当か
	 */
	public boolean validation( Object stream, TreeModel owner )
	{
		// Only the owner type is checked; the stream argument plays no part.
		return owner instanceof DaoGroupDataModel;
	}

	/**
	 * 渡されたストリームインスタンスからモデルにデータを格納します。<br />
	 * <br />
	 */
	public void read(){
		// A missing element reads as "", keeping the model's fields non-null.
		model.setDaoKey(root.getString(DaoGroupDataModel.P_ID_KEY,""));
		model.setDescription(root.getString(DaoGroupDataModel.P_ID_DESCRIPTION,""));
	}

	/**
	 * 子モデルの個数を返します。
	 * @return 子モデルの個数
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildCount()
	 */
	public int getReadChildCount(){
		// The snapshot taken here is what getChildTreeModel and getReadChildStream index into, so
		// this must run first; before it the array is empty and any index fails.
		children = root.getChildNode();
		return children.length;
	}

	/**
	 * index番の子モデルを拾い上げて返します。
	 * @param index 読み込む子モデルのインデックス
	 * @return 子となるModel
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildTreeModel(int)
	 */
	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		// Only "dao" elements become children; any other name returns null and adds nothing. The
		// new model is attached before it is returned, so it is already in the tree when its own
		// stream reads it.
		if(children[index].getNodeName().equals("dao"))
			result = new DaoDataModel();
		if(result != null){
			model.addChild(result);
		}
		return result;
	}

	/**
	 * <p>登録先のファイルにデータを書き込みます。<br />
	 * <br /></p>
	 */
	public void write()
	{
		root.addNode(DaoGroupDataModel.P_ID_KEY).setValue(model.getDaoKey());
		root.addNode(DaoGroupDataModel.P_ID_DESCRIPTION).setValue(model.getDescription());
	}

	/**
	 * <p>
	 * 所有者を設定します。
	 * </p>
	 *
	 * @param model 所有者
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (DaoGroupDataModel)model;
	}

	/**
	 * <p>
	 * ストリームを設定します。
	 * </p>
	 *
	 * @param object ストリーム
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		// A non-XmlNode argument leaves root as it was.
		if(object instanceof XmlNode) {
			root = (XmlNode)object;
		}
	}

	/**
	 * 子モデルの読込み用のモデルストリームを返します。
	 * @return DAOのモデルストリーム
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getChildModelStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public IModelStream getChildModelStream(int index,TreeModel child) {
		IModelStream result = null;
		if(child instanceof DaoDataModel) {
			result = daoDataModelStream;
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
		if(child instanceof DaoDataModel) {
			String mark = model.getDaoLastestGenerateKind();	// 最後に生成した種類
			// Example: with the last kind equal to DaoComposite.S2DAO_MODEL and a "dao-class" node
			// already under root, null is returned and no element is made for the child; with any
			// other kind a new element named by the child id is added.
			if(mark.equals(DaoComposite.S2DAO_MODEL))
			{
				// 保存しているXMLにdao-classが存在する場合は保存しない
				boolean contain = false;
				XmlNode [] nodeList = root.getNodeList();
				for(int i=0; i < nodeList.length; i++){
					if(nodeList[i].getNodeName().equals("dao-class")){
						contain = true;
						break;
					}
				}
				if(!contain){
					result = root.addNode(child.getId());
				}
			} else {
				result = root.addNode(child.getId());
			}
		}
		return result;
	}

	/**
	 * 子モデルの読込み用のストリーム(XMLのノード)を取得します。
	 * @param index 読み込む子モデルのインデックス
	 * @return 子モデルのXMLノード
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#getReadChildStream(int, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public Object getReadChildStream(int index,TreeModel child) {
		return children[index];
	}

	/* (非 Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#endReadChild()
	 */
	public void endReadChild() {
		// DAOがグループと同じパッケージを使用しているかの確認は無視する
		if(model.getGroupPackage().length() == 0) {
			DaoDataModel daoData = (DaoDataModel)model.getFirstChild(DaoDataModel.class);
			if(daoData != null) {
				String pack = Signature.getQualifier(daoData.getDaoClass());
				// TODO 同じかどうかとグループの値をコピー : 無視なので何もしない
				if(!pack.equals(model.getGroupPackage())) {
				}
			}
		}
		super.endReadChild();
	}
}
