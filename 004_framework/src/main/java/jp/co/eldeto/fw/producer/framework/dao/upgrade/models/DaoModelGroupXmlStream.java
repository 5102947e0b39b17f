/*
 * Extends the group stream with MappingColumnModel children. Nodes named "model-mapping" become
 * new mapping columns added to the model. Those columns are read and written through one shared
 * MappingColumnXmlStream, and each gets a new node under root on writing. Every other node or
 * child falls through to the base class, which returns null.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnModel;
import jp.co.eldeto.fw.producer.framework.dao.models.MappingColumnXmlStream;

public class DaoModelGroupXmlStream extends DaoModelGroupXmlConfStream {

	/**
	 * Shared by all mapping column children rather than created per child.
	 */
	private IModelStream mappingModelStream = new MappingColumnXmlStream();

	public void read() {
		super.read();
	}

	public void write() {
		super.write();
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof MappingColumnModel) {
			return mappingModelStream;
		}
		return super.getChildModelStream(index, child);
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		String id = children[index].getNodeName();
		if (id.equals("model-mapping")) {
			result = new MappingColumnModel();
		}
		if (result != null) {
			model.addChild(result);
			return result;
		} else {
			// Names other than "model-mapping" defer to the base class, which returns null and
			// adds nothing to the model.
			return super.getChildTreeModel(index);
		}
	}


	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof MappingColumnModel) {
			return root.addNode(child.getId());
		}
		return super.getWriteChildStream(index, child);
	}

}
