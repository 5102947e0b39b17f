/*
 * Moves a ValidatorModel to and from an XmlNode through IModelStream callbacks; setOwner and
 * setStream must run first to set model and root. read takes the validator-class text. Children
 * come from the "init-param" elements, each handled through a ParameterXmlConfStream. Writing adds
 * a validator-class node and one child node per child model, named by that child's id.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.ParameterModel;
import jp.co.eldeto.fw.producer.core.models.ParameterXmlConfStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

/**
 * TreeModel(ValidatorModel)とXML(XmlNode)とのIOを行うクラス。
 *
 */
public class ValidatorXmlConfStream extends IModelStream {

	protected ValidatorModel model;
	protected XmlNode root;
	protected XmlNode[] children = new XmlNode[0];
	/**
	 * One stream is shared by all children; the subclass replaces it.
	 */
	protected IModelStream childModelStream = new ParameterXmlConfStream();

	public int getReadChildCount() {
		// Must run before getReadChildStream, which indexes this cached array; until then the
		// array is empty.
		this.children = root.select("init-param"); //$NON-NLS-1$
		return this.children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = new ParameterModel();
		// Ignores the index and appends a new ParameterModel on each call, so the order of the
		// children follows the order of the calls.
		model.addChild(result);
		return result;
	}

	public boolean validation(Object stream, TreeModel owner) {
		return owner instanceof ValidatorModel && stream instanceof XmlNode;
	}

	public void read() {
		// When the element is missing, the validator class becomes an empty string.
		model.setValidator(root.getString("validator-class", "")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void write() {

		XmlNode node = null;

		node = root.addNode("validator-class"); //$NON-NLS-1$
		node.setValue(model.getValidator());
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		return this.childModelStream;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		return this.root.addNode(child.getId());
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return this.children[index];
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (ValidatorModel)model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode)object;
	}

}
