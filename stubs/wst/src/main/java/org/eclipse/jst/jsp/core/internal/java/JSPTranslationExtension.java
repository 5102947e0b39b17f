// Stand-in for WTP's org.eclipse.jst.jsp.core.internal.java.JSPTranslationExtension: the Java text translated from a JSP.
package org.eclipse.jst.jsp.core.internal.java;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;

public class JSPTranslationExtension implements IJSPTranslation {
	private final IDocument fJavaDocument;

	public JSPTranslationExtension(JSPTranslator translator) {
		fJavaDocument = new Document(translator.getJavaText());
	}

	public IDocument getJavaDocument() {
		return fJavaDocument;
	}

	public String getJavaText() {
		return fJavaDocument.get();
	}

	/** No working copy is kept for the translation. */
	public ICompilationUnit getCompilationUnit() {
		return null;
	}
}
