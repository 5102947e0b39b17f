// Stand-in for WTP's org.eclipse.jst.jsp.core.internal.java.IJSPTranslation.
package org.eclipse.jst.jsp.core.internal.java;

import org.eclipse.jface.text.IDocument;

public interface IJSPTranslation {
	IDocument getJavaDocument();
	String getJavaText();
}
