// Stand-in for WTP's org.eclipse.wst.xml.core.internal.document.DocumentImpl: the DOM of a structured model; changes are written to the text.
package org.eclipse.wst.xml.core.internal.document;

import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class DocumentImpl extends org.apache.xerces.dom.DocumentImpl implements IDOMDocument, OffsetNode {
	DOMModelImpl model;
	boolean building;
	private final int[] range = { 0, 0, -1, 0 };

	public DocumentImpl(DOMModelImpl model) {
		this.model = model;
		setErrorChecking(false);
	}

	public int[] range() {
		if (model != null)
			range[3] = model.getStructuredDocument().getLength();
		return range;
	}

	public DocumentImpl ownerDoc() {
		return this;
	}

	public Element createElement(String tagName) {
		return model != null && model.isJSP() ? new org.eclipse.jst.jsp.core.internal.domdocument.ElementImplForJSP(this, tagName)
				: new org.eclipse.wst.html.core.internal.document.ElementStyleImpl(this, tagName);
	}

	public Text createTextNode(String data) {
		return new TextImpl(this, data);
	}

	public Comment createComment(String data) {
		return new CommentImpl(this, data);
	}

	/**
	 * WTP looks for adapters among those already on the node and then asks the model's factory
	 * registry; here only the JSP translation type, in a JSP model, gives an adapter, a new one on
	 * each call, and every other type gives null.
	 */
	public org.eclipse.wst.sse.core.internal.provisional.INodeAdapter getAdapterFor(Object type) {
		if (type == org.eclipse.jst.jsp.core.internal.java.IJSPTranslation.class && model != null && model.isJSP())
			return new org.eclipse.jst.jsp.core.internal.java.JSPTranslationAdapter(this);
		return null;
	}

	public Element getDocumentElement() {
		Element first = null;
		for (Node c = getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				if (!c.getNodeName().startsWith("jsp:"))
					return (Element) c;
				if (first == null)
					first = (Element) c;
			}
		}
		return first;
	}

	public NodeList getElementsByTagName(String name) {
		return NodeSupport.byTagName(this, name);
	}

	public Node insertBefore(Node child, Node ref) {
		return building ? super.insertBefore(child, ref) : NodeSupport.insert(this, child, ref, () -> super.insertBefore(child, ref));
	}

	public Node appendChild(Node child) {
		return insertBefore(child, null);
	}

	public Node removeChild(Node child) {
		return building ? super.removeChild(child) : NodeSupport.remove(this, child, () -> super.removeChild(child));
	}

	public Node replaceChild(Node child, Node old) {
		if (building)
			return super.replaceChild(child, old);
		insertBefore(child, old);
		return removeChild(old);
	}
}
