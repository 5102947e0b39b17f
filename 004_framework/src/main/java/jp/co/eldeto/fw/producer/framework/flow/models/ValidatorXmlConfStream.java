/*
 * Maps a ValidatorModel to and from an XML node that holds a validator-class element and
 * init-param children. The caller sets the owner and the node through setOwner and setStream.
 * After that, read or write handles the class name, and the child methods pass each parameter to
 * one shared ParameterXmlConfStream.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class ValidatorXmlConfStream extends IModelStream {
	protected ValidatorModel model;
	protected XmlNode root;
	protected XmlNode[] children = new XmlNode[0];
	protected IModelStream childModelStream = new ParameterXmlConfStream();

	public ValidatorXmlConfStream(){
	}

	/**
	 * Must run before getReadChildStream, which indexes the array filled here; only init-param
	 * nodes are counted.
	 */
	public int getReadChildCount() {
		children = root.select("init-param"); //$NON-NLS-1$
		return children.length;
	}

	/**
	 * The index is ignored: each child that is read becomes a new ParameterModel appended to the
	 * owner.
	 */
	public TreeModel getChildTreeModel(int index) {
		TreeModel result = new ParameterModel();
		model.addChild(result);
		return result;
	}

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ValidatorModel && stream instanceof XmlNode;
	}

	/**
	 * A missing validator-class element gives an empty class name.
	 */
	public void read() {
	    model.setValidator(root.getString("validator-class", "")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void write() {
		root.addNode("validator-class").setValue(model.getValidator()); //$NON-NLS-1$
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		// The same stream instance is returned for every parameter child.
		return childModelStream;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		// Each written child gets a new node named by its id.
		return root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}

	/*
	 * 
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setOwner(jp.co.eldeto.fw.producer.core.models.TreeModel)
	 */
	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ValidatorModel)model;
	}

	/*
	 * 
	 * @see jp.co.eldeto.fw.producer.core.models.IModelStream#setStream(java.lang.Object)
	 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode)object;
	}

}
