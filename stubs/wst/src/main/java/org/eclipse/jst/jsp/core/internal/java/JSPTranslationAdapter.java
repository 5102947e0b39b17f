// Stand-in for WTP's org.eclipse.jst.jsp.core.internal.java.JSPTranslationAdapter: the translation of a JSP model's document.
package org.eclipse.jst.jsp.core.internal.java;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMNode;

public class JSPTranslationAdapter implements INodeAdapter {
	private final IDOMNode fDocument;

	public JSPTranslationAdapter(IDOMNode document) {
		fDocument = document;
	}

	public boolean isAdapterForType(Object type) {
		return type == IJSPTranslation.class;
	}

	/**
	 * Translates afresh on every call, while WTP's adapter keeps its translation.
	 */
	public JSPTranslationExtension getJSPTranslation() {
		JSPTranslator translator = new JSPTranslator();
		translator.reset(fDocument, new NullProgressMonitor());
		return new JSPTranslationExtension(translator);
	}
}
