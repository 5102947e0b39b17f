// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion.
package org.eclipse.wst.sse.core.internal.provisional.text;

public interface IStructuredDocumentRegion extends ITextRegionCollection {
	IStructuredDocumentRegion getNext();
	IStructuredDocumentRegion getPrevious();
	IStructuredDocument getParentDocument();
}
