/*
 * Leaf XML stream base for EditTableJoinModel. validation accepts only that model paired with an
 * XmlNode, and setOwner and setStream cache typed references. read and write do nothing, leaving
 * the field mapping to EditTableJoinModelXmlStream.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

public class EditTableJoinModelXmlConfStream extends ILeafModelStream {

	protected EditTableJoinModel model;
	protected XmlNode root;

	public boolean validation(Object stream, TreeModel owner) { 
		return (owner instanceof EditTableJoinModel && stream instanceof XmlNode);
	}

	public void read() {
	}

	public void write() {
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		this.model = (EditTableJoinModel) model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		// A stream that is not an XmlNode leaves root unchanged instead of throwing.
		if (object instanceof XmlNode) {
			root = (XmlNode) object;
		}
	}
}
