// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionCollection.
package org.eclipse.wst.sse.core.internal.provisional.text;

public interface ITextRegionCollection extends ITextRegion {
	ITextRegionList getRegions();
	ITextRegion getFirstRegion();
	ITextRegion getLastRegion();
	int getStartOffset();
	int getEndOffset();
	int getStartOffset(ITextRegion containedRegion);
	int getEndOffset(ITextRegion containedRegion);
	int getTextEndOffset();
	String getText();
	String getText(ITextRegion containedRegion);
	String getFullText();
	String getFullText(ITextRegion containedRegion);
	ITextRegion getRegionAtCharacterOffset(int offset);
}
