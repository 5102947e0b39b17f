// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList.
package org.eclipse.wst.sse.core.internal.provisional.text;

import java.util.Enumeration;

public interface IStructuredDocumentRegionList {
	Enumeration elements();
	int getLength();
	IStructuredDocumentRegion item(int i);
}
