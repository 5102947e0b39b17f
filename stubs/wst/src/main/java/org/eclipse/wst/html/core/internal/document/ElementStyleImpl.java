// Stand-in for WTP's org.eclipse.wst.html.core.internal.document.ElementStyleImpl: an element of an HTML model.
package org.eclipse.wst.html.core.internal.document;

import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.document.ElementImpl;

public class ElementStyleImpl extends ElementImpl {
	public ElementStyleImpl(DocumentImpl owner, String name) {
		super(owner, name);
	}
}
