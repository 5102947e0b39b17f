/*
 * Base XML stream for EditTableInputModel. validation accepts only that model paired with an
 * XmlNode, and setOwner and setStream cache typed references. getReadChildCount loads the node's
 * children, which getReadChildStream later indexes. read, write and the child factory methods do
 * nothing here and are overridden by EditTableInputModelXmlStream.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class EditTableInputModelXmlConfStream extends IModelStream {

	protected XmlNode root;
	protected EditTableInputModel model;
	protected XmlNode[] children = new XmlNode[0];

	public boolean validation(Object stream, TreeModel owner) {
		return (owner instanceof EditTableInputModel && stream instanceof XmlNode);
	}

	public void read() {
	}

	public int getReadChildCount() {
		// Must run before getReadChildStream; until then children is the empty array and any index
		// throws.
		children = root.getChildNode();
		return children.length;
	}

	public TreeModel getChildTreeModel(int index) {
		return null;
	}

	public void write() {
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (EditTableInputModel) model;
	}

	/**
	 * The cast is unchecked, so a stream that is not an XmlNode throws ClassCastException here;
	 * validation is where callers can rule that out.
	 */
	public void setStream(Object object) {
		super.setStream(object);
		root = (XmlNode) object;
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		return null;
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		return null;
	}

	public Object getReadChildStream(int index, TreeModel child) {
		return children[index];
	}
}
