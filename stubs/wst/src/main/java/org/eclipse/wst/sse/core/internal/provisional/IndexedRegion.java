// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.IndexedRegion.
package org.eclipse.wst.sse.core.internal.provisional;

public interface IndexedRegion {
	int getStartOffset();
	int getEndOffset();
	int getLength();
	boolean contains(int testPosition);
}
