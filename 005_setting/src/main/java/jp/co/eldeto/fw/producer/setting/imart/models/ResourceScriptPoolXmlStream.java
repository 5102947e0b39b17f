package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * リソースマネージャスクリプトプールの、XMLストリーム
 */
public class ResourceScriptPoolXmlStream extends IModelStream {

	//	対象
	/** 処理対象のリソースマネージャスクリプトプールモデル。 */
	private ResourceScriptPoolModel model;

	//	XMLStreamデータ
	/** データ元の保存先。 */
	private XmlNode root;

	/** データ元の子XMLノードリスト。 */
	private XmlNode[] children;

	//	チェック
	/**
	 * ストリームとモデルの整合性チェック。
	 * @param stream XMLノード
	 * @param model リソースマネージャスクリプトプールモデル
	 * @return ストリーム、モデル が正しい場合、trueを返す。<br>
	 *         そうでないなら、falseを返す。
	 */
	public boolean validation(Object stream, TreeModel model) {
		boolean target = false;
		// The casts in setOwner and setStream assume the two types checked here.
		if ( stream instanceof XmlNode && model instanceof ResourceScriptPoolModel ) {
			//	対象決定
			target = true;
		}

		//	ノード判定
		return target;
	}

	//	読み
	/**
	 * XMLノードからモデルを構築。
	 * ロードストリームを元に対象モデルを構築。
	 */
	public void read() {
		// root is assigned only in setStream and model only in setOwner, so both must be called
		// before read or write.
		XmlNode node = root;

		//	スクリプトプール数
		String size = node.getString(ResourceScriptPoolModel.P_ID_SIZE, "");
		// write stores the size under the same P_ID_SIZE name, so the two must change together. An
		// empty string is the fallback passed to getString.
		model.setSize(size);
	}

	/**
	 * 読み込むストリームの子ストリーム数の取得。
	 * @return ストリームの子ストリーム数
	 */
	public int getReadChildCount() {
		//	子ノードの取得
		children = new XmlNode[0];

		// This node has no child streams; children is reset to an empty array on every call.
		return children.length;
	}

	/**
	 * 読み込んだストリームから構築した子モデルを取得。
	 * @param index 子モデルインデックス
	 * @return 子モデル
	 */
	public TreeModel getChildTreeModel(int index) {
		// With a child count of zero no index is valid, and null is returned for any index.
		return null;
	}

	//　書き‐モデルからXMLノードへ
	/**
	 * モデルからXMLノードへ。
	 * 対象モデルの内容を、セーブストリームに書き込みます。
	 */
	public void write() {
		XmlNode node = root;

		//	スクリプトプール数
		node.addAttr(ResourceScriptPoolModel.P_ID_SIZE, model.getSize());
	}

	/**
	 * 書き込むストリームから構築した、
	 * 子モデルを操作する子ストリームを取得。
	 * @param index 子ストリームインデックス
	 * @param child 子モデル
	 * @return 書き込む ストリーム
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		//	null
		return null;
	}

	/**
	 * 子書き込むストリームを取得。
	 * @param index 子ストリームインデックス
	 * @param child 子モデル
	 * @return 読み込む ストリーム
	 */
	public Object getWriteChildStream(int index, TreeModel child) {
		//	追加されたノードからストリームを取得
		XmlNode node = root.addNode(child.getId());
		// Each written child gets a new node under root, named after the child's id.
		return node;
	}

	/**
	 * 子読み込むストリームを取得。
	 * @param index 子ストリームインデックス
	 * @param child 子ストリーム
	 * @return 読み込む ストリーム
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		// children is filled by getReadChildCount, which must run first. Because it is empty here,
		// any index throws ArrayIndexOutOfBoundsException.
		XmlNode node = children[index];
		return node;
	}

	//	オーナーの決定
	/**
	 * モデルを保持するオーナーの設定。
	 * @param model リソースマネージャスクリプトプールモデル
	 */
	public void setOwner(TreeModel model) {
		//	親クラスの設定
		super.setOwner(model);

		//	キャストして取得
		this.model = (ResourceScriptPoolModel)model;
		return;
	}

	/**
	 * モデルを保持する ストリームの設定。
	 * @param stream リソースマネージャスクリプトプール
	 */
	public void setStream(Object stream) {
		//	親クラスの設定
		super.setStream(stream);

		//	ストリームのキャスト
		root = (XmlNode)stream;

		return;
	}

}
