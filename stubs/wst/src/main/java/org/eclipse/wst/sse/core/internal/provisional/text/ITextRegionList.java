// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList.
package org.eclipse.wst.sse.core.internal.provisional.text;

import java.util.Iterator;

public interface ITextRegionList {
	ITextRegion get(int index);
	int size();
	boolean isEmpty();
	Iterator iterator();
	ITextRegion[] toArray();
}
