// Stand-in for WTP's org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion.
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;

public class AttributeNameRegion extends ContextRegion {
	public AttributeNameRegion(String type, int start, int textLength, int length) {
		super(type, start, textLength, length);
	}
}
