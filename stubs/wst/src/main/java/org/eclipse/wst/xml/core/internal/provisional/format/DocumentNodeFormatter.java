// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.format.DocumentNodeFormatter.
package org.eclipse.wst.xml.core.internal.provisional.format;

public class DocumentNodeFormatter extends NodeFormatter {
}
