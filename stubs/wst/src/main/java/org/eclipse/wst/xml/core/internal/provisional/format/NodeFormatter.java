// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter: leaves the node's text as written.
package org.eclipse.wst.xml.core.internal.provisional.format;

import org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatter;
import org.w3c.dom.Node;

public class NodeFormatter implements IStructuredFormatter {
	protected IStructuredFormatPreferences fFormatPreferences;

	public void format(Node node) {
	}

	public IStructuredFormatPreferences getFormatPreferences() {
		return fFormatPreferences;
	}

	public void setFormatPreferences(IStructuredFormatPreferences formatPreferences) {
		fFormatPreferences = formatPreferences;
	}
}
