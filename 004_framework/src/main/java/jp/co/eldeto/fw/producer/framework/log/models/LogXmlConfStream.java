/*
 * Maps a LogModel to and from an XmlNode: agent-class and description become child elements, and
 * each parameter child is handed to a separate child stream, by default a ParameterXmlConfStream.
 * The caller must set the owner and the stream first, because every method works through those
 * cast fields. When reading, getReadChildCount must run before any getReadChildStream call, since
 * it fills the children array that those calls index into.
 */
package jp.co.eldeto.fw.producer.framework.log.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class LogXmlConfStream extends IModelStream {

	protected XmlNode root;
	protected LogModel model;
	protected XmlNode children[] = new XmlNode[0];
	protected IModelStream childModelStream = new ParameterXmlConfStream();
	
	/* (non-Javadoc)
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#validation(java.lang.Object, jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public boolean validation(Object stream, TreeModel owner) {
		// Accepts only an XmlNode paired with a LogModel, the same types that setOwner and
		// setStream cast to.
		return (stream instanceof XmlNode) && owner instanceof LogModel;
	}
	
	public void read() {
		// A missing element reads as an empty string rather than null.
		model.setAgent(root.getString(LogModel.P_ID_AGENT, ""));
		model.setDescription(root.getString(LogModel.P_ID_DESC, ""));
	}
	public int getReadChildCount() {
		// Drops the default parameters added by the LogModel constructor so they are not kept
		// alongside the ones read; each init-param element then gets a fresh ParameterModel from
		// getChildTreeModel.
		model.removeChildren();
		children = root.select("init-param");
		return children.length;
	}
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = new ParameterModel();
		model.addChild(result);
		return result;
	}
	
	public void write() {
		root.addNode(LogModel.P_ID_AGENT).setValue(model.getAgent());
		// agent-class is always written; description is written only when it is non-empty, so an
		// empty description leaves no element.
		if(model.getDescription().length() > 0){
			root.addNode(LogModel.P_ID_DESC).setValue(model.getDescription());
		}
	}
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// The same child stream instance serves every index.
		return childModelStream;
	}
	public Object getWriteChildStream(int index,TreeModel child) {
		// Each child element is named after the child model's id.
		return root.addNode(child.getId());
	}
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
	
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (LogModel)model;
	}

	public void setStream(Object stream) {
		super.setStream(stream);
		this.root = (XmlNode)stream;
	}
}
