// Part of the WTP stand-in: the text edits behind DOM changes (insert, remove, attributes, rename) and tag-name lookups.
package org.eclipse.wst.xml.core.internal.document;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

final class NodeSupport {
	private NodeSupport() {
	}

	/** True when the node is attached to its model's document and has offsets in the text. */
	static boolean inText(Node node) {
		DocumentImpl doc = node instanceof DocumentImpl ? (DocumentImpl) node : (DocumentImpl) node.getOwnerDocument();
		if (doc == null || doc.model == null || doc.model.getDocument() != doc)
			return false;
		Node n = node;
		while (n != null && n != doc)
			n = n.getParentNode();
		return n == doc && (node == doc || ((OffsetNode) node).range()[0] >= 0);
	}

	static NodeList byTagName(Node root, String name) {
		List<Node> found = new ArrayList<>();
		collect(root, name, found);
		return new NodeList() {
			public Node item(int i) {
				return i >= 0 && i < found.size() ? found.get(i) : null;
			}

			public int getLength() {
				return found.size();
			}
		};
	}

	private static void collect(Node n, String name, List<Node> found) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.ELEMENT_NODE) {
				if ("*".equals(name) || c.getNodeName().equalsIgnoreCase(name))
					found.add(c);
				collect(c, name, found);
			}
		}
	}

	static Node insert(Node parent, Node child, Node ref, Runnable domOp) {
		DocumentImpl doc = parent instanceof DocumentImpl ? (DocumentImpl) parent : (DocumentImpl) parent.getOwnerDocument();
		if (!inText(parent) || !(child instanceof OffsetNode || child.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)) {
			building(doc, domOp);
			return child;
		}
		if (child.getParentNode() != null)
			child.getParentNode().removeChild(child);
		StringBuilder text = new StringBuilder();
		serialize(child, text);
		DOMModelImpl model = doc.model;
		if (ref != null && inText(ref)) {
			model.edit(((OffsetNode) ref).range()[0], 0, text.toString(), domOp);
		} else if (parent == doc) {
			model.edit(model.getStructuredDocument().getLength(), 0, text.toString(), domOp);
		} else {
			ElementImpl e = (ElementImpl) parent;
			int[] r = e.range();
			if (r[2] >= 0) {
				model.edit(r[2], 0, text.toString(), domOp);
			} else if (e.emptyTag) {
				// <x/> becomes <x>child</x>
				IStructuredDocumentRegion region = e.getStartStructuredDocumentRegion();
				ITextRegionList list = region.getRegions();
				int from = region.getStart() + list.get(list.size() - 2).getTextEnd();
				model.edit(from, r[1] - from, ">" + text + "</" + e.getNodeName() + ">", domOp);
			} else {
				model.edit(r[3], 0, text.toString(), domOp);
			}
		}
		return child;
	}

	static Node remove(Node parent, Node child, Runnable domOp) {
		DocumentImpl doc = parent instanceof DocumentImpl ? (DocumentImpl) parent : (DocumentImpl) parent.getOwnerDocument();
		if (!inText(child)) {
			building(doc, domOp);
			return child;
		}
		int[] r = ((OffsetNode) child).range();
		doc.model.edit(r[0], r[3] - r[0], "", domOp);
		clear(child);
		return child;
	}

	private static void clear(Node n) {
		if (n instanceof OffsetNode)
			java.util.Arrays.fill(((OffsetNode) n).range(), -1);
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
			clear(c);
	}

	private static void building(DocumentImpl doc, Runnable domOp) {
		boolean was = doc.building;
		doc.building = true;
		try {
			domOp.run();
		} finally {
			doc.building = was;
		}
	}

	/** Writes name=value into the start tag (value null: removes the attribute). */
	static void setAttribute(ElementImpl e, String name, String value, Runnable domOp) {
		IStructuredDocumentRegion region = e.getStartStructuredDocumentRegion();
		ITextRegionList list = region.getRegions();
		int base = region.getStart();
		String text = region.getFullText();
		for (int i = 0; i < list.size(); i++) {
			ITextRegion r = list.get(i);
			if (r instanceof AttributeNameRegion && text.substring(r.getStart(), r.getTextEnd()).equalsIgnoreCase(name)) {
				int last = i;
				if (i + 2 < list.size() && list.get(i + 1).getType() == DOMRegionContext.XML_TAG_ATTRIBUTE_EQUALS
						&& list.get(i + 2).getType() == DOMRegionContext.XML_TAG_ATTRIBUTE_VALUE)
					last = i + 2;
				if (value == null) {
					int from = base + list.get(i - 1).getTextEnd();
					e.ownerDoc().model.edit(from, base + list.get(last).getTextEnd() - from, "", domOp);
				} else {
					int from = base + r.getStart();
					e.ownerDoc().model.edit(from, base + list.get(last).getTextEnd() - from, name + "=" + quote(value), domOp);
				}
				return;
			}
		}
		if (value == null) {
			building(e.ownerDoc(), domOp);
			return;
		}
		// insert after the last name or attribute, before the close
		int at = list.size() - 1;
		ITextRegion close = list.get(at);
		if (close.getType() != DOMRegionContext.XML_TAG_CLOSE && close.getType() != DOMRegionContext.XML_EMPTY_TAG_CLOSE)
			at = list.size();
		int pos = base + list.get(at - 1).getTextEnd();
		e.ownerDoc().model.edit(pos, 0, " " + name + "=" + quote(value), domOp);
	}

	static void rename(ElementImpl e, String newName, Runnable domOp) {
		IStructuredDocumentRegion end = e.getEndStructuredDocumentRegion();
		DOMModelImpl model = e.ownerDoc().model;
		model.begin();
		try {
			if (end != null && end.getRegions().size() > 1) {
				ITextRegion n = end.getRegions().get(1);
				model.edit(end.getStart() + n.getStart(), n.getTextLength(), newName, null);
			}
			IStructuredDocumentRegion start = e.getStartStructuredDocumentRegion();
			ITextRegion n = start.getRegions().get(1);
			model.edit(start.getStart() + n.getStart(), n.getTextLength(), newName, domOp);
		} finally {
			model.end();
		}
	}

	/** True for a value that already stands in double quotes ("abc"), which setAttribute takes as the attribute's source text. */
	static boolean inQuotes(String value) {
		return value != null && value.length() > 1 && value.charAt(0) == '"' && value.indexOf('"', 1) == value.length() - 1;
	}

	static String quote(String value) {
		return value.indexOf('"') >= 0 && value.indexOf('\'') < 0 ? "'" + value + "'" : "\"" + value.replace("\"", "&quot;") + "\"";
	}

	private static boolean isVoid(String name) {
		return DOMBuilder.VOID.contains(name.toLowerCase());
	}

	static void serialize(Node n, StringBuilder sb) {
		switch (n.getNodeType()) {
		case Node.ELEMENT_NODE:
			sb.append('<').append(n.getNodeName());
			NamedNodeMap attrs = n.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr a = (Attr) attrs.item(i);
				sb.append(' ').append(a.getName()).append('=').append(quote(a.getValue()));
			}
			sb.append('>');
			if (n.hasChildNodes() || !isVoid(n.getNodeName())) {
				for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
					serialize(c, sb);
				sb.append("</").append(n.getNodeName()).append('>');
			}
			break;
		case Node.COMMENT_NODE:
			sb.append("<!--").append(((Comment) n).getData()).append("-->");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			sb.append("<?").append(((ProcessingInstruction) n).getTarget()).append(' ').append(((ProcessingInstruction) n).getData()).append("?>");
			break;
		case Node.DOCUMENT_FRAGMENT_NODE:
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
				serialize(c, sb);
			break;
		default:
			String v = n.getNodeValue();
			if (v != null)
				sb.append(v);
		}
	}
}
