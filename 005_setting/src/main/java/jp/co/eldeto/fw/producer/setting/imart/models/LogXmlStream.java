/*
 * Maps a LogModel to and from an XmlNode: the time value travels as an attribute, and the output
 * and construction elements are paired by index with the model's output and construction children.
 * setStream and setOwner must run before any other call. getReadChildCount must run before
 * getReadChildStream, which reads the array it fills.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class LogXmlStream extends IModelStream{
	private XmlNode root;
	private LogModel model;
	private XmlNode[] children;

	public LogXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof LogModel)) {
			return true;
		}
		return false;
	}

	public void read(){

		model.setTime(root.getString("time", ""));
	}

	public int getReadChildCount(){
		// Index 0 is output and index 1 is construction, the same order the switch below uses for
		// the child models.
		children = new XmlNode[2];
		children[0] = root.lookup("output");
		children[1] = root.lookup("construction");
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		switch(index){
		case 0:
			result = model.getLogOutputModel();
			break;
		case 1:
			result = model.getLogConstructionModel();
			break;
		}
		return result;
	}

	public void write(){

		root.addAttr("time", model.getTime());
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		// Chooses by the child's type, not its index, so a child of any other type gets null.
		IModelStream result = null;
		if (child instanceof LogOutputModel){
			result = new LogOutputXmlStream();
		}else
		if (child instanceof LogConstructionModel){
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
		this.model = (LogModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
