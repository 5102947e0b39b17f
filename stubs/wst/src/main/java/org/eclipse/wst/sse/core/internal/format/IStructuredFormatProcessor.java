// Stand-in for WTP's org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor.
package org.eclipse.wst.sse.core.internal.format;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.w3c.dom.Node;

public interface IStructuredFormatProcessor {
	void formatModel(IStructuredModel structuredModel);
	void formatModel(IStructuredModel structuredModel, int start, int length);
	void formatDocument(IStructuredDocument document, int start, int length) throws java.io.IOException, org.eclipse.core.runtime.CoreException;
	void formatNode(Node node);
}
