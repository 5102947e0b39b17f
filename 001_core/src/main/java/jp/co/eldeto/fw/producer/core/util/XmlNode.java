/*
 * Wraps a DOM node with helpers for building and reading model XML. addNode, addAttr and setValue
 * write; getString, getInteger, lookup and select read. Every returned XmlNode is a new wrapper
 * around an existing DOM node, and text is gathered only from direct text and CDATA children.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM 要素のラッパー。モデルの XML ストリームが読み書きに使います。
 */
public class XmlNode {

	private Node node;

	public XmlNode(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	public String getNodeName() {
		return node.getNodeName();
	}

	/** 子要素を追加して返します。 */
	public XmlNode addNode(String name) {
		// The element is created through the node's owner document, which a Document node itself
		// does not have.
		Element child = node.getOwnerDocument().createElement(name);
		node.appendChild(child);
		return new XmlNode(child);
	}

	/** 属性を設定します。null は空文字として書きます。 */
	public void addAttr(String name, String value) {
		((Element) node).setAttribute(name, value == null ? "" : value);
	}

	/** 要素のテキストを置き換えます。 */
	public void setValue(String value) {
		// setTextContent removes all existing children, child elements included, before setting
		// the text.
		node.setTextContent(value == null ? "" : value);
	}

	/** 要素のテキスト。テキストがなければ null。 */
	public String getValue() {
		StringBuilder buf = null;
		// Only direct children count, so text inside nested elements is ignored: <a>x<b>y</b>z</a>
		// gives "xz".
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				if (buf == null) {
					buf = new StringBuilder();
				}
				buf.append(n.getNodeValue());
			}
		}
		// null means there is no text child at all, which lets getValue(def) tell that case apart
		// from empty text.
		return buf == null ? null : buf.toString();
	}

	public String getValue(String def) {
		String value = getValue();
		return value == null ? def : value;
	}

	/** 属性 name、なければ子要素 name のテキスト、なければ def。 */
	public String getString(String name, String def) {
		// An attribute wins over a child element of the same name; a child without text gives ""
		// rather than def.
		if (node instanceof Element && ((Element) node).hasAttribute(name)) {
			return ((Element) node).getAttribute(name);
		}
		XmlNode child = lookup(name);
		if (child != null) {
			return child.getValue("");
		}
		return def;
	}

	public String getString(String name) {
		return getString(name, null);
	}

	public int getInteger(String name, int def) {
		String value = getString(name, null);
		try {
			// Missing or non-numeric values give def, and surrounding spaces are trimmed, so " 7 "
			// reads as 7.
			return value == null ? def : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int getInteger(String name) {
		return getInteger(name, 0);
	}

	/** 最初の子要素 name。なければ null。 */
	public XmlNode lookup(String name) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
				return new XmlNode(n);
			}
		}
		return null;
	}

	/** "/" 区切りのタグパスに合う子孫要素。なければ空配列。 */
	public XmlNode[] select(String path) {
		List<Node> current = new ArrayList<Node>();
		current.add(node);
		// Empty segments from leading, trailing or doubled slashes are skipped, so "/a//b/"
		// matches the same nodes as "a/b".
		String[] names = path.split("/");
		for (int i = 0; i < names.length; i++) {
			if (names[i].length() == 0) {
				continue;
			}
			List<Node> next = new ArrayList<Node>();
			for (Node parent : current) {
				for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(names[i])) {
						next.add(n);
					}
				}
			}
			current = next;
		}
		// A path with no names leaves only this node, which is reported as no match rather than as
		// the node itself.
		if (current.size() == 1 && current.get(0) == node) {
			return new XmlNode[0];
		}
		return wrap(current);
	}

	/** 子要素すべて（文書順） */
	public XmlNode[] getChildNode() {
		List<Node> list = new ArrayList<Node>();
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				list.add(n);
			}
		}
		return wrap(list);
	}

	public XmlNode[] getNodeList() {
		return getChildNode();
	}

	/** このノードを親から削除します。 */
	public void delNode() {
		if (node.getParentNode() != null) {
			node.getParentNode().removeChild(node);
		}
	}

	public void delNode(XmlNode child) {
		// Only a direct child of this node is removed; any other node is ignored.
		if (child != null && child.getNode().getParentNode() == node) {
			node.removeChild(child.getNode());
		}
	}

	private static XmlNode[] wrap(List<Node> nodes) {
		XmlNode[] result = new XmlNode[nodes.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XmlNode(nodes.get(i));
		}
		return result;
	}
}
