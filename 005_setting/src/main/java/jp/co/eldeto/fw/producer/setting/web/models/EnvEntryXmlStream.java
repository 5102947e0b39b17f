package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * プロパティ構成ツリー用のIModelStream拡張クラス(env-entry)
 */
public class EnvEntryXmlStream extends IModelStream{

	/** モジュールタグ */
	private XmlNode root = null;

	/** envEntryノード情報モデル */
	private EnvEntryModel model = null;

	/** 子要素 */
	private XmlNode[] children = null;



	/**
	 * 基本となるストリームとモデルがこのストリームの処理対象かどうかを判定します。<br>
	 * <br>
	 * @param stream 基本となるストリーム
	 * @param owner 親モデル
	 */
	public boolean validation(Object stream , TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof EnvEntryModel)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 基本ストリームからモデルへ情報を読み込みます。<br>
	 */
	public void read(){
		// Each missing element reads as "", which write() later treats as absent.
		model.setEnvEntryName(root.getString(EnvEntryModel.P_ID_ENV_ENTRY_NAME, ""));
		model.setEnvEntryValue(root.getString(EnvEntryModel.P_ID_ENV_ENTRY_VALUE, ""));
		model.setEnvEntryType(root.getString(EnvEntryModel.P_ID_ENV_ENTRY_TYPE, ""));
		model.setDescription(root.getString(EnvEntryModel.P_ID_DESCRIPTION, ""));
	}

	/**
	 * モデルに追加する子モデルの数を返します。<br>
	 *
	 * @return 子モデルの数
	 */
	public int getReadChildCount(){
		// This fills the array that getReadChildStream indexes, so it must be called first.
		children = root.getChildNode();

		return children.length;
	}

	/**
	 * 指定されたインデックスに対応するモデルを生成して返します。<br>
	 *
	 * @param index インデックス
	 */
	public TreeModel getChildTreeModel(int index){

		// env-entry has no child models, so every index yields null.
		TreeModel result = null;

		return result;
	}

	/**
	 * モデルが保持する情報を基本ストリームへ書き込みます。<br>
	 */
	public void write(){

		// This sequence decides the element order in the output: description, name, value, type.
		// Empty values are left out, so an absent element stays absent after a round trip.
		if(!model.getDescription().equals("")){
			root.addNode(EnvEntryModel.P_ID_DESCRIPTION).setValue(model.getDescription());
		}
		if(!model.getEnvEntryName().equals("")){
			root.addNode(EnvEntryModel.P_ID_ENV_ENTRY_NAME).setValue(model.getEnvEntryName());
		}
		if(!model.getEnvEntryValue().equals("")){
			root.addNode(EnvEntryModel.P_ID_ENV_ENTRY_VALUE).setValue(model.getEnvEntryValue());
		}
		if(!model.getEnvEntryType().equals("")){
			root.addNode(EnvEntryModel.P_ID_ENV_ENTRY_TYPE).setValue(model.getEnvEntryType());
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
		// The index must be below the count from the last getReadChildCount call.
		return children[index];
	}

	/**
	 * 仕様モデル情報を設定します。<br>
	 *
	 * @param owner 仕様モデル
	 */
	public void setOwner(TreeModel owner){
		super.setOwner(owner);

		// The cast throws ClassCastException for any owner that validation() rejects.
		this.model = (EnvEntryModel)owner;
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
