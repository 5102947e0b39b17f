// Stand-in for WTP's org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl: every node gets the stand-in's NodeFormatter.
package org.eclipse.wst.html.core.internal.format;

import org.eclipse.wst.sse.core.internal.format.AbstractStructuredFormatProcessor;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatPreferences;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatter;
import org.eclipse.wst.xml.core.internal.provisional.format.NodeFormatter;
import org.eclipse.wst.xml.core.internal.provisional.format.StructuredFormatPreferencesXML;
import org.w3c.dom.Node;

public class HTMLFormatProcessorImpl extends AbstractStructuredFormatProcessor {
	private IStructuredFormatPreferences fPreferences;

	protected IStructuredFormatter getFormatter(Node node) {
		// Every node gets the same NodeFormatter, where WTP picks an HTML formatter by node kind.
		IStructuredFormatter f = new NodeFormatter();
		f.setFormatPreferences(getFormatPreferences());
		return f;
	}

	protected IStructuredFormatPreferences getFormatPreferences() {
		if (fPreferences == null)
			fPreferences = new StructuredFormatPreferencesXML();
		return fPreferences;
	}
}
