package jp.co.eldeto.fw.producer.visualwebeditor.format;

import org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter;
import org.w3c.dom.Node;

/**
 * Leaves the node as written (JSP blocks, script and other nodes).
 */
class IMartFormatter extends NodeFormatter {

	public void format(Node node) {
	}
}
