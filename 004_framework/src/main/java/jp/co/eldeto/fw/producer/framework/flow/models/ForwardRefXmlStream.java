/*
 * Extends the forward-ref XML mapping with wire layout and view-error wires. read and write add an
 * "anchor" element whose "source" and "target" attributes hold the terminal names, plus one
 * "bend-point" element per bendpoint with two relative dimensions. "view-error-wire" child
 * elements become ViewErrorWire children of the model, which ForwardRefModel.createConnection
 * later attaches and removes. Any Wire child is streamed by a shared WireXmlStream, and a child
 * element is named after the child's id.
 */
package jp.co.eldeto.fw.producer.framework.flow.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.IModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.shapes.models.WireBendpoint;
import jp.co.eldeto.fw.producer.core.shapes.models.WireXmlStream;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.eclipse.draw2d.geometry.Dimension;

public class ForwardRefXmlStream extends ForwardRefXmlConfStream {

	protected IModelStream wireModelStream = new WireXmlStream();
	public ForwardRefXmlStream() {
		super();
	}
	public void read(){
		super.read();
		XmlNode node = root.lookup("anchor");
		// Without an anchor element the terminals are left as they were.
		if(node != null){
			model.setSourceTerminal(node.getString("source", ""));
			model.setTargetTerminal(node.getString("target", ""));
		}
		XmlNode[] nodes = root.select("bend-point");
		// Each bend-point is rebuilt from its "first-dimension" and "second-dimension" elements,
		// using their "with" and "height" attributes with 0 as the default, and appended in
		// document order, so the order of the bendpoints is kept.
		for(int i = 0; i < nodes.length; i++){
			XmlNode depth = nodes[i].lookup("first-dimension");
			Dimension rdim1 = new Dimension(depth.getInteger("with", 0)
					, depth.getInteger("height", 0));
			depth = nodes[i].lookup("second-dimension");
			Dimension rdim2 = new Dimension(depth.getInteger("with", 0)
					, depth.getInteger("height", 0));
			WireBendpoint b = new WireBendpoint();
			b.setRelativeDimensions(rdim1, rdim2);
			model.addBendpoint(b);
		}
	}
	public void write(){
		super.write();
		// The anchor is always written, even with empty terminal names.
		XmlNode node = root.addNode("anchor");
		node.addAttr("source", model.getSourceTerminal());
		node.addAttr("target", model.getTargetTerminal());
		Iterator i = model.getBendpoints().iterator();
		while(i.hasNext()){
			WireBendpoint b = (WireBendpoint)i.next();
			XmlNode bendPoint = root.addNode("bend-point");
			XmlNode depth = bendPoint.addNode("first-dimension");
			Dimension rdim1 = b.getFirstRelativeDimension();
			// The attribute is written as "with", matching what read looks up, so both must change
			// together.
			depth.addAttr("with", String.valueOf(rdim1.width));
			depth.addAttr("height", String.valueOf(rdim1.height));
			depth = bendPoint.addNode("second-dimension");
			Dimension rdim2 = b.getSecondRelativeDimension();
			depth.addAttr("with", String.valueOf(rdim2.width));
			depth.addAttr("height", String.valueOf(rdim2.height));
		}
	}
	public IModelStream getChildModelStream(int index, TreeModel child) {
		IModelStream stream = super.getChildModelStream(index, child);
		// The parent returns null for every child, so each Wire child gets wireModelStream.
		if(stream == null && child instanceof Wire) stream = wireModelStream;
		return stream;
	}
	public TreeModel getChildTreeModel(int index) {
		TreeModel model = super.getChildTreeModel(index);
		if(model == null){
			// Only "view-error-wire" yields a model; any other child element gives null here.
			if(children[index].getNodeName().equals("view-error-wire"))
				model = new ViewErrorWire();
			// The new wire is added as a tree child, not connected, until createConnection links
			// it.
			if(model != null)
				this.model.addChild(model);
		}
		return model;
	}
	public Object getWriteChildStream(int index, TreeModel child) {
		Object obj = super.getWriteChildStream(index, child);
		if(obj == null)
			obj = root.addNode(child.getId());
		return obj;
	}
}
