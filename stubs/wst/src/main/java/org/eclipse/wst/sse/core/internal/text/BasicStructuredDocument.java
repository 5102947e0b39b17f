// Stand-in for WTP's org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument: a text document re-tokenised into regions on change.
package org.eclipse.wst.sse.core.internal.text;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList;

public class BasicStructuredDocument extends Document implements IStructuredDocument {
	private List<BasicStructuredDocumentRegion> fRegions;
	private long fRegionsStamp = -2;
	private IStructuredModel fModel;

	public IStructuredModel getModel() {
		return fModel;
	}

	public void setModel(IStructuredModel model) {
		fModel = model;
	}

	/** As in WTP, the regions handed out follow the text: a change before a region moves it. */
	protected void fireDocumentChanged(DocumentEvent event) {
		if (fRegions != null) {
			int delta = (event.getText() == null ? 0 : event.getText().length()) - event.getLength();
			for (BasicStructuredDocumentRegion r : fRegions)
				if (r.fStart >= event.getOffset() + event.getLength())
					r.fStart += delta;
		}
		super.fireDocumentChanged(event);
	}

	public String getText() {
		return get();
	}

	/** The regions of the current text, tokenised again after each change. */
	public synchronized List<BasicStructuredDocumentRegion> regions() {
		// Every change makes the next call tokenise the whole text again and build new region
		// objects. WTP's structured document instead reparses only around the changed text and
		// keeps the regions that did not change.
		if (fRegions == null || fRegionsStamp != getModificationStamp()) {
			fRegions = new StructuredTokenizer(this, get()).tokenize();
			fRegionsStamp = getModificationStamp();
		}
		return fRegions;
	}

	public IStructuredDocumentRegionList getRegionList() {
		final List<BasicStructuredDocumentRegion> list = regions();
		return new IStructuredDocumentRegionList() {
			public Enumeration elements() { return Collections.enumeration(list); }
			public int getLength() { return list.size(); }
			public IStructuredDocumentRegion item(int i) { return list.get(i); }
		};
	}

	public IStructuredDocumentRegion getRegionAtCharacterOffset(int offset) {
		List<BasicStructuredDocumentRegion> list = regions();
		int lo = 0, hi = list.size() - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			BasicStructuredDocumentRegion r = list.get(mid);
			if (offset < r.getStart())
				hi = mid - 1;
			else if (offset >= r.getEnd())
				lo = mid + 1;
			else
				return r;
		}
		// at the very end of the text the last region answers, as in WTP
		return !list.isEmpty() && offset == getLength() ? list.get(list.size() - 1) : null;
	}

	public IStructuredDocumentRegion getFirstStructuredDocumentRegion() {
		List<BasicStructuredDocumentRegion> list = regions();
		return list.isEmpty() ? null : list.get(0);
	}

	public IStructuredDocumentRegion getLastStructuredDocumentRegion() {
		List<BasicStructuredDocumentRegion> list = regions();
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}
}
