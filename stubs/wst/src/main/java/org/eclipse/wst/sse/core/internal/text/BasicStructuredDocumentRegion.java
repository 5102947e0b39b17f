// Stand-in for WTP's org.eclipse.wst.sse.core.internal.text.BasicStructuredDocumentRegion: one tag, text run or JSP block.
package org.eclipse.wst.sse.core.internal.text;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;

public class BasicStructuredDocumentRegion implements IStructuredDocumentRegion {
	private final IStructuredDocument fDocument;
	private final String fText;
	private final String fType;
	int fStart;
	final List<ITextRegion> fRegions = new ArrayList<>();
	IStructuredDocumentRegion fNext;
	IStructuredDocumentRegion fPrevious;

	public BasicStructuredDocumentRegion(IStructuredDocument document, String text, String type, int start, int end) {
		fDocument = document;
		fType = type;
		fStart = start;
		fText = text.substring(start, end);
	}

	public String getType() { return fType; }
	public int getStart() { return fStart; }
	public int getStartOffset() { return fStart; }
	public int getEnd() { return fStart + fText.length(); }
	public int getEndOffset() { return getEnd(); }
	public int getLength() { return fText.length(); }
	public int getTextLength() { return fText.length(); }
	public int getTextEnd() { return getEnd(); }
	public int getTextEndOffset() { return getEnd(); }
	public int getStartOffset(ITextRegion r) { return fStart + r.getStart(); }
	public int getEndOffset(ITextRegion r) { return fStart + r.getEnd(); }
	public String getText() { return fText; }
	public String getFullText() { return fText; }
	public String getText(ITextRegion r) { return fText.substring(r.getStart(), r.getTextEnd()); }
	public String getFullText(ITextRegion r) { return fText.substring(r.getStart(), r.getEnd()); }
	public IStructuredDocumentRegion getNext() { return fNext; }
	public IStructuredDocumentRegion getPrevious() { return fPrevious; }
	public IStructuredDocument getParentDocument() { return fDocument; }
	public ITextRegion getFirstRegion() { return fRegions.isEmpty() ? null : fRegions.get(0); }
	public ITextRegion getLastRegion() { return fRegions.isEmpty() ? null : fRegions.get(fRegions.size() - 1); }

	public ITextRegion getRegionAtCharacterOffset(int offset) {
		for (ITextRegion r : fRegions) {
			if (offset >= fStart + r.getStart() && offset < fStart + r.getEnd())
				return r;
		}
		return null;
	}

	public ITextRegionList getRegions() {
		return new ITextRegionList() {
			public ITextRegion get(int index) { return fRegions.get(index); }
			public int size() { return fRegions.size(); }
			public boolean isEmpty() { return fRegions.isEmpty(); }
			public Iterator iterator() { return fRegions.iterator(); }
			public ITextRegion[] toArray() { return fRegions.toArray(new ITextRegion[0]); }
		};
	}

	public String toString() {
		return fType + "[" + fStart + "," + getEnd() + ") " + fRegions + " " + Arrays.asList(fText);
	}
}
