/*
 * Maps one handler to an XML element: handler-class holds the class name, and each init-param
 * child becomes a parameter found or created by its param-name. read() first resets the children
 * to those of the matching handler description. The init-param reads then fill values into those
 * children by key.
 */
package jp.co.eldeto.fw.producer.framework.props.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class HandlerXmlConfStream extends IModelStream {
	protected HandlerModel model;
	protected XmlNode root;
	
	/**
	 * Refilled by getReadChildCount and empty until then.
	 */
	protected XmlNode[] children = new XmlNode[0];
	
	protected IModelStream childModelStream = new ParameterXmlConfStream();
	
	@Override
	public int getReadChildCount() {
		children = root.select("init-param");
		return children.length;
	}

	@Override
	public TreeModel getChildTreeModel(int index) {
		// An init-param without param-name falls back to the key "key".
		return model.getParameter(children[index].getString("param-name", "key"));
	}

	@Override
	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof HandlerModel && stream instanceof XmlNode;
	}

	@Override
	public void read() {
		HandlerModel new_handler = null;
		// Clears the existing children; if this ran after the parameters were read, it would
		// discard them.
		model.removeChildren();
		model.setHandler(root.getString("handler-class", ""));
		new_handler = HandlerDescriptionModel.findHandlerDescription( model.getHandler() );
		if( new_handler == null ){
			//情報が存在しない場合
			new_handler = new HandlerModel();
		}
		// Unknown or empty class names get the children of a bare HandlerModel.
		model.setChildren( new_handler.getChildren() );
	}

	@Override
	public void write() {
		root.addNode("handler-class").setValue(model.getHandler());
	}

	@Override
	public IModelStream getChildModelStream(int index, TreeModel child) {
		return childModelStream;
	}

	@Override
	public Object getWriteChildStream(int index, TreeModel child) {
		// Parameters are written under elements named by each child's id.
		return root.addNode(child.getId());
	}

	@Override
	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
	
	@Override
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (HandlerModel)model;
	}

	@Override
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}
}
