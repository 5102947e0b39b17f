/*
 * Sorter that compares two elements by the text the viewer's label provider gives for one column,
 * reversing the order when not ascending.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * テーブルの列の表示文字列で並べるソーターです。
 */
public class InstanceViewerSorter extends ViewerSorter {

	private int columnIndex;
	private boolean ascending;

	public InstanceViewerSorter(int columnIndex, boolean ascending) {
		this.columnIndex = columnIndex;
		this.ascending = ascending;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		// getComparator is the sorter's string collator, so the texts are compared by locale
		// rules.
		int result = getComparator().compare(getText(viewer, e1), getText(viewer, e2));
		return ascending ? result : -result;
	}

	private String getText(Viewer viewer, Object element) {
		String text = null;
		if (viewer instanceof StructuredViewer) {
			IBaseLabelProvider provider = ((StructuredViewer) viewer).getLabelProvider();
			// A table label provider gives the column text; a plain label provider gives its
			// single text whatever the column; any other viewer or provider gives empty strings,
			// so all elements compare equal.
			if (provider instanceof ITableLabelProvider) {
				text = ((ITableLabelProvider) provider).getColumnText(element, columnIndex);
			} else if (provider instanceof ILabelProvider) {
				text = ((ILabelProvider) provider).getText(element);
			}
		}
		// Null text becomes empty so the comparator never sees null; empty texts sort first in
		// ascending order.
		return text == null ? "" : text;
	}
}
