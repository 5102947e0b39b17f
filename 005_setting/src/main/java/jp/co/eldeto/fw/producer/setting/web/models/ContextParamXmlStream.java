package jp.co.eldeto.fw.producer.setting.web.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * プロパティ構成ツリー用のIModelStream拡張クラス(contextParam)
 */
public class ContextParamXmlStream extends IModelStream{

	/** モジュールタグ */
	private XmlNode root = null;

	/** contextParamノード情報モデル */
	private ContextParamModel model = null;

	/** 子要素 */
	private XmlNode[] children = null;



	/**
	 * 基本となるストリームとモデルがこのストリームの処理対象かどうかを判定します。<br>
	 * <br>
	 * @param stream 基本となるストリーム
	 * @param owner 親モデル
	 */
	public boolean validation(Object stream , TreeModel owner){
		if((stream instanceof XmlNode) && (owner instanceof ContextParamModel)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 基本ストリームからモデルへ情報を読み込みます。<br>
	 */
	public void read(){
		// Absent elements read as "". This lets write() call equals on each value and treat "" as
		// absent.
		model.setParamName(root.getString("param-name", ""));
		model.setParamValue(root.getString("param-value", ""));
		model.setDescription(root.getString("description", ""));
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

		// context-param has no child models, so every index yields null.
		TreeModel result = null;

		return result;
	}

	/**
	 * モデルが保持する情報を基本ストリームへ書き込みます。<br>
	 */
	public void write(){

		// Empty values are omitted, so an element that was absent on read is not written back.
		// Output order is param-name, param-value, description.
		if(!model.getParamName().equals("")){
			root.addNode("param-name").setValue(model.getParamName());
		}
		if(!model.getParamValue().equals("")){
			root.addNode("param-value").setValue(model.getParamValue());
		}
		if(!model.getDescription().equals("")){
			root.addNode("description").setValue(model.getDescription());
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

		// No child streams exist, which is consistent with getChildTreeModel always returning
		// null.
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
		// The index must be below the count returned by the last getReadChildCount call.
		return children[index];
	}

	/**
	 * 仕様モデル情報を設定します。<br>
	 *
	 * @param owner 仕様モデル
	 */
	public void setOwner(TreeModel owner){
		super.setOwner(owner);

		// The cast throws ClassCastException for any owner that validation() would reject.
		this.model = (ContextParamModel)owner;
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
