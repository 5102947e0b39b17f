/*
 * Maps a DatabaseLogModel onto an XmlNode only through its two children, the output node and the
 * construction node, because read and write move no values of their own. getReadChildCount must
 * run before getReadChildStream. Slot 0 pairs the output node with getLogOutputModel and
 * LogOutputXmlStream, and slot 1 pairs the construction node with getLogConstructionModel and
 * LogConstructionXmlStream.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class DatabaseLogXmlStream extends IModelStream  {

	private XmlNode   root;
	private DatabaseLogModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel model) {

		if( stream instanceof XmlNode  &&  model instanceof DatabaseLogModel ) {
			return true;
		}
		return false;
	}



	/**
	 * Empty because this model has no scalar values in this stream; all content lives in the
	 * children.
	 */
	public void read() {

	}



	public int getReadChildCount() {

		int  i = 0;
		// Fills exactly two slots, in the same order as the cases in getChildTreeModel.
		children  =  new XmlNode[2];
		children[i++] = root.lookup( "output" );  // 0
		children[i++] = root.lookup( "construction" );  // 1

		return  children.length;
	}




	public TreeModel getChildTreeModel(int pos) {

		TreeModel  ret = null;

		// Any pos other than 0 or 1 returns null.
		switch( pos ) {
		case 0:
			ret = model.getLogOutputModel();
			break;
		case 1:
			ret = model.getLogConstructionModel();
		break;
		}

		return ret;
	}



	public void write() {
	}



	public IModelStream getChildModelStream(int pos, TreeModel model) {

		IModelStream ret = null;

		// Chooses the stream by model type and ignores pos; an unknown type gives null.
		if( model instanceof LogOutputModel) {
			ret = new LogOutputXmlStream();
		}
		else if( model instanceof LogConstructionModel ) {
			ret = new LogConstructionXmlStream();
		}
		return ret;
	}


	public Object getWriteChildStream(int pos, TreeModel model) {
		// Creates a new element named after the child model's id on each call.
		return  root.addNode( model.getId() );
	}


	public Object getReadChildStream(int pos, TreeModel model) {
		return  children[pos];
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (DatabaseLogModel) model;
	}


	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
}
