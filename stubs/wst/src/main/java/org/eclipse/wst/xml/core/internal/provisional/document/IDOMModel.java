// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel.
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

public interface IDOMModel extends IStructuredModel {
	IDOMDocument getDocument();
}
