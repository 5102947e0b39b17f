// Stand-in for WTP's org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion.
package org.eclipse.wst.xml.core.internal.parser.regions;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;

public class TagNameRegion extends ContextRegion {
	public TagNameRegion(String type, int start, int textLength, int length) {
		super(type, start, textLength, length);
	}
}
