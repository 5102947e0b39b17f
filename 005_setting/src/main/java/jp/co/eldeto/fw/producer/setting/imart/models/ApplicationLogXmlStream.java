package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * The node has no attributes, so read and write are empty; only the three children are traversed.
 */
public class ApplicationLogXmlStream extends IModelStream {

	private XmlNode              root;
	private ApplicationLogModel  model;

	private XmlNode[]            children;

	/**
	 * 有効化判定です。
	 *
	 * @param stream
	 * @param owner モデル
	 * @return 有効ならtrueを返します。
	 */
	public boolean validation( Object stream, TreeModel owner ) {

		if ( ( stream instanceof XmlNode ) && ( owner instanceof ApplicationLogModel ) ) {
			return true;
		}

		return false;
	}

	/**
	 * XMLオブジェクトからモデルオブジェクトへの読込処理です。
	 */
	public void read() {
	}

	/**
	 * 下位ノードの検索処理です。
	 *
	 * @return  下位ノード数を返します。
	 */
	public int getReadChildCount() {

		// Three slots in the same order as getChildTreeModel's cases. The names equal the ids in
		// ApplicationLogModel.init, matching what getWriteChildStream writes.
		children = new XmlNode[3];

		children[0] = root.lookup( "database" );
		children[1] = root.lookup( "request"  );
		children[2] = root.lookup( "security" );

		return children.length;
	}

	/**
	 * 下位モデルの取得処理です。
	 *
	 * @param index 取得対象ノードのインデックス位置
	 * @return 下位モデルオブジェクト
	 */
	public TreeModel getChildTreeModel( int index ) {

		TreeModel result = null;
		// Any index outside 0..2 returns null.
		switch ( index ) {

		case 0:
			result = model.getDatabaseLogModel();
			break;

		case 1:
			result = model.getRequestLogModel();
			break;

		case 2:
			result = model.getSecurityLogModel();
			break;
		}

		return result;
	}

	/**
	 * モデルオブジェクトからXMLオブジェクトへの書込処理です。
	 */
	public void write() {
	}

	/**
	 * 下位モデルのストリームオブジェクトの取得処理です。
	 *
	 * @param index 取得対象ノードのインデックス位置
	 * @param child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public IModelStream getChildModelStream( int index, TreeModel child ) {

		IModelStream result = null;

		// The stream is chosen by the child's type, not by its index.
		if ( child instanceof DatabaseLogModel  ) {
			result = new DatabaseLogXmlStream();
		} else if ( child instanceof RequestLogModel  ) {
			result = new RequestLogXmlStream();
		} else if ( child instanceof SecurityLogModel  ) {
			result = new SecurityLogXmlStream();
		}

		return result;
	}

	/**
	 * 書込対象となる下位ノードの追加処理です。
	 *
	 * @param index 追加対象ノードのインデックス位置
	 * @param child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public Object getWriteChildStream( int index, TreeModel child ) {

		return root.addNode( child.getId() );
	}

	/**
	 * 読込対象となる下位ノードの検索処理です。
	 *
	 * @param index 検索対象ノードのインデックス位置
	 * @param child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public Object getReadChildStream( int index, TreeModel child ) {

		// Valid only after getReadChildCount has filled children.
		return children[index];
	}

	/**
	 * モデルオブジェクトの再設定処理です。
	 *
	 * @param owner モデル
	 */
	public void setOwner( TreeModel owner ) {

		super.setOwner( owner );
		// The cast throws ClassCastException for any other owner type.
		model = ( ApplicationLogModel )owner;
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
