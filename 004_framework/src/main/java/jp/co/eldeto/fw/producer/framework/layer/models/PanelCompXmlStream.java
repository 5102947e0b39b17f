/*
 * Extends the conf stream so that a panel component also carries its view tree: read adds a
 * ViewTreeModel child from a view-tree-model element, and write emits that element from the
 * existing view tree.
 */
package jp.co.eldeto.fw.producer.framework.layer.models;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewTreeXmlStream;

public class PanelCompXmlStream extends PanelCompXmlConfStream {
	
	public PanelCompXmlStream() {
		super();
		return;
	}
	
	public void read() {
		super.read();
		
		XmlNode view_trees = this.root.lookup("view-tree-model");
		if(view_trees != null){
			ViewTreeModel viewTreeModel = new ViewTreeModel();
			// The child is attached before it is read, so it already has its parent while
			// ViewTreeXmlStream fills it.
			this.model.addChild(viewTreeModel);
			viewTreeModel.read(view_trees, new ViewTreeXmlStream());
		}
		
		return;
	}
	
	public void write() {	
		super.write();
		
		ViewTreeModel treeModel = model.getViewTreeModel();
		if(treeModel != null){
			XmlNode node = root.addNode("view-tree-model");
			treeModel.write(node, new ViewTreeXmlStream());
		}			
		
		return;
	}

}
