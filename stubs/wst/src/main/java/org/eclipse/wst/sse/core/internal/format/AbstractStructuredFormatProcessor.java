// Stand-in for WTP's org.eclipse.wst.sse.core.internal.format.AbstractStructuredFormatProcessor: runs each node's formatter over a
// range, in document order, and writes their changes to the text in one edit.
package org.eclipse.wst.sse.core.internal.format;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.text.edits.MultiTextEdit;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;
import org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter;
import org.w3c.dom.Node;

public abstract class AbstractStructuredFormatProcessor implements IStructuredFormatProcessor {
	protected abstract IStructuredFormatter getFormatter(Node node);

	protected abstract IStructuredFormatPreferences getFormatPreferences();

	public void formatModel(IStructuredModel structuredModel) {
		formatModel(structuredModel, 0, structuredModel.getStructuredDocument().getLength());
	}

	/** Formats inside the deepest element that holds the whole range (the active element), or the whole document. */
	public void formatModel(IStructuredModel structuredModel, int start, int length) {
		if (!(structuredModel instanceof IDOMModel))
			return;
		Node node = ((IDOMModel) structuredModel).getDocument();
		for (Node n = node.getFirstChild(); n != null;) {
			IndexedRegion r = (IndexedRegion) n;
			if (n.getNodeType() == Node.ELEMENT_NODE && r.getStartOffset() <= start && start + length <= r.getEndOffset()) {
				node = n;
				n = n.getFirstChild();
			} else {
				n = n.getNextSibling();
			}
		}
		formatNode(node);
	}

	public void formatDocument(IStructuredDocument document, int start, int length) throws java.io.IOException, org.eclipse.core.runtime.CoreException {
		// With no model attached this does nothing, where WTP's processor gets the model from the
		// model manager.
		if (document instanceof BasicStructuredDocument && ((BasicStructuredDocument) document).getModel() != null)
			formatModel(((BasicStructuredDocument) document).getModel(), start, length);
	}

	/** Formats what the node holds; its own tags stay as written. */
	public void formatNode(Node node) {
		MultiTextEdit edit = new MultiTextEdit();
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
			format(c, edit);
		if (edit.getChildrenSize() == 0)
			return;
		IDocument document = ((IDOMNode) node).getStructuredDocument();
		try {
			int from = edit.getOffset(), tail = document.getLength() - edit.getExclusiveEnd();
			IDocument copy = new Document(document.get());
			edit.apply(copy, TextEdit.NONE);
			document.replace(from, document.getLength() - tail - from, copy.get(from, copy.getLength() - tail - from));
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void format(Node node, MultiTextEdit edit) {
		IStructuredFormatter formatter = getFormatter(node);
		// Only a NodeFormatter is run; any other formatter is skipped, where WTP's processor calls
		// format(node) on whatever formatter it gets.
		if (formatter instanceof NodeFormatter)
			((NodeFormatter) formatter).format(node, edit);
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
			format(c, edit);
	}
}
