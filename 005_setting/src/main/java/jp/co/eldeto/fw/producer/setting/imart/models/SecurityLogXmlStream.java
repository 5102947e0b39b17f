/*
 * Routes a SecurityLogModel to and from an XmlNode only through its two children; read and write
 * leave this node untouched. On reading, index 0 pairs the "output" node with the LogOutputModel
 * and index 1 pairs the "construction" node with the LogConstructionModel, so getReadChildCount,
 * getReadChildStream and getChildTreeModel must keep the same order. setOwner and setStream must
 * run before the other methods.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SecurityLogXmlStream extends IModelStream {

	//	対象
	/** セキュリティログモデル。 */
	private SecurityLogModel model;

	//	XMLStreamデータ
	/** ノード。 */
	private XmlNode root;

	/** 子ノード。 */
	private XmlNode[] children;

	public boolean validation( Object stream, TreeModel model ) {
		boolean target = false;
		if ( stream instanceof XmlNode && model instanceof SecurityLogModel ) {
			target = true;
		}

		return target;
	}

	public void read() {
	}

	public int getReadChildCount() {
		this.children = new XmlNode[2];
		this.children[0] = root.lookup( "output" );			// 出力部
		this.children[1] = root.lookup( "construction" );		// 構築部

		return children.length;
	}

	public TreeModel getChildTreeModel( int index ) {
		TreeModel childModel = null;
		switch ( index ) {
			case 0:
				childModel = model.getLogOutputModel();
				break;

			case 1:
				childModel = model.getLogConstructionModel();
				break;

			default:
		}

		return childModel;
	}

	public void write() {
	}

	public IModelStream getChildModelStream( int index, TreeModel child ) {
		IModelStream stream = null;

		// Chosen by child type, so a LogOutputModel gets a LogOutputXmlStream and a
		// LogConstructionModel gets a LogConstructionXmlStream whatever the index; any other child
		// gets null.
		if ( child instanceof LogOutputModel ) {
			stream = new LogOutputXmlStream();
		} else if ( child instanceof LogConstructionModel ) {
			stream = new LogConstructionXmlStream();
		}

		return stream;
	}

	public Object getWriteChildStream( int index, TreeModel child ) {
		return root.addNode( child.getId() );
	}

	public Object getReadChildStream( int index, TreeModel child ) {
		XmlNode stream = null;
		// Only indexes 0 and 1 exist; any other index throws ArrayIndexOutOfBoundsException.
		stream = children[index];

		return stream;
	}

	public void setOwner( TreeModel model ) {
		super.setOwner( model );
		this.model = ( SecurityLogModel ) model;
	}

	public void setStream( Object stream ) {
		super.setStream( stream );
		this.root = ( XmlNode ) stream;
	}

}
