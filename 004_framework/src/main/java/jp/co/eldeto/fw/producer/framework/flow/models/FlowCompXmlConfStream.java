/*
 * Reads and writes a flow component model to and from an XmlNode tree. setStream and setOwner
 * supply the node and the model. read fills the model from named child nodes, and
 * getReadChildCount caches the child elements. getChildTreeModel, getReadChildStream and
 * getChildModelStream then build each mapping child and pick its node and stream by index, so the
 * count call must come before those three. write emits the model's values as nodes, and
 * getWriteChildStream adds one node per child mapping.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;

public class FlowCompXmlConfStream extends IModelStream {

	protected XmlNode root;
	/**
	 * Starts empty so that index lookups fail on an empty array rather than on null.
	 */
	protected XmlNode[] children = new XmlNode[0]; 
	protected FlowCompModel model;
	
	/**
	 * Child streams are fields so that a subclass can replace them in its constructor.
	 */
	protected IModelStream flowPageModelStream = new FlowPageMappingXmlConfStream();
	protected IModelStream forwardModelStream = new ForwardMappingXmlConfStream();
	protected IModelStream windowMappingStream = new WindowMappingXmlConfStream();	
	
	/**
	 * 子ノードの数を読み込みます。
	 */
	public int getReadChildCount() {
		children = root.getChildNode();
		
		if (children.length > 0) {
			// Old children are dropped only when the node has children to replace them, so a node
			// without children leaves the model's children untouched.
			model.removeChildren();
		}
		
		return children.length;
	}

	/**
	 * 検証を行います。
	 */
	public boolean validation(Object stream, TreeModel owner) {
		return (owner instanceof FlowCompModel) && (stream instanceof XmlNode);
	}

	/**
	 * ストリームからモデルの設定を読み込みます。
	 */
	public void read() {
		model.setComp(root.getString("flow-component-name",""));
		// The display name falls back to the component name. For example, a node with only
		// "flow-component-name" set to "main" gets the name "main".
		model.setName(root.getString("display-name",model.getComp()));
		model.setFlow(root.getString("flow-model-name",""));
		// The application is read only when a flow name is present, so a component without a flow
		// keeps its previous application value.
		if (model.getFlow().length() > 0 ) {
			model.setApplication(root.getString("flow-model-application",""));
		}
		model.setDescription(root.getString("description",""));
	}

	/**
	 * 子モデルを取得します。
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Elements with any other node name produce null and are not added to the model.
		if (children[index].getNodeName().equals("page-mapping")) {
			result = new FlowPageMappingModel();
		}
		else if (children[index].getNodeName().equals("forward-mapping")) {
			result = new ForwardMappingModel();
		}
		else if (children[index].getNodeName().equals("window-mapping")) {
			result = new WindowMappingModel();
		}
		
		if (result != null) {
			model.addChild(result);
		}
		
		return result;
	}

	/**
	 * ストリームへモデルの設定を書き込みます。
	 */
	public void write() {
        // The parent is cast to TemplateModel, so writing needs the model to sit under a template.
        TemplateModel template = (TemplateModel) model.getParent();
	    String app = template.getApplication();	

		if (model.getName().length() > 0 ) {
			root.addNode("display-name").setValue(model.getName());
		}
		root.addNode("flow-component-name").setValue(model.getComp());
		// The application is written only when it is set and differs from the parent template's
		// application. For example, "app1" inside a template of "app1" is left out, so reading it
		// back gives an empty application.
		if(model.getApplication().length() > 0 && !model.getApplication().equals(app)) {
			root.addNode("flow-model-application").setValue(model.getApplication());
		}	    
		root.addNode("flow-model-name").setValue(model.getFlow());
		if (model.getDescription().length() > 0 ) {
			root.addNode("description").setValue(model.getDescription());
		}	
	}

	/**
	 * 子モデルの読み込みストリームを返します。
	 */
	public IModelStream getChildModelStream(int index,TreeModel child) {
		if (child instanceof FlowPageMappingModel) {
			return flowPageModelStream;
		}
		else if (child instanceof ForwardMappingModel) {
			return forwardModelStream;
		}
		else if (child instanceof WindowMappingModel) {
			return windowMappingStream;
		}

		return null;
	}

	/**
	 * 子モデルの書き込みストリームを返します。
	 */
	public Object getWriteChildStream(int index,TreeModel child) {
		// The new node is named after the child's id, such as "page-mapping", which matches the
		// names that getChildTreeModel recognises when the file is read back.
		if (child instanceof FlowPageMappingModel) {
			return root.addNode(child.getId());
		}
		else if (child instanceof ForwardMappingModel) {
			return root.addNode(child.getId());
		}
		else if (child instanceof WindowMappingModel) {
			return root.addNode(child.getId());
		}
		return null;
	}

	/**
	 * 子モデルの読み込みストリームを返します。
	 */
	public Object getReadChildStream(int index, TreeModel child) {
		// Uses the array cached by getReadChildCount, so the same index maps to the same element
		// that getChildTreeModel used.
		return children[index];
	}

	/**
	 * このストリームの所有者であるモデルを設定します。
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The owner is kept with its concrete type so that read and write can call FlowCompModel
		// accessors without casting each time.
		this.model = (FlowCompModel) model;
	}

	/**
	 * このストリームが読み書きするオブジェクトを設定します。
	 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}

}
