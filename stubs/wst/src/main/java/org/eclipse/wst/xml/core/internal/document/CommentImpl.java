// Stand-in for WTP's org.eclipse.wst.xml.core.internal.document.CommentImpl.
package org.eclipse.wst.xml.core.internal.document;

public class CommentImpl extends org.apache.xerces.dom.CommentImpl implements OffsetNode {
	final int[] range = { -1, -1, -1, -1 };
	boolean jsp;

	public CommentImpl(DocumentImpl owner, String data) {
		super(owner, data);
	}

	public int[] range() {
		return range;
	}

	public DocumentImpl ownerDoc() {
		return (DocumentImpl) getOwnerDocument();
	}
}
