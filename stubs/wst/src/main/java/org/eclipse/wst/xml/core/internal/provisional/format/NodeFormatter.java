// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter: lays out the white space of one node of a
// structured model by the format preferences (line breaks and indentation of nested elements, split attributes, blank lines).
package org.eclipse.wst.xml.core.internal.provisional.format;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.text.edits.MultiTextEdit;
import org.eclipse.text.edits.ReplaceEdit;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatter;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.w3c.dom.Node;

public class NodeFormatter implements IStructuredFormatter {
	/** Elements that stay in the flow of the text around them (custom and JSP tags too, unless they hold other elements). */
	private static final Set<String> INLINE = new HashSet<>(Arrays.asList("a", "abbr", "acronym", "b", "bdo", "big", "br", "button",
			"cite", "code", "dfn", "em", "font", "i", "img", "input", "kbd", "label", "q", "s", "samp", "select", "small", "span", "strike",
			"strong", "sub", "sup", "textarea", "tt", "u", "var"));
	private static final Set<String> AS_WRITTEN = new HashSet<>(Arrays.asList("pre", "textarea"));

	protected IStructuredFormatPreferences fFormatPreferences;
	private MultiTextEdit fEdit;

	/** Adds this node's changes to the edit of a formatting run, which the format processor applies once at its end. */
	public void format(Node node, MultiTextEdit edit) {
		fEdit = edit;
		format(node);
	}

	public void format(Node node) {
		if (fEdit == null || !(node instanceof IDOMNode) || ((IDOMNode) node).getStartOffset() < 0)
			return;
		IDOMNode n = (IDOMNode) node;
		Node parent = node.getParentNode();
		if (node.getNodeType() == Node.TEXT_NODE) {
			String text = node.getNodeValue();
			if (!blank(node) && getFormatPreferences().getClearAllBlankLines() && !asWritten(node))
				replace(n, n.getStartOffset(), n.getEndOffset(), text.replaceAll("(\r\n|\r|\n)([ \t]*(\r\n|\r|\n))+", "$1"));
			return;
		}
		if (parent == null)
			return;
		// the line break before the node, in place of the white space before it; white space that ends an element this node closes
		// (a p before a table) is that element's text, and a line break there stays as it is
		Node ws = node.getPreviousSibling();
		if (laidOut(parent) && breaksBefore(parent, node)
				&& (ws == null || blank(ws) || !text(n, ((IDOMNode) ws).getStartOffset(), n.getStartOffset()).matches("(?s).*[\r\n][ \t]*"))) {
			int from = blank(ws) ? ((IDOMNode) ws).getStartOffset() : n.getStartOffset();
			replace(n, from, n.getStartOffset(), breaks(n, from, n.getStartOffset()) + childIndent(parent));
		}
		// after the last child, the parent's end tag on a line of its own, in place of the white space after it (an end tag with
		// no start tag before that white space, as the p's after the table that closed it, stays)
		Node next = node.getNextSibling();
		if (parent instanceof IDOMElement && ((IDOMElement) parent).hasEndTag() && laidOut(parent)
				&& (next == null || blank(next) && next.getNextSibling() == null)) {
			int end = ((IDOMElement) parent).getEndStartOffset();
			int from = next == null ? n.getEndOffset() : ((IDOMNode) next).getStartOffset();
			replace(n, from, end, breaks(n, from, end) + indent((IDOMNode) parent));
		}
		if (!(node instanceof IDOMElement))
			return;
		IDOMElement e = (IDOMElement) node;
		// attributes after the first on lines of their own: split by the preference, or when the tag is wider than the line
		IStructuredDocumentRegion tag = e.getStartStructuredDocumentRegion();
		ITextRegionList regions = tag == null ? null : tag.getRegions();
		if (regions != null && DOMRegionContext.XML_TAG_NAME.equals(tag.getType()) && e.getAttributes().getLength() > 1) {
			boolean split = getFormatPreferences() instanceof StructuredFormatPreferencesXML
					&& ((StructuredFormatPreferencesXML) getFormatPreferences()).getSplitMultiAttrs();
			if (split || indent(e).length() + tag.getTextLength() > getFormatPreferences().getLineWidth()) {
				String attrIndent = indent(e) + unit();
				boolean first = true;
				for (int i = 1; i < regions.size(); i++) {
					if (regions.get(i) instanceof AttributeNameRegion) {
						if (!first)
							replace(n, tag.getStart() + regions.get(i - 1).getTextEnd(), tag.getStart() + regions.get(i).getStart(),
									delimiter(n) + attrIndent);
						first = false;
					}
				}
			}
		}
	}

