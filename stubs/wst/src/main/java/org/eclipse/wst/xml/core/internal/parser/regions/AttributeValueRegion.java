// Stand-in for WTP's org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion.
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;

public class AttributeValueRegion extends ContextRegion {
	public AttributeValueRegion(String type, int start, int textLength, int length) {
		super(type, start, textLength, length);
	}
}
