package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * リソースマネージャのXMLストリーム
 *
 */
public class ResourceXmlStream extends IModelStream {

	//	対象
	/** 処理対象のリソースマネージャモデル。 */
	private ResourceModel model;

	//	XMLStreamデータ
	/** データ元の保存先。 */
	private XmlNode root;

	/** データ元の子XMLノードリスト。 */
	private XmlNode[] children;

	//	チェック
	/**
	 * ストリームとモデルの整合性チェック。
	 * @param stream XMLノード
	 * @param model リソースマネージャモデル
	 * @return ストリーム、モデル が正しい場合、trueを返す。<br>
	 *         そうでないなら、falseを返す。
	 */
	public boolean validation(Object stream, TreeModel model) {
		boolean target = false;
		if ( stream instanceof XmlNode && model instanceof ResourceModel ) {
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
		XmlNode node = root;

		//	モデルの生成
		model.setEnable(node.getString("enable", ""));	//	有効フラグ
		model.setPageRoot(node.getString("page-root", ""));
		model.setCommentCut(node.getString("comment-cut", ""));

		return;
	}

	/**
	 * 読み込むストリームの子ストリーム数の取得。
	 * @return ストリームの子ストリーム数
	 */
	public int getReadChildCount() {
		//	子ノードの取得
		children = new XmlNode[1];
		// Index 0 is the script pool node found by ResourceScriptPoolModel.ID. getChildTreeModel
		// and getReadChildStream rely on the same index.
		children[0] = root.lookup(ResourceScriptPoolModel.ID);	//	スクリプトプール

		return children.length;
	}

	/**
	 * 読み込んだストリームから構築した子モデルを取得。
	 * @param index 子モデルインデックス
	 * @return 子モデル
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel child = null;

		//	子モデルを取得
		switch ( index ) {
		case 0 :
			// Index 0 must stay paired with the script pool node looked up in getReadChildCount;
			// any other index yields null.
			child = model.getResourceScriptPoolModel();	//	スクリプトプール
		}

		return child;
	}

	//　書き‐モデルからXMLノードへ
	/**
	 * モデルからXMLノードへ。
	 * 対象モデルの内容を、セーブストリームに書き込みます。
	 */
	public void write() {
		XmlNode node = root;

		//	モデルの読み込み
		node.addAttr("enable", model.getEnable());					//	リソースマネージャ有効フラグ
		node.addAttr("page-root", model.getPageRoot());
		node.addNode("comment-cut").setValue(model.getCommentCut());	//	コメント削除

		return;
	}

	/**
	 * 書き込むストリームから構築した、
	 * 子モデルを操作する子ストリームを取得。
	 * @param index 子ストリームインデックス
	 * @param child 子モデル
	 * @return 書き込む ストリーム
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream childStream = null;
		// Only the script pool has its own stream; other child types get null.
		if ( child instanceof ResourceScriptPoolModel ) {
			//	スクリプトプール
			childStream = new ResourceScriptPoolXmlStream();
		}

		return childStream;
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
		return node;
	}

	/**
	 * 子読み込むストリームを取得。
	 * @param index 子ストリームインデックス
	 * @param child 子ストリーム
	 * @return 読み込む ストリーム
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		// This is valid only after getReadChildCount has filled children, and index 0 is the only
		// entry.
		XmlNode node = children[index];

		return node;
	}

	//	オーナーの決定
	/**
	 * モデルを保持するオーナーの設定。
	 * @param model リソースマネージャモデル
	 */
	public void setOwner(TreeModel model) {
		//	親クラスの設定
		super.setOwner(model);

		//	キャストして取得
		this.model = (ResourceModel)model;
		return;
	}

	/**
	 * モデルを保持する ストリームの設定。
	 * @param stream リソースマネージャストリーム
	 */
	public void setStream(Object stream) {
		//	親クラスの設定
		super.setStream(stream);

		//	ストリームのキャスト
		root = (XmlNode)stream;

		return;
	}

}
