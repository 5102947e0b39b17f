// Stand-in for WTP's org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement.
package org.eclipse.wst.xml.core.internal.provisional.document;

import org.w3c.dom.Element;

/**
 * WTP's IDOMElement also declares hasStartTag and isStartTagClosed.
 */
public interface IDOMElement extends IDOMNode, Element {
	int getStartEndOffset();
	int getEndStartOffset();
	boolean hasEndTag();
	boolean isEmptyTag();
}
