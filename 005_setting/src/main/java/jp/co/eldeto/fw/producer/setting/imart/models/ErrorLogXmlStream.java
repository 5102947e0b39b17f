/*
 * Binds an ErrorLogModel to an XmlNode; the node has no attributes of its own, so read and write
 * do nothing and all content sits in two fixed child slots. setStream and setOwner fill root and
 * model, which the other methods use, so both must run first. getReadChildCount looks up the child
 * nodes for getReadChildStream, getChildTreeModel maps the same indexes to the model's existing
 * children, and getChildModelStream picks a stream by the child's class.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * <code>error-log</code>XMLストリーム.<br>
 * <br>
 */
public class ErrorLogXmlStream extends IModelStream{
	private XmlNode root;
	private ErrorLogModel model;
	private XmlNode[] children;

	public boolean validation(Object stream, TreeModel owner){
		if(stream instanceof XmlNode && owner instanceof ErrorLogModel){
			return true;
		}
		return false;
	}

	public void read(){
	}

	public int getReadChildCount(){
		// Always 2: slot 0 is output and slot 1 is construction, the same order as the switch in
		// getChildTreeModel.
		children = new XmlNode[2];

		children[0] = root.lookup("output");
		children[1] = root.lookup("construction");

		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		switch ( index ){
			case 0:
				result = model.getLogOutputModel();
				break;
			case 1:
				result = model.getLogConstructionModel();
				break;
			default:
		}
		return result;
	}

	public void write(){
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		if(child instanceof ErrorLogOutputModel){
			result = new ErrorLogOutputXmlStream();
		}else if(child instanceof LogConstructionModel){
			result = new LogConstructionXmlStream();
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
		this.model = (ErrorLogModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
