// Stand-in for WTP's org.eclipse.wst.html.core.internal.document.DOMStyleModelImpl: the model of an HTML or JSP file.
package org.eclipse.wst.html.core.internal.document;

import org.eclipse.wst.xml.core.internal.document.DOMModelImpl;

public class DOMStyleModelImpl extends DOMModelImpl {
	public DOMStyleModelImpl() {
		this(false);
	}

	public DOMStyleModelImpl(boolean jsp) {
		super(jsp);
	}

	protected DOMModelImpl createInstance() {
		return new DOMStyleModelImpl(isJSP());
	}
}
