/*
 * Maps a ViewConverterModel to and from an XML node made of a view-converter-class element and
 * init-param children. Unlike the validator stream, reading visits every child element. The child
 * methods return null for anything that is not a parameter, so subclasses can take over other
 * element names.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ViewConverterXmlConfStream extends IModelStream {
	protected ViewConverterModel model;
	protected XmlNode root;
	protected XmlNode[] children = new XmlNode[0];
	protected IModelStream childModelStream;
	
	public ViewConverterXmlConfStream(){
		childModelStream = new ParameterXmlConfStream();
	}
	
	public int getReadChildCount() {
		// Collects all child elements, including view-converter-class itself, so the count
		// includes nodes that produce no model.
		children = root.getChildNode();
		return children.length;
	}

	/**
	 * Creates a child model for init-param nodes only.
	 */
	public TreeModel getChildTreeModel(int index) {
		String id = children[index].getNodeName();
		TreeModel result = null;
		// Any other element name returns null and adds nothing; for example, the
		// view-converter-class element gives null.
		if(id.equals("init-param")){ //$NON-NLS-1$
			result = new ParameterModel();
			model.addChild(result);
		}		
		return result;
	}

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ViewConverterModel && stream instanceof XmlNode;
	}

	public void read() {
	    model.setViewConverter(root.getString("view-converter-class", "")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void write() {
		root.addNode("view-converter-class").setValue(model.getViewConverter()); //$NON-NLS-1$
	}

	/**
	 * ParameterModel children use childModelStream.
	 */
	public IModelStream getChildModelStream(int index, TreeModel child) {
		// Other child types get null, and subclasses override this to supply streams for their own
		// types.
		if(child instanceof ParameterModel )return childModelStream;
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		// Only parameters get a new node here; other children return null unless a subclass
		// handles them.
		if(child instanceof ParameterModel )return root.addNode(child.getId());
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		// Uses the array filled by getReadChildCount, so the index counts all element children and
		// not only parameters.
		return children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ViewConverterModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}
}
