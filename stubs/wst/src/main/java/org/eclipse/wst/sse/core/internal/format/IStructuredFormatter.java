// Stand-in for WTP's org.eclipse.wst.sse.core.internal.format.IStructuredFormatter.
package org.eclipse.wst.sse.core.internal.format;

import org.w3c.dom.Node;

public interface IStructuredFormatter {
	void format(Node node);
	IStructuredFormatPreferences getFormatPreferences();
	void setFormatPreferences(IStructuredFormatPreferences formatPreferences);
}
