package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * プロパティ構成ツリー用のIModelStream拡張クラス(auth-constraint)
 */
public class AuthConstraintXmlStream extends IModelStream{

	/** モジュールタグ */
	private XmlNode root = null;

	/** auth-constraintノード情報モデル */
	private AuthConstraintModel model = null;

	/** 子要素 */
	private XmlNode[] children = null;



	/**
	 * 基本となるストリームとモデルがこのストリームの処理対象かどうかを判定します。<br>
	 * <br>
	 * @param stream 基本となるストリーム
	 * @param owner 親モデル
	 */
	public boolean validation(Object stream , TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof AuthConstraintModel)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 基本ストリームからモデルへ情報を読み込みます。<br>
	 */
	public void read(){
		// A missing description element reads as "", so the model never receives null from this
		// call.
		model.setDescription(root.getString("description", ""));
		model.setRead(true);
	}

	/**
	 * モデルに追加する子モデルの数を返します。<br>
	 *
	 * @return 子モデルの数
	 */
	public int getReadChildCount(){
		// This caches the child nodes that getReadChildStream indexes into, so it must run before
		// that method and before getChildTreeModel for the same read.
		children = root.getChildNode();

		return children.length;
	}

	/**
	 * 指定されたインデックスに対応するモデルを生成して返します。<br>
	 *
	 * @param index インデックス
	 */
	public TreeModel getChildTreeModel(int index){

		TreeModel result = null;
		String model_id = children[index].getNodeName();

		// Only role-name children get a model, and that model is attached to this one before it is
		// returned. Any other element yields null and nothing is added.
		if(model_id.equals("role-name")){
			result = new RoleNameModel();
			model.addChild(result);
		}

		return result;
	}

	/**
	 * モデルが保持する情報を基本ストリームへ書き込みます。<br>
	 */
	public void write(){
		if(!model.getDescription().equals("")) root.addNode("description").setValue(model.getDescription());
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

		if(child instanceof RoleNameModel){
			// The same RoleNameXmlStream instance serves every role-name child of this stream.
			result = roleNameXmlStream;
		}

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

		if(child instanceof RoleNameModel){
			// Each call adds a new element under root, named by the child's id.
			result = root.addNode(child.getId());
		}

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

		this.model = (AuthConstraintModel)owner;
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




	/** role-nameタグ情報処理ストリーム */
	protected IModelStream roleNameXmlStream = null;
	{
		// This runs when the stream is constructed, so roleNameXmlStream is set before any method
		// is called.
		roleNameXmlStream = new RoleNameXmlStream();
	}
	
	
}
