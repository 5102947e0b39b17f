/*
 * Maps a LogOutputModel to and from an XmlNode, carrying the detail and enable values and three
 * child elements. After setStream and setOwner supply root and model, read and write handle the
 * two values. getReadChildCount fills children so that getReadChildStream can hand out the file,
 * stdout and stderr nodes by index. getChildTreeModel uses the same index order to return the
 * matching child model, and getChildModelStream picks the stream class from the child's type.
 */
package jp.co.eldeto.fw.producer.setting.imart.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * ストリームクラス
 * Model <-> XmlStream<br>
*/
public class LogOutputXmlStream extends IModelStream{
	private XmlNode root;
	private LogOutputModel model;
	private XmlNode[] children;

	public LogOutputXmlStream(){
		super();
	}

	public boolean validation(Object stream ,TreeModel owner){
		if ((stream instanceof XmlNode) && (owner instanceof LogOutputModel)) {
			return true;
		}
		return false;
	}

	public void read(){

		model.setDetail(root.getString("detail", ""));
		model.setEnable(root.getString("enable", ""));
	}

	public int getReadChildCount(){
		// Slot order here must match the switch in getChildTreeModel: for example, index 1 is both
		// the stdout node and the stdout model.
		children = new XmlNode[3];
		children[0] = root.lookup("file");
		children[1] = root.lookup("stdout");
		children[2] = root.lookup("stderr");
		return children.length;
	}

	public TreeModel getChildTreeModel(int index){
		TreeModel result = null;
		// Any index other than 0 to 2 leaves result null.
		switch(index){
		case 0:
			result = model.getLogOutputFileModel();
			break;
		case 1:
			result = model.getLogOutputStdoutModel();
			break;
		case 2:
			result = model.getLogOutputStderrModel();
			break;
		}
		return result;
	}

	public void write(){

		root.addAttr("detail", model.getDetail());
		root.addAttr("enable", model.getEnable());
	}

	public IModelStream getChildModelStream(int index, TreeModel child){
		IModelStream result = null;
		if (child instanceof LogOutputFileModel){
			result = new LogOutputFileXmlStream();
		}else
		if (child instanceof LogOutputStdoutModel){
			result = new LogOutputStdoutXmlStream();
		}else
		if (child instanceof LogOutputStderrModel){
			result = new LogOutputStderrXmlStream();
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
		this.model = (LogOutputModel)model;
	}

	public void setStream(Object object){
		super.setStream(object);
		root = (XmlNode)object;
	}

}
