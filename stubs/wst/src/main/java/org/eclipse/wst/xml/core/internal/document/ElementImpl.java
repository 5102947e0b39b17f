// Stand-in for WTP's org.eclipse.wst.xml.core.internal.document.ElementImpl: an element that knows its tags' offsets and writes changes to the text.
package org.eclipse.wst.xml.core.internal.document;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementImpl extends org.apache.xerces.dom.ElementImpl implements IDOMElement, OffsetNode {
	final int[] range = { -1, -1, -1, -1 };
	boolean emptyTag;

	public ElementImpl(DocumentImpl owner, String name) {
		super(owner, name);
	}

	public int[] range() {
		return range;
	}

	public DocumentImpl ownerDoc() {
		return (DocumentImpl) getOwnerDocument();
	}

	public int getStartEndOffset() {
		return range[1];
	}

	public int getEndStartOffset() {
		return range[2] >= 0 ? range[2] : range[3];
	}

	public boolean hasEndTag() {
		return range[2] >= 0;
	}

	public boolean isEmptyTag() {
		return emptyTag;
	}

	public Document getContainerDocument() {
		return getOwnerDocument();
	}

	/** As in WTP: null, not "", when the attribute is absent. */
	public String getAttribute(String name) {
		return hasAttribute(name) ? super.getAttribute(name) : null;
	}

	/** A value in double quotes ("abc") is the attribute's source text, quoted once: the value is abc. */
	public void setAttribute(String name, String value) {
		String v = !ownerDoc().building && NodeSupport.inQuotes(value) ? value.substring(1, value.length() - 1) : value;
		if (ownerDoc().building || !NodeSupport.inText(this))
			super.setAttribute(name, v);
		else
			NodeSupport.setAttribute(this, name, v, () -> super.setAttribute(name, v));
	}

	public void removeAttribute(String name) {
		if (ownerDoc().building || !NodeSupport.inText(this) || !hasAttribute(name))
			super.removeAttribute(name);
		else
			NodeSupport.setAttribute(this, name, null, () -> super.removeAttribute(name));
	}

	/**
	 * Only the name and value are copied, through setAttribute and its quote rule, so the given
	 * Attr is not attached, whereas WTP adds that node itself to the element's attributes.
	 */
	public void appendAttributeNode(Attr attr) {
		setAttribute(attr.getName(), attr.getValue());
	}

	/** Renames the element (and its tags in the text) to prefix:localName, or localName for a null prefix. */
	public void setPrefix(String prefix) {
		String local = name.substring(name.indexOf(':') + 1);
		String newName = prefix == null || prefix.length() == 0 ? local : prefix + ":" + local;
		if (ownerDoc().building || !NodeSupport.inText(this))
			name = newName;
		else
			NodeSupport.rename(this, newName, () -> name = newName);
	}

	public String getPrefix() {
		int i = name.indexOf(':');
		return i < 0 ? null : name.substring(0, i);
	}

	public String getLocalName() {
		return name.substring(name.indexOf(':') + 1);
	}

	public NodeList getElementsByTagName(String tagName) {
		return NodeSupport.byTagName(this, tagName);
	}

	public Node insertBefore(Node child, Node ref) {
		return ownerDoc().building ? super.insertBefore(child, ref) : NodeSupport.insert(this, child, ref, () -> super.insertBefore(child, ref));
	}

	public Node appendChild(Node child) {
		return insertBefore(child, null);
	}

	public Node removeChild(Node child) {
		return ownerDoc().building ? super.removeChild(child) : NodeSupport.remove(this, child, () -> super.removeChild(child));
	}

	public Node replaceChild(Node child, Node old) {
		if (ownerDoc().building)
			return super.replaceChild(child, old);
		insertBefore(child, old);
		return removeChild(old);
	}
}
