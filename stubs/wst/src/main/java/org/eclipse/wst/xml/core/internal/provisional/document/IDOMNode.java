// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode: a DOM node that knows its text offsets.
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.w3c.dom.Node;

/**
 * WTP's IDOMNode also declares isClosed and getValueSource, which are absent here.
 */
public interface IDOMNode extends IndexedRegion, INodeNotifier, Node {
	IDOMModel getModel();
	IStructuredDocument getStructuredDocument();
	String getSource();
	IStructuredDocumentRegion getStartStructuredDocumentRegion();
	IStructuredDocumentRegion getEndStructuredDocumentRegion();
	IStructuredDocumentRegion getFirstStructuredDocumentRegion();
	IStructuredDocumentRegion getLastStructuredDocumentRegion();
}
