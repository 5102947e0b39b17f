/*
 * Binds one XmlNode to an ApplicationModel so setting values can be copied in either direction,
 * with three child models reached by slot number. setStream and setOwner must run before read or
 * write, because they fill root and model. getReadChildCount must run before getReadChildStream,
 * because it fills the child array. For each slot, getChildTreeModel, getChildModelStream and
 * getReadChildStream supply the model, the stream type and the node.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * Maps an ApplicationModel to and from an XmlNode. It reads eight scalar values and walks three
 * child models by fixed slot.
 */
public class ApplicationXmlStream extends IModelStream  {

	private XmlNode   root;
	private ApplicationModel model;
	/**
	 * Null until getReadChildCount builds it, and rebuilt on each call to it.
	 */
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel model) {

		if( stream instanceof XmlNode  &&  model instanceof ApplicationModel ) {
			return true;
		}
		return false;
	}



	public void read() {

		model.setEnable(root.getString("enable", ""));
		model.setJavascriptWarningTrace(root.getString("javascript-warning-trace", ""));
		model.setClientCharset(root.getString("client-charset", ""));
		model.setBrowseCache(root.getString("browse-cache", ""));
		model.setSessionAutoKeep(root.getString("session-auto-keep", ""));
		model.setPopupWindow(root.getString("popup-window", ""));
		model.setTreeView(root.getString("tree-view", ""));
		model.setLoginLock(root.getString("loginLock", ""));
	}



	/**
	 * Always returns 7, so slots 2 to 5 are counted too, and getChildTreeModel gives null for
	 * them.
	 */
	public int getReadChildCount() {

		int  i = 0;
		children  =  new XmlNode[7];
		children[i++] = root.lookup( "http" );  // 0
		children[i++] = root.lookup( "smtp-server" );  // 1
		// Skips slots 2 to 5 and leaves them null: i moves from 2 to 6, so the log node lands in
		// slot 6, matching case 6 below.
		i += 4;
		children[i++] = root.lookup( "log" );  // 6

		return  children.length;
	}




	/**
	 * Any pos other than 0, 1 or 6 falls through the switch and returns null.
	 */
	public TreeModel getChildTreeModel(int pos) {

		TreeModel  ret = null;

		switch( pos ) {
		case 0:
			ret = model.getHttpModel();
			break;
		case 1:
			ret = model.getSmtpServerModel();
		break;
		case 6:
			ret = model.getApplicationLogModel();
		break;
		}

		return ret;
	}



	/**
	 * enable is written as an attribute of root, and the other seven values as child elements that
	 * each carry the value.
	 */
	public void write() {

		root.addAttr("enable", model.getEnable());
		root.addNode("javascript-warning-trace").setValue(model.getJavascriptWarningTrace());
		root.addNode("client-charset").setValue(model.getClientCharset());
		root.addNode("browse-cache").setValue(model.getBrowseCache());
		root.addNode("session-auto-keep").setValue(model.getSessionAutoKeep());
		root.addNode("popup-window").setValue(model.getPopupWindow());
		root.addNode("tree-view").setValue(model.getTreeView());
		root.addNode("loginLock").setValue(model.getLoginLock());
	}



	/**
	 * Chooses the stream by the runtime type of the child model and ignores pos; a model of any
	 * other type gets null.
	 */
	public IModelStream getChildModelStream(int pos, TreeModel model) {

		IModelStream ret = null;

		if( model instanceof HttpModel ) {
			ret = new HttpXmlStream();
		}
		else if( model instanceof SmtpServerModel ) {
			ret = new SmtpServerXmlStream();
		}
		else if( model instanceof ApplicationLogModel ) {
			ret = new ApplicationLogXmlStream();
		}
		return ret;
	}


	/**
	 * Appends a new element named after the model id on every call, so two calls for one model add
	 * two elements.
	 */
	public Object getWriteChildStream(int pos, TreeModel model) {
		return  root.addNode( model.getId() );
	}


	/**
	 * Gives back whatever getReadChildCount stored, which is null for slots 2 to 5; a pos outside
	 * 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public Object getReadChildStream(int pos, TreeModel model) {
		return  children[pos];
	}


	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// An owner that is not an ApplicationModel throws ClassCastException here; validation
		// checks the same type beforehand.
		this.model = (ApplicationModel) model;
	}


	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}
}
