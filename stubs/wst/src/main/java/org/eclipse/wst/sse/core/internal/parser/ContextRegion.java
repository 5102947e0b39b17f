// Stand-in for WTP's org.eclipse.wst.sse.core.internal.parser.ContextRegion: a typed sub-region of a document region.
package org.eclipse.wst.sse.core.internal.parser;

import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;

public class ContextRegion implements ITextRegion {
	protected String fType;
	protected int fStart;
	protected int fLength;
	protected int fTextLength;

	public ContextRegion(String type, int start, int textLength, int length) {
		fType = type;
		fStart = start;
		fTextLength = textLength;
		fLength = length;
	}

	public String getType() { return fType; }
	public int getStart() { return fStart; }
	public int getEnd() { return fStart + fLength; }
	public int getLength() { return fLength; }
	public int getTextEnd() { return fStart + fTextLength; }
	public int getTextLength() { return fTextLength; }

	public String toString() {
		return fType + "[" + fStart + "," + getEnd() + ")";
	}
}
