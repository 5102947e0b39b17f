/*
 * Maps an ErrorLogOutputModel onto an XmlNode. detail and enable are read and written as values,
 * and four child nodes are handled by slot: exception, file, stdout and stderr. setStream and
 * setOwner must come first. getReadChildCount then builds the slot table that getReadChildStream
 * indexes. getChildTreeModel gives the model for each slot, and getChildModelStream picks the
 * matching stream type for it.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ErrorLogOutputXmlStream extends IModelStream  {

	private XmlNode   root;
	private ErrorLogOutputModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel model) {

		if( stream instanceof XmlNode  &&  model instanceof ErrorLogOutputModel ) {
			return true;
		}
		return false;
	}



	public void read() {

		// Both values use an empty string as the fallback argument of getString.
		model.setDetail(root.getString("detail", ""));
		model.setEnable(root.getString("enable", ""));
	}



	public int getReadChildCount() {

		int  i = 0;
		// Four slots whose order must match the cases in getChildTreeModel: exception 0, file 1,
		// stdout 2, stderr 3.
		children  =  new XmlNode[4];
		children[i++] = root.lookup( "exception" );  // 0
		children[i++] = root.lookup( "file" );  // 1
		children[i++] = root.lookup( "stdout" );  // 2
		children[i++] = root.lookup( "stderr" );  // 3

		return  children.length;
	}




	public TreeModel getChildTreeModel(int pos) {

		TreeModel  ret = null;

		// Any pos outside 0 to 3 returns null.
		switch( pos ) {
		case 0:
			ret = model.getLogOutputExceptionModel();
			break;
		case 1:
			ret = model.getLogOutputFileModel();
		break;
		case 2:
			ret = model.getLogOutputStdoutModel();
		break;
		case 3:
			ret = model.getLogOutputStderrModel();
		break;
		}

		return ret;
	}



	public void write() {

		// Both values are written as attributes of root, under the keys read uses.
		root.addAttr("detail", model.getDetail());
		root.addAttr("enable", model.getEnable());
	}



	public IModelStream getChildModelStream(int pos, TreeModel model) {

		IModelStream ret = null;

		// Chooses the stream by the child model's runtime type and ignores pos; a model matching
		// none of the four types returns null.
		if( model instanceof LogOutputExceptionModel ) {
			ret = new LogOutputExceptionXmlStream();
		}
		else if( model instanceof LogOutputFileModel) {
			ret = new LogOutputFileXmlStream();
		}
		else if( model instanceof LogOutputStdoutModel) {
			ret = new LogOutputStdoutXmlStream();
		}
		else if( model instanceof LogOutputStderrModel) {
			ret = new LogOutputStderrXmlStream();
		}
		return ret;
	}


	public Object getWriteChildStream(int pos, TreeModel model) {
		// Appends a new element named by the child model id on every call.
		return  root.addNode( model.getId() );
	}


	public Object getReadChildStream(int pos, TreeModel model) {
		// Valid only after getReadChildCount, and only for pos 0 to 3; any other index throws
		// ArrayIndexOutOfBoundsException.
		return  children[pos];
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// An owner of another type throws ClassCastException here; validation tests the same type
		// beforehand.
		this.model = (ErrorLogOutputModel) model;
	}


	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
}
