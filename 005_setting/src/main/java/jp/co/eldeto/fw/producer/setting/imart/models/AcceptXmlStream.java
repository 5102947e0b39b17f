package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Moves an AcceptModel to and from an XmlNode. Queue is an attribute and query is a child node.
 */
public class AcceptXmlStream extends IModelStream {
	private XmlNode     root;
	private AcceptModel model;

	private XmlNode[]     children;

	/**
	 * 有効化判定です。
	 *
	 * @param  stream
	 * @param  owner モデル
	 * @return 有効ならtrueを返します。
	 */
	public boolean validation( Object stream, TreeModel owner ) {
		if ( ( stream instanceof XmlNode ) && ( owner instanceof AcceptModel ) ) {
			return true;
		}

		return false;
	}

	/**
	 * XMLオブジェクトからモデルオブジェクトへの読込処理です。
	 */
	public void read() {
		// Reads the queue attribute, passing "" as the default.
		model.setQueue( root.getString( AcceptModel.P_ID_QUEUE, "" ) );
	}

	/**
	 * 下位ノードの検索処理です。
	 *
	 * @return  下位ノード数を返します。
	 */
	public int getReadChildCount() {
		// The array is rebuilt on every call. getReadChildStream reads it, so this must run first.
		// Slot 0 must match case 0 in getChildTreeModel.
		children = new XmlNode[1];

		children[ 0 ] = root.lookup( "query" );

		return children.length;
	}

	/**
	 * 下位モデルの取得処理です。
	 *
	 * @param  index 取得対象ノードのインデックス位置
	 * @return 下位モデルオブジェクト
	 */
	public TreeModel getChildTreeModel( int index ) {
		TreeModel result = null;

		switch ( index ) {
		case 0:
			result = model.getQueryModel();
			break;
		}

		return result;
	}

	/**
	 * モデルオブジェクトからXMLオブジェクトへの書込処理です。
	 */
	public void write() {
		// Writes queue back as an attribute, mirroring read.
		root.addAttr( AcceptModel.P_ID_QUEUE, model.getQueue() );
	}

	/**
	 * 下位モデルのストリームオブジェクトの取得処理です。
	 *
	 * @param  index 取得対象ノードのインデックス位置
	 * @param  child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public IModelStream getChildModelStream( int index, TreeModel child ) {
		IModelStream result = null;

		if ( child instanceof QueryModel ) {
			result = new QueryXmlStream();
		}

		return result;
	}

	/**
	 * 書込対象となる下位ノードの追加処理です。
	 *
	 * @param  index 追加対象ノードのインデックス位置
	 * @param  child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public Object getWriteChildStream( int index, TreeModel child ) {
		// The child node is named after the child model's id.
		return root.addNode( child.getId() );
	}

	/**
	 * 読込対象となる下位ノードの検索処理です。
	 *
	 * @param  index 検索対象ノードのインデックス位置
	 * @param  child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public Object getReadChildStream( int index, TreeModel child ) {
		// Valid only after getReadChildCount. Before that, children is null; any index other than
		// 0 is out of bounds.
		return children[ index ];
	}

	/**
	 * モデルオブジェクトの再設定処理です。
	 *
	 * @param  owner モデル
	 */
	public void setOwner( TreeModel owner ) {
		super.setOwner( owner );
		// The cast throws ClassCastException for any other owner type; validation checks the type
		// first.
		model = ( AcceptModel )owner;
	}

	/**
	 * ストリームオブジェクトの再設定処理です。
	 *
	 * @param stream ストリームオブジェクト
	 */
	public void setStream( Object stream ) {
		super.setStream( stream );
		root = ( XmlNode )stream;
	}
}
