// Part of the WTP stand-in: the document provider of the structured text editor; each file document gets its DOM model.
package org.eclipse.wst.sse.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.wst.html.core.internal.document.DOMStyleModelImpl;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;

public class StructuredDocumentProvider extends FileDocumentProvider {
	protected IDocument createEmptyDocument() {
		return new BasicStructuredDocument();
	}

	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		if (document instanceof BasicStructuredDocument) {
			String name = element instanceof IFileEditorInput ? ((IFileEditorInput) element).getFile().getName().toLowerCase() : "";
			DOMStyleModelImpl model = new DOMStyleModelImpl(name.endsWith(".jsp") || name.endsWith(".jspf") || name.endsWith(".jsf"));
			if (element instanceof IFileEditorInput)
				model.setBaseLocation(((IFileEditorInput) element).getFile().getFullPath().toString());
			model.setStructuredDocument((BasicStructuredDocument) document);
		}
		return document;
	}
}
