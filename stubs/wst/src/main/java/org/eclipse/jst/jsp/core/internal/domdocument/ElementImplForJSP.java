// Stand-in for WTP's org.eclipse.jst.jsp.core.internal.domdocument.ElementImplForJSP: an element of a JSP model.
package org.eclipse.jst.jsp.core.internal.domdocument;

import org.eclipse.wst.html.core.internal.document.ElementStyleImpl;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;

public class ElementImplForJSP extends ElementStyleImpl {
	public ElementImplForJSP(DocumentImpl owner, String name) {
		super(owner, name);
	}
}
