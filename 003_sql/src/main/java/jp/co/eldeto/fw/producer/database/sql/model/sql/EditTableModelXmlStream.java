/*
 * Maps an EditTableModel to XML. read takes the query type, primary table, edit state and stored
 * SQL from child nodes, plus a DOM element found under gef-diagram, and write emits the same
 * nodes. Child nodes named "edit-row" become EditTableRowModel children, which are read and
 * written through one shared EditTableRowModelXmlStream.
 */
package jp.co.eldeto.fw.producer.database.sql.model.sql;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EditTableModelXmlStream extends EditTableModelXmlConfStream {

	protected IModelStream editTableRowModelStream = new EditTableRowModelXmlStream();

	public void read() {
		super.read();
		model.setQueryType(new Integer(root.getInteger("query-type", 0)));
		model.setPrimaryTable(root.getString("primary-table", ""));
		model.setSQLEditState(root.getString("edit-state", ""));
		model.setAllSQLforEditState(root.getString("edit-stated-get-sql-string",""));
		// When a gef-diagram node exists, gefNode starts as that node itself and is then replaced
		// by its first element child, skipping text children. For example, whitespace followed by
		// a diagram element yields that element. A gef-diagram with no element child stays as
		// gefNode. With no gef-diagram node at all, the model gets null.
		XmlNode[] nodes = root.select("gef-diagram");
		Element gefNode = null;
		if(nodes.length>0){
			gefNode = (Element) ((nodes[0]).getNode());
			Node n = nodes[0].getNode();
			NodeList l= n.getChildNodes();
			// the first element child holds the diagram
			for(int i=0; i<l.getLength();i++){
				if(l.item(i) instanceof Element){
					gefNode = (Element)l.item(i);
					break;
				}
			}
		}
		model.setGefDiagram(gefNode);
	}

	public TreeModel getChildTreeModel(int index) {
		TreeModel result = null;
		// Relies on the children array filled by getReadChildCount; other node names go to the
		// parent and yield null.
		if (children[index].getNodeName().equals("edit-row")) {
			result = new EditTableRowModel();
		}
		if (result != null) {
			model.addChild(result);
			return result;
		}
		return super.getChildTreeModel(index);
	}

	public void write() {
		super.write();
		// importNode makes a deep copy owned by the target document, because DOM nodes cannot be
		// appended across documents. A null diagram writes no gef-diagram node.
		if (model.getGefDiagram() != null) {
		Node node = root.getNode().getOwnerDocument().importNode(model.getGefDiagram(), true);
		Element diagramNode = root.getNode().getOwnerDocument().createElement("gef-diagram");
		diagramNode.appendChild(node);
		root.getNode().appendChild(diagramNode);
		}
		
		root.addNode("query-type").setValue(String.valueOf(model.getQueryType()));
		root.addNode("primary-table").setValue(model.getPrimaryTable());
		root.addNode("edit-state").setValue(model.getSQLEditState());
		root.addNode("edit-stated-get-sql-string").setValue(model.getAllSQLforEditState());
	}

	public IModelStream getChildModelStream(int index, TreeModel child) {
		if (child instanceof EditTableRowModel) {
			return editTableRowModelStream;
		}
		return super.getChildModelStream(index, child);
	}

	public Object getWriteChildStream(int index, TreeModel child) {
		if (child instanceof EditTableRowModel) {
			// Each row becomes a new child node named by the row model's id.
			return root.addNode(child.getId());
		}
		return super.getWriteChildStream(index, child);
	}

}
