// Stand-in for WTP's org.eclipse.wst.html.core.internal.encoding.HTMLModelLoader.
package org.eclipse.wst.html.core.internal.encoding;

import org.eclipse.wst.html.core.internal.document.DOMStyleModelImpl;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;

public class HTMLModelLoader {
	public IStructuredModel createModel() {
		return new DOMStyleModelImpl(false);
	}
}