	/** Element-only content (white space aside) that holds an element or comment out of the text flow; not inside pre or textarea. */
	private static boolean laidOut(Node parent) {
		boolean block = parent.getNodeType() == Node.DOCUMENT_NODE;
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE && !blank(c))
				return false;
			if (c.getNodeType() != Node.TEXT_NODE && !inline(c))
				block = true;
		}
		return block && !asWritten(parent);
	}

	/** A break goes before the child unless it and the node before it are both inline; at the top, not before the first node. */
	private static boolean breaksBefore(Node parent, Node child) {
		Node prev = child.getPreviousSibling();
		while (blank(prev))
			prev = prev.getPreviousSibling();
		if (parent.getNodeType() == Node.DOCUMENT_NODE)
			return prev != null;
		return prev == null || !inline(child) || !inline(prev);
	}

	private static boolean inline(Node node) {
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return false;
		String name = node.getNodeName().toLowerCase();
		if (name.indexOf(':') < 0)
			return INLINE.contains(name);
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeType() == Node.ELEMENT_NODE && !inline(c))
				return false;
		return true;
	}

	private static boolean blank(Node node) {
		return node != null && node.getNodeType() == Node.TEXT_NODE && node.getNodeValue().trim().isEmpty();
	}

	private static boolean asWritten(Node node) {
		for (Node n = node; n != null; n = n.getParentNode())
			if (n.getNodeType() == Node.ELEMENT_NODE && AS_WRITTEN.contains(n.getNodeName().toLowerCase()))
				return true;
		return false;
	}

	/** One line break, or two where the white space held a blank line that the preferences keep. */
	private String breaks(IDOMNode n, int from, int to) {
		String old = text(n, from, to);
		boolean blankLine = old.split("\r\n|\r|\n", -1).length > 2;
		return blankLine && !getFormatPreferences().getClearAllBlankLines() ? delimiter(n) + delimiter(n) : delimiter(n);
	}

	private String childIndent(Node parent) {
		return parent.getNodeType() == Node.DOCUMENT_NODE ? "" : indent((IDOMNode) parent) + unit();
	}

	/** The indentation of the line the node starts, as this run leaves it. */
	private String indent(IDOMNode node) {
		IDocument document = node.getStructuredDocument();
		int start = node.getStartOffset();
		try {
			int lineStart = document.getLineOffset(document.getLineOfOffset(start));
			String line = document.get(lineStart, start - lineStart);
			for (TextEdit edit : fEdit.getChildren()) {
				String t = ((ReplaceEdit) edit).getText();
				int b = Math.max(t.lastIndexOf('\n'), t.lastIndexOf('\r'));
				if (edit.getExclusiveEnd() >= lineStart && edit.getExclusiveEnd() <= start && b >= 0)
					line = t.substring(b + 1) + document.get(edit.getExclusiveEnd(), start - edit.getExclusiveEnd());
			}
			int k = 0;
			while (k < line.length() && (line.charAt(k) == ' ' || line.charAt(k) == '\t'))
				k++;
			return line.substring(0, k);
		} catch (BadLocationException e) {
			return "";
		}
	}

	private String unit() {
		return getFormatPreferences().getIndent();
	}

	private static String delimiter(IDOMNode n) {
		return TextUtilities.getDefaultLineDelimiter(n.getStructuredDocument());
	}

	private static String text(IDOMNode n, int from, int to) {
		try {
			return n.getStructuredDocument().get(from, to - from);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void replace(IDOMNode n, int from, int to, String text) {
		if (!text.equals(text(n, from, to)))
			fEdit.addChild(new ReplaceEdit(from, to - from, text));
	}

	public IStructuredFormatPreferences getFormatPreferences() {
		if (fFormatPreferences == null)
			fFormatPreferences = new StructuredFormatPreferencesXML();
		return fFormatPreferences;
	}

	public void setFormatPreferences(IStructuredFormatPreferences formatPreferences) {
		fFormatPreferences = formatPreferences;
	}
}
