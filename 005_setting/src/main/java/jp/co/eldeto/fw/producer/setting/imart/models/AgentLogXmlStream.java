/*
 * Maps an agent log XmlNode to an AgentLogModel and back. setOwner and setStream must have been
 * called before the other methods, since those use model and root. getReadChildCount must run
 * before getReadChildStream, which indexes the array it fills. This level reads and writes no
 * attributes of its own. Each of the five children is handled by a separate stream chosen by the
 * child's type.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class AgentLogXmlStream extends IModelStream {
	private XmlNode            root;
	private AgentLogModel      model;

	private XmlNode[]          children;

	/**
	 * 有効化判定です。
	 *
	 * @param  stream
	 * @param  owner モデル
	 * @return 有効ならtrueを返します。
	 */
	public boolean validation( Object stream, TreeModel owner ) {
		// Both checks matter because setOwner and setStream cast without checking; a mismatch let
		// through here would throw ClassCastException there.
		if ( ( stream instanceof XmlNode ) && ( owner instanceof AgentLogModel ) ) {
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
		// The array is rebuilt on every call, and the method returns 5 whichever nodes the lookups
		// find.
		children = new XmlNode[5];

		// Positions must match the cases in getChildTreeModel: 0 output, 1 construction, 2 error,
		// 3 system, 4 network. For example, index 2 pairs the "error" node with getErrorLogModel.
		children[0] = root.lookup( "output" );
		children[1] = root.lookup( "construction" );

		children[2] = root.lookup( "error" );
		children[3] = root.lookup( "system" );
		children[4] = root.lookup( "network" );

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

		// An index outside 0 to 4 matches no case, so the method returns null.
		switch ( index ) {
		case 0:
			result = model.getSystemLogOutputModel();
			break;
		case 1:
			result = model.getSystemLogConstructionModel();
			break;
		case 2:
			result = model.getErrorLogModel();
			break;
		case 3:
			result = model.getSystemLogModel();
			break;
		case 4:
			result = model.getNetworkLogModel();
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
	 * @param  index 取得対象ノードのインデックス位置
	 * @param  child 下位モデル
	 * @return 下位モデルのストリームオブジェクト
	 */
	public IModelStream getChildModelStream( int index, TreeModel child ) {
		IModelStream result = null;

		// The stream is chosen by the child's runtime type, not by index; a child of any other
		// type gets null.
		if ( child instanceof SystemLogOutputModel ) {
			result = new SystemLogOutputXmlStream();
		}else if ( child instanceof SystemLogConstructionModel ) {
			result = new SystemLogConstructionXmlStream();
		}else if ( child instanceof ErrorLogModel ) {
			result = new ErrorLogXmlStream();
		}else if ( child instanceof SystemLogModel ) {
			result = new SystemLogXmlStream();
		}else if ( child instanceof NetworkLogModel ) {
			result = new NetworkLogXmlStream();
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
		// Each written child gets a new node, named by the child's id, appended under root.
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
		// Reads the array filled by the last getReadChildCount call; before any such call children
		// is null and this throws NullPointerException.
		return children[ index ];
	}

	/**
	 * モデルオブジェクトの再設定処理です。
	 *
	 * @param  owner モデル
	 */
	public void setOwner( TreeModel owner ) {
		super.setOwner( owner );
		model = ( AgentLogModel )owner;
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
