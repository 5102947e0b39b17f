/*
 * Streams an HttpModel through an XmlNode that carries no attributes, so read and write are empty
 * and all data lies in three fixed child slots. getReadChildCount fills children with the nodes
 * found under root, getReadChildStream returns them by index, getChildTreeModel returns the
 * model's matching child, and getChildModelStream builds a fresh stream chosen by the child's
 * class. setStream and setOwner must run before any of these.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * <code>http</code>XMLストリーム.<br>
 * <br>
 */
public class HttpXmlStream extends IModelStream{
	private XmlNode root;
	private HttpModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel owner){
		if(stream instanceof XmlNode && owner instanceof HttpModel){
			return true;
		}
		return false;
	}

	public void read(){
	}

	public int getReadChildCount(){
		// Always 3: index 0 is accept, 1 synchronized, 2 error-page, the same order as the switch
		// in getChildTreeModel.
		children = new XmlNode[3];

		children[0] = root.lookup("accept");
		children[1] = root.lookup("synchronized");
		children[2] = root.lookup("error-page");

		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		switch ( index ){
			case 0:
				result = model.getAcceptModel();
				break;
			case 1:
				result = model.getSynchronizedModel();
				break;
			case 2:
				result = model.getErrorPageModel();
				break;
			// Any index outside 0 to 2 leaves result null.
			default:
		}
		return result;
	}

	public void write(){
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		if(child instanceof AcceptModel){
			result = new AcceptXmlStream();
		}else if(child instanceof SynchronizedModel){
			result = new SynchronizedXmlStream();
		}else if(child instanceof ErrorPageModel){
			result = new ErrorPageXmlStream();
		}
		return result;
	}

	public Object getWriteChildStream(int index, TreeModel child){
		return root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child){
		return children[index];
	}

	public void setOwner(TreeModel model){
		super.setOwner(model);
		this.model = (HttpModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
