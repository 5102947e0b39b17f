/*
 * Converts a Wire model to and from an XmlNode tree. setOwner and setStream bind the model and the
 * root node, and read and write then use both. read copies the anchor's source and target
 * terminals and each bend point's pair of relative dimensions into the model. write appends the
 * same structure under the root. validation accepts the pair only when the owner is a Wire and the
 * stream is an XmlNode.
 */
package jp.co.eldeto.fw.producer.core.shapes.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.models.ILeafModelStream;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * コネクションのXML情報
 */
public class WireXmlStream extends ILeafModelStream {

	protected Wire model;
	protected XmlNode root;

	public boolean validation(Object stream, TreeModel owner) {
		if (owner instanceof Wire && stream instanceof XmlNode)
			return true;
		else
			return false;
	}

	public void read() {

		XmlNode node = null;

		node = root.lookup("anchor");
		if (node != null) {
			// A missing source or target attribute becomes an empty string, and a missing anchor
			// element leaves the model's terminals unchanged.
			model.setSourceTerminal(node.getString("source", ""));
			model.setTargetTerminal(node.getString("target", ""));
		}

		XmlNode[] nodes = root.select("bend-point");
		for (int i = 0 ; i < nodes.length ; i++) {
			XmlNode firstbp = nodes[i].lookup("first-dimension");
			// Missing "with" or "height" attributes default to 0, so a bare first-dimension
			// element yields a 0x0 dimension.
			Dimension d1 = new Dimension(firstbp.getInteger("with", 0), firstbp.getInteger("height",0));

			XmlNode secondbp = nodes[i].lookup("second-dimension");
			Dimension d2 = new Dimension(secondbp.getInteger("with", 0), secondbp.getInteger("height",0));

			WireBendpoint b = new WireBendpoint();
			b.setRelativeDimensions(d1, d2);
			model.addBendpoint(b);
		}
	}

	public void write() {

		XmlNode node = null;

		// Nodes are only appended, never replaced, so each call adds another anchor element to
		// root.
		node = root.addNode("anchor");
		node.addAttr("source", model.getSourceTerminal());
		node.addAttr("target", model.getTargetTerminal());

		Iterator i = model.getBendpoints().iterator();
		while (i.hasNext()) {
			// The cast requires every entry in the model's bendpoint list to be a WireBendpoint,
			// or a ClassCastException ends the write part way through.
			WireBendpoint b = (WireBendpoint) i.next();

			XmlNode bendPoint = root.addNode("bend-point");

			XmlNode firstbp = bendPoint.addNode("first-dimension");
			Dimension d1 = b.getFirstRelativeDimension();
			firstbp.addAttr("with", String.valueOf(d1.width));
			firstbp.addAttr("height", String.valueOf(d1.height));

			XmlNode secondbp = bendPoint.addNode("second-dimension");
			Dimension d2 = b.getSecondRelativeDimension();
			secondbp.addAttr("with", String.valueOf(d2.width));
			secondbp.addAttr("height", String.valueOf(d2.height));
		}
	}

	public void setOwner(TreeModel model) {
		super.setOwner(model);
		// The cast throws ClassCastException for any owner that is not a Wire, which is the same
		// case validation rejects.
		this.model = (Wire) model;
	}

	public void setStream(Object object) {
		super.setStream(object);
		this.root = (XmlNode) object;
	}

}
