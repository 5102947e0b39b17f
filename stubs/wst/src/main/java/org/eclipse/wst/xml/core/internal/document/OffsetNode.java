// Part of the WTP stand-in: the text offsets every DOM node of a structured model keeps, and the members derived from them.
package org.eclipse.wst.xml.core.internal.document;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

interface OffsetNode extends IDOMNode {
	/** {start, end of start tag, start of end tag (-1: none), end}; start -1 while the node is not in the text. */
	int[] range();

	DocumentImpl ownerDoc();

	default IDOMModel getModel() {
		return ownerDoc().model;
	}

	default IStructuredDocument getStructuredDocument() {
		return getModel() == null ? null : getModel().getStructuredDocument();
	}

	default int getStartOffset() {
		return range()[0];
	}

	default int getEndOffset() {
		return range()[3];
	}

	default boolean contains(int offset) {
		return offset >= range()[0] && offset < range()[3];
	}

	default String getSource() {
		IStructuredDocument d = getStructuredDocument();
		if (d == null || range()[0] < 0)
			return null;
		return d.get().substring(range()[0], Math.min(range()[3], d.getLength()));
	}

	default IStructuredDocumentRegion regionAt(int offset) {
		IStructuredDocument d = getStructuredDocument();
		return d == null || offset < 0 || !NodeSupport.inText(this) ? null : d.getRegionAtCharacterOffset(offset);
	}

	default IStructuredDocumentRegion getStartStructuredDocumentRegion() {
		return regionAt(range()[0]);
	}

	default IStructuredDocumentRegion getEndStructuredDocumentRegion() {
		return range()[2] < 0 ? null : regionAt(range()[2]);
	}

	default IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		return regionAt(range()[0]);
	}

	default IStructuredDocumentRegion getLastStructuredDocumentRegion() {
		return range()[3] <= range()[0] ? null : regionAt(range()[3] - 1);
	}

	default INodeAdapter getAdapterFor(Object type) {
		return null;
	}
}
