// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument.
package org.eclipse.wst.sse.core.internal.provisional.text;

import org.eclipse.jface.text.IDocument;

public interface IStructuredDocument extends IDocument {
	String getText();
	IStructuredDocumentRegionList getRegionList();
	IStructuredDocumentRegion getRegionAtCharacterOffset(int offset);
	IStructuredDocumentRegion getFirstStructuredDocumentRegion();
	IStructuredDocumentRegion getLastStructuredDocumentRegion();
}
