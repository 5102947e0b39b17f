/*
 * Maps a SchedulerLogModel to and from an XmlNode only through its output child: read and write do
 * nothing, getReadChildCount looks up the "output" node, and index 0 pairs that node with the
 * model's LogOutputModel, which a new LogOutputXmlStream handles. setOwner and setStream must run
 * first, since the other methods use model or root.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SchedulerLogXmlStream extends IModelStream {

	//	対象
	/** スケジューラログモデル。 */
	private SchedulerLogModel model;

	//	XMLStreamデータ
	/** ノード。 */
	private XmlNode root;

	/** 子ノード。 */
	private XmlNode[] children;

	public boolean validation( Object stream, TreeModel model ) {
		boolean target = false;
		if ( stream instanceof XmlNode && model instanceof SchedulerLogModel ) {
			target = true;
		}

		return target;
	}

	public void read() {
	}

	/**
	 * Must run before getReadChildStream, which indexes the array filled here.
	 */
	public int getReadChildCount() {
		this.children = new XmlNode[1];
		this.children[0] = root.lookup( "output" );

		return children.length;
	}

	public TreeModel getChildTreeModel( int index ) {
		TreeModel childModel = null;
		switch ( index ) {
			case 0:
				childModel = model.getLogOutputModel();
				break;

			default:
		}

		return childModel;
	}

	public void write() {
	}

	public IModelStream getChildModelStream( int index, TreeModel child ) {
		IModelStream stream = null;

		if ( child instanceof LogOutputModel ) {
			stream = new LogOutputXmlStream();
		}

		return stream;
	}

	public Object getWriteChildStream( int index, TreeModel child ) {
		return root.addNode( child.getId() );
	}

	/**
	 * Any index other than 0 throws ArrayIndexOutOfBoundsException, because children holds one
	 * entry.
	 */
	public Object getReadChildStream( int index, TreeModel child ) {
		XmlNode stream = null;
		stream = children[index];

		return stream;
	}

	public void setOwner( TreeModel model ) {
		super.setOwner( model );
		this.model = ( SchedulerLogModel ) model;
	}

	public void setStream( Object stream ) {
		super.setStream( stream );
		this.root = ( XmlNode ) stream;
	}

}
