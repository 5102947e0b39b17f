// Stand-in for WTP's org.eclipse.wst.sse.core.internal.format.AbstractStructuredFormatProcessor: runs each node's formatter over a range.
package org.eclipse.wst.sse.core.internal.format;

import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Node;

public abstract class AbstractStructuredFormatProcessor implements IStructuredFormatProcessor {
	protected abstract IStructuredFormatter getFormatter(Node node);

	protected abstract IStructuredFormatPreferences getFormatPreferences();

	public void formatModel(IStructuredModel structuredModel) {
		formatModel(structuredModel, 0, structuredModel.getStructuredDocument().getLength());
	}

	public void formatModel(IStructuredModel structuredModel, int start, int length) {
		if (!(structuredModel instanceof IDOMModel))
			return;
		Node doc = ((IDOMModel) structuredModel).getDocument();
		for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling()) {
			IndexedRegion r = (IndexedRegion) n;
			if (r.getEndOffset() >= start && r.getStartOffset() <= start + length)
				formatNode(n);
		}
	}

	public void formatDocument(IStructuredDocument document, int start, int length) throws java.io.IOException, org.eclipse.core.runtime.CoreException {
		if (document instanceof BasicStructuredDocument && ((BasicStructuredDocument) document).getModel() != null)
			formatModel(((BasicStructuredDocument) document).getModel(), start, length);
	}

	public void formatNode(Node node) {
		IStructuredFormatter formatter = getFormatter(node);
		if (formatter != null)
			formatter.format(node);
	}
}
