// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion.
package org.eclipse.wst.sse.core.internal.provisional.text;

/** A region relative to its parent: getLength includes trailing white space, getTextLength excludes it. */
public interface ITextRegion {
	String getType();
	int getStart();
	int getEnd();
	int getLength();
	int getTextEnd();
	int getTextLength();
}
