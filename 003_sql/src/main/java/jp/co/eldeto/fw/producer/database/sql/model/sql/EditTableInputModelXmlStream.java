/*
 * Reads and writes the child rows of an EditTableInputModel: child nodes named "input-row" become
 * EditTableRowInputModel children. Both reading and writing of those rows go through one shared
 * EditTableRowInputModelXmlStream.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class EditTableInputModelXmlStream extends EditTableInputModelXmlConfStream {
	
	protected IModelStream editTableRowInputModelStream = new EditTableRowInputModelXmlStream();

	public void read() {
		super.read();
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Uses the children array filled by getReadChildCount; any other node name falls back to
		// the parent, which returns null.
		if (children[index].getNodeName().equals("input-row")) {
			result = new EditTableRowInputModel();
		}
		if (result != null) {
			model.addChild(result);
			return result;
		}
		return super.getChildTreeModel(index);
	}

	public void write() {
		super.write();
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof EditTableRowInputModel) {
			return editTableRowInputModelStream;
		}
		return super.getChildModelStream(index, child);
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof EditTableRowInputModel) {
			// Each row is written as a new child node named by the row model's id.
			return root.addNode(child.getId());
		}
		return super.getWriteChildStream(index, child);
	}

}
