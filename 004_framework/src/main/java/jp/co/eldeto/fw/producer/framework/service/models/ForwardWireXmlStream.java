/*
 * Full XML form of a forward wire. On top of the simplified fields it stores the page name, the
 * source and target terminals in an "anchor" node, and one "bend-point" node per bendpoint holding
 * two relative dimensions. Unlike the parent's read, it creates no PageModel and takes every value
 * from the node. write calls the parent first, so the key, path and description nodes come before
 * the nodes added here.
 */
package jp.co.eldeto.fw.producer.framework.service.models;

import java.util.Iterator;

import jp.co.eldeto.fw.producer.core.shapes.models.WireBendpoint;
import jp.co.eldeto.fw.producer.core.util.XmlNode;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * 画面遷移WireのXMLファイル保存クラス.
 *
 *
 * @see ILeafModelStream
 */
public class ForwardWireXmlStream extends ForwardWireXmlConfStream {

	/**
     * ファイルから読み込む.
     */
	public void read() {
		model.setPageKey(root.getString(ForwardWire.P_ID_KEY, ""));
		model.setPagePath(root.getString(ForwardWire.P_ID_PATH, ""));
		model.setDescription(root.getString(ForwardWire.P_ID_DESC, ""));
		// The stored name is only visible while the target is not a PageModel.
		model.setPageName(root.getString(ForwardWire.P_ID_PAGE_NAME, ""));

		// Anchor情報
		XmlNode anchor = root.lookup("anchor");
		// Without an anchor node the terminals keep their current values.
		if(anchor != null) {
			model.setSourceTerminal(anchor.getString("source", ""));
			model.setTargetTerminal(anchor.getString("target", ""));
		}

		// BendPoint情報
		XmlNode[] bendpoints = root.select("bend-point");
		for(int i=0; i<bendpoints.length; i++) {
			// Each bend-point must contain both dimension nodes, otherwise getInteger is called on
			// null. The width attribute is named "with" in both read and write, so the two must
			// change together. Missing attributes default to 0.
			XmlNode first = bendpoints[i].lookup("first-dimension");
			Dimension d1 = new Dimension(
					first.getInteger("with", 0),
					first.getInteger("height", 0));

			XmlNode second = bendpoints[i].lookup("second-dimension");
			Dimension d2 = new Dimension(
					second.getInteger("with", 0),
					second.getInteger("height", 0));

			WireBendpoint b = new WireBendpoint();
			b.setRelativeDimensions(d1, d2);
			// Bendpoints are appended in document order, which is the order write takes them from
			// getBendpoints.
			model.addBendpoint(b);
		}
	}

	/**
	 * ストリームへ書き込む.
	 */
	public void write() {
		super.write();

		// An empty page name is omitted. The anchor node below is always written.
		if(model.getPageName().length()>0)
			root.addNode(ForwardWire.P_ID_PAGE_NAME).setValue(model.getPageName());

		// Anchor情報
		XmlNode anchor = root.addNode("anchor");
		anchor.addAttr("source", model.getSourceTerminal());
		anchor.addAttr("target", model.getTargetTerminal());

		// BendPoint情報
		Iterator i = model.getBendpoints().iterator();
		while(i.hasNext()) {
			WireBendpoint b = (WireBendpoint)i.next();

			XmlNode bendpoint = root.addNode("bend-point");

			XmlNode first = bendpoint.addNode("first-dimension");
			Dimension d1 = b.getFirstRelativeDimension();
			first.addAttr("with", String.valueOf(d1.width));
			first.addAttr("height", String.valueOf(d1.height));

			XmlNode second = bendpoint.addNode("second-dimension");
			Dimension d2 = b.getSecondRelativeDimension();
			second.addAttr("with", String.valueOf(d2.width));
			second.addAttr("height", String.valueOf(d2.height));
		}
	}
}
