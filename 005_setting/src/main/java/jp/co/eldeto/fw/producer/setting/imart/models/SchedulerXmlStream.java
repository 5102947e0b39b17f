/*
 * Copies the scheduler settings between a SchedulerModel and an XmlNode and hands its one child,
 * the scheduler log, to a SchedulerLogXmlStream. read pulls the four values by their property
 * names with "" as the second argument; write stores enable as an attribute and the other three as
 * child elements. Child indexes must agree across getReadChildCount, getReadChildStream and
 * getChildTreeModel, where 0 is the node found under SchedulerLogModel.ID and the model's log.
 * setOwner and setStream must be called first.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class SchedulerXmlStream extends IModelStream {

	//	対象
	/** スケジューラモデル。 */
	private SchedulerModel model;

	//	XMLStreamデータ
	/** ノード。 */
	private XmlNode root;

	/** 子ノード。 */
	private XmlNode[] children;

	public boolean validation( Object stream, TreeModel model ) {
		boolean target = false;
		if ( stream instanceof XmlNode && model instanceof SchedulerModel ) {
			target = true;
		}

		return target;
	}

	public void read() {
		XmlNode node = root;

		model.setEnable( node.getString( SchedulerModel.P_ID_ENABLE, "" ) );
		model.setConnectionUrl( node.getString( SchedulerModel.P_ID_CONNECTION_URL, "" ) );
		model.setLoadTime( node.getString( SchedulerModel.P_ID_LOAD_TIME, "" ) );
		model.setCheckTime( node.getString( SchedulerModel.P_ID_CHECK_TIME, "" ) );
	}

	public int getReadChildCount() {
		this.children = new XmlNode[1];
		this.children[0] = root.lookup( SchedulerLogModel.ID ); // SchedulerLogModel

		return children.length;
	}

	public TreeModel getChildTreeModel( int index ) {
		TreeModel childModel = null;
		switch ( index ) {
			case 0:
				childModel = model.getSchedulerLogModel();
				break;

			default:
		}

		return childModel;
	}

	public void write() {
		XmlNode node = root;

		// Enable goes on this node as an attribute; for example, a load time of "10" becomes a
		// load-time child element with text 10.
		node.addAttr( SchedulerModel.P_ID_ENABLE, model.getEnable() );
		node.addNode( SchedulerModel.P_ID_CONNECTION_URL ).setValue( model.getConnectionUrl() );
		node.addNode( SchedulerModel.P_ID_LOAD_TIME ).setValue( model.getLoadTime() );
		node.addNode( SchedulerModel.P_ID_CHECK_TIME ).setValue( model.getCheckTime() );
	}

	public IModelStream getChildModelStream( int index, TreeModel child ) {
		IModelStream stream = null;

		// The child stream is chosen by model type, so the index argument is not consulted.
		if ( child instanceof SchedulerLogModel ) {
			stream = new SchedulerLogXmlStream();
		}

		return stream;
	}

	public Object getWriteChildStream( int index, TreeModel child ) {
		return root.addNode( child.getId() );
	}

	public Object getReadChildStream( int index, TreeModel child ) {
		XmlNode stream = null;
		stream = children[index];

		return stream;
	}

	public void setOwner( TreeModel model ) {
		super.setOwner( model );
		this.model = ( SchedulerModel ) model;
	}

	public void setStream( Object stream ) {
		super.setStream( stream );
		this.root = ( XmlNode ) stream;
	}

}
