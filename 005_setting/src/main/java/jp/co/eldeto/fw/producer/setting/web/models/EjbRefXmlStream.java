/*
 * Maps one ejb-ref XML element to an EjbRefModel and back. setOwner and setStream cast and keep
 * the model and node, and they must run before read or write. read fills six text values from
 * child elements; write appends the non-empty ones. getReadChildCount stores the child array that
 * getReadChildStream indexes.
 */
package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * プロパティ構成ツリー用のIModelStream拡張クラス(ejb-ref)
 */
public class EjbRefXmlStream extends IModelStream{

	/** モジュールタグ */
	private XmlNode root = null;

	/** ejbRefノード情報モデル */
	private EjbRefModel model = null;

	/** 子要素 */
	private XmlNode[] children = null;



	/**
	 * 基本となるストリームとモデルがこのストリームの処理対象かどうかを判定します。<br>
	 * <br>
	 * @param stream 基本となるストリーム
	 * @param owner 親モデル
	 */
	public boolean validation(Object stream , TreeModel owner){
		// True only for an XmlNode stream with an EjbRefModel owner, the types the setters cast
		// to.
		if((stream instanceof XmlNode) && (owner instanceof EjbRefModel)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 基本ストリームからモデルへ情報を読み込みます。<br>
	 */
	public void read(){
		// Absent elements yield "", so the model never holds a value the node lacked; every setter
		// fires a change event.
		model.setEjbRefName(root.getString(EjbRefModel.P_ID_EJB_REF_NAME, ""));
		model.setEjbLink(root.getString(EjbRefModel.P_ID_EJB_LINK, ""));
		model.setDescription(root.getString(EjbRefModel.P_ID_DESCRIPTION, ""));
		model.setHome(root.getString(EjbRefModel.P_ID_HOME, ""));
		model.setRemote(root.getString(EjbRefModel.P_ID_REMOTE, ""));
		model.setEjbRefType(root.getString(EjbRefModel.P_ID_EJB_REF_TYPE, ""));

	}

	/**
	 * モデルに追加する子モデルの数を返します。<br>
	 *
	 * @return 子モデルの数
	 */
	public int getReadChildCount(){
		// Stores the child array for getReadChildStream, which therefore depends on this call
		// having run.
		children = root.getChildNode();

		return children.length;
	}

	/**
	 * 指定されたインデックスに対応するモデルを生成して返します。<br>
	 *
	 * @param index インデックス
	 */
	public TreeModel getChildTreeModel(int index){

		// No child element is turned into a model, so null is returned for every index.
		TreeModel result = null;

		return result;
	}

	/**
	 * モデルが保持する情報を基本ストリームへ書き込みます。<br>
	 */
	public void write(){

		// Elements are appended as description, ejb-ref-name, ejb-ref-type, home, remote,
		// ejb-link; a value equal to "" is left out, so home "a" and remote "" produce a home
		// element only.
		if(!model.getDescription().equals("")){
			root.addNode(EjbRefModel.P_ID_DESCRIPTION).setValue(model.getDescription());
		}
		if(!model.getEjbRefName().equals("")){
			root.addNode(EjbRefModel.P_ID_EJB_REF_NAME).setValue(model.getEjbRefName());
		}
		if(!model.getEjbRefType().equals("")){
			root.addNode(EjbRefModel.P_ID_EJB_REF_TYPE).setValue(model.getEjbRefType());
		}
		if(!model.getHome().equals("")){
			root.addNode(EjbRefModel.P_ID_HOME).setValue(model.getHome());
		}
		if(!model.getRemote().equals("")){
			root.addNode(EjbRefModel.P_ID_REMOTE).setValue(model.getRemote());
		}
		if(!model.getEjbLink().equals("")){
			root.addNode(EjbRefModel.P_ID_EJB_LINK).setValue(model.getEjbLink());
		}
	}

	/**
	 * 指定された子モデルを処理するストリームを返します。<br>
	 * 対応するストリームがない場合は null を返します。<br>
	 *
	 * @param index インデックス
	 * @param child 対象の子モデル
	 */
	public IModelStream getChildModelStream(int index, TreeModel child){

		IModelStream result = null;

		return result;
	}

	/**
	 * モデルから基本ストリームを書き込む為のストリームを取得します。<br>
	 * 取得したストリームを基にデータの出力先を判断
	 * <br>
	 *
	 * @param index インデックス
	 * @param child 対象の子モデル
	 */
	public Object getWriteChildStream(int index, TreeModel child){
		Object result = null;

		return result;
	}

	/**
	 * モデルに基本ストリームを読み込む為のストリームを取得します。<br>
	 * 取得したストリームを基にデータを取得
	 * <br>
	 * @param index インデックス
	 * @param child 対象の子モデル
	 */
	public Object getReadChildStream(int index, TreeModel child){
		return children[index];
	}

	/**
	 * 仕様モデル情報を設定します。<br>
	 *
	 * @param owner 仕様モデル
	 */
	public void setOwner(TreeModel owner){
		super.setOwner(owner);

		// A non-EjbRefModel owner fails here with ClassCastException.
		this.model = (EjbRefModel)owner;
	}

	/**
	 * ストリームを設定します。<br>
	 * 
	 * @param stream XmlNode
	 */
	public void setStream(Object stream) {
		super.setStream(stream);

		this.root = (XmlNode)stream;
	}


}
