/*
 * Extends the base service-config XML stream with page children and a locale value. It swaps in an
 * XML controller stream, builds a PageModel for each page node it reads, and sends PageModel
 * children to its own page stream. On write it adds a locale node and then calls the base write.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;

public class ServiceConfigXmlStream  extends ServiceConfigXmlConfStream {
	protected IModelStream pageModelStream = new PageXmlStream();

	public ServiceConfigXmlStream() {
		this.controllerModelStream = new ControllerXmlStream();
	}

    public IModelStream getChildModelStream(int index,TreeModel child) {
    	if(child instanceof PageModel) { return this.pageModelStream; }
        return super.getChildModelStream(index, child);
    }

    public TreeModel getChildTreeModel(int index) {
        // Page nodes become a new PageModel appended to the model; every other node name falls
        // back to the base mapping.
        if(children[index].getNodeName().equals(PageModel.ID)) {
			TreeModel result = new PageModel();
			this.model.addChild(result);
        	return result;
        }
        return super.getChildTreeModel(index);
    }

    public Object getWriteChildStream(int index, TreeModel root) {
    	if(root instanceof PageModel) { return this.root.addNode(root.getId()); }
        return super.getWriteChildStream(index,root);
    }

    public void write() {
		// A null locale writes no node, but an empty string still writes an empty locale node.
		String result = this.model.getLocale();
		if(result != null) {
			this.root.addNode("locale").setValue(result);
		}
    	super.write();
    }
}
