package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * シリアライズXMLストリーム
 */
public class SerializationXmlStream extends IModelStream {

	//	対象
	/** 処理対象のシリアライズモデル。 */
	private SerializationModel model;

	//	XMLStreamデータ
	/** データ元の保存先。 */
	private XmlNode root;

	/** データ元の子XMLノードリスト。 */
	private XmlNode[] children;

	//	チェック
	/**
	 * ストリームとモデルの整合性チェック。
	 * @param stream XMLノード
	 * @param model シリアライズモデル
	 * @return ストリーム、モデル が正しい場合、trueを返す。<br>
	 *         そうでないなら、falseを返す。
	 */
	public boolean validation(Object stream, TreeModel model) {
		boolean target = false;
		if ( stream instanceof XmlNode && model instanceof SerializationModel ) {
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

		//	モデルの読み込み
		model.setEnable(node.getString(SerializationModel.P_ID_ENABLE, ""));	//	シリアライズ有効フラグ
		// application-lock is read through getString like enable, with an empty string fallback.
		String nApplicationLock = node.getString(SerializationModel.P_ID_APPLICATION_LOCK, "");	//	アプリケーションロック
		model.setApplicationLock(nApplicationLock);
	}

	/**
	 * 読み込むストリームの子ストリーム数の取得。
	 * @return ストリームの子ストリーム数
	 */
	public int getReadChildCount() {
		//	子ノードの取得
		children = new XmlNode[0];

		// There are no child streams. children is reset to an empty array, so getReadChildStream
		// throws for any index.
		return children.length;
	}

	/**
	 * 読み込んだストリームから構築した子モデルを取得。
	 * @param index 子モデルインデックス
	 * @return 子モデル
	 */
	public TreeModel getChildTreeModel(int index) {
		// This always returns null, because the child count is zero.
		TreeModel child = null;

		return child;
	}

	//　書き‐モデルからXMLノードへ
	/**
	 * モデルからXMLノードへ。
	 * 対象モデルの内容を、セーブストリームに書き込みます。
	 */
	public void write() {
		// enable is written as an attribute, and application-lock as the text of a child node.
		XmlNode node = root;

		//	モデルの読み込み
		node.addAttr(SerializationModel.P_ID_ENABLE, model.getEnable());			//	シリアライズ有効フラグ
		String nApplicationLock = model.getApplicationLock();
		node.addNode(SerializationModel.P_ID_APPLICATION_LOCK).setValue(nApplicationLock);	//	アプリケーションロック
	}

	/**
	 * 書き込むストリームから構築した、
	 * 子モデルを操作する子ストリームを取得。
	 * @param index 子ストリームインデックス
	 * @param child 子モデル
	 * @return 書き込む ストリーム
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// Serialization has no child models, so no child stream is created.
		IModelStream childStream = null;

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
		XmlNode node = children[index];

		return node;
	}

	//	オーナーの決定
	/**
	 * モデルを保持するオーナーの設定。
	 * @param model シリアライズモデル
	 */
	public void setOwner(TreeModel model) {
		//	親クラスの設定
		super.setOwner(model);

		//	キャストして取得
		this.model = (SerializationModel)model;
		return;
	}

	/**
	 * モデルを保持する ストリームの設定。
	 * @param stream シリアライズストリーム
	 */
	public void setStream(Object stream) {
		//	親クラスの設定
		super.setStream(stream);

		//	ストリームのキャスト
		root = (XmlNode)stream;

		return;
	}

}
