/*
 * Reads and writes a FlowModel against an XmlNode tree. setOwner and setStream must be called
 * first, since they set model and root. read and write handle the flow's own fields, while child
 * nodes become typed child models that are handed to per-type child streams. getReadChildCount
 * caches the child nodes and clears the model's children when any exist. After all children are
 * read, endReadChild makes each ForwardModel create its connections.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class FlowXmlConfStream extends IModelStream{

	protected FlowModel  model;
	protected XmlNode root;
	protected XmlNode[] children = new XmlNode[0];
	
	protected IModelStream startPointModelStream = new StartPointXmlConfStream();
	protected IModelStream flowPageModelStream = new FlowPageXmlConfStream();
	protected IModelStream forwardModelStream = new ForwardXmlConfStream();
	protected IModelStream windowRefModelStream = new WindowRefXmlConfStream();
	protected IModelStream startWindowRefModelStream = new StartWindowRefXmlConfStream();
	
	public int getReadChildCount() {
		children = root.getChildNode();
		if(children.length > 0){
			model.removeChildren();
		}		
		return children.length;
	}

	public boolean validation(Object stream, TreeModel owner) {
		// FlowModelのみサポート
		return owner instanceof FlowModel && stream instanceof XmlNode;
	}

	public void read() {
		model.setFlow(root.getString("flow-model-name",""));
		// display-name falls back to the flow name, so a model written with an empty name, which
		// gets no display-name node, reads back named after its flow.
		model.setName(root.getString("display-name",model.getFlow()));
		model.setDescription(root.getString("description",""));
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		
		if(children[index].getNodeName().equals("start-point")){
			result = new StartPointModel();
		}else if(children[index].getNodeName().equals("flow-model-page")){
			result = new FlowPageModel();
		}else if(children[index].getNodeName().equals("forward")){
			result = new ForwardModel();
		}else if(children[index].getNodeName().equals("window-ref")){
			// A window-ref with an empty or missing parent-window-ref-name becomes a popup and any
			// other becomes a frame; unknown node names give null and nothing is added.
			String parentWindowRefName = children[index].getString("parent-window-ref-name","");
			if(parentWindowRefName.equals("")){
				result = new PopupWindowModel();
			}else{
				result = new FrameModel();
			}
		}else if(children[index].getNodeName().equals("start-window-ref")){
			result = new StartWindowRefModel();
		}
		
		if(result != null){
			model.addChild(result);
		}
		
		return result;
	}

	public void write() {
		if(model.getName().length() > 0){
			root.addNode("display-name").setValue(model.getName());
		}
		root.addNode("flow-model-name").setValue(model.getFlow());
		
		if(model.getDescription().length() > 0){
			root.addNode("description").setValue(model.getDescription());
		}
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		if(child instanceof StartPointModel){
			return startPointModelStream;
		}else if(child instanceof FlowPageModel){
			return flowPageModelStream;
		}else if(child instanceof ForwardModel){
			return forwardModelStream;
		}else if(child instanceof StartWindowRefModel){
			return startWindowRefModelStream;
		}else if(child instanceof WindowRefModel){
			return windowRefModelStream;
		}
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		// Each child is written under a new node named by the child's id.
		return root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (FlowModel)model;
	}
	
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

	public void endReadChild() {
		super.endReadChild();
		
		Iterator ite = model.getChildIterator(ForwardModel.class);
		while(ite.hasNext()){
			ForwardModel next = (ForwardModel)ite.next();
			next.createConnection();
		}
	}
}
