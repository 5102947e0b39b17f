/*
 * Scans each line that StyledText asks about, left to right, building colour ranges for
 * single-quoted strings, "--" comments and whole-word SQL keywords. If the extra range overlaps
 * the line, it is clipped to the line, every token range touching it is dropped, and the list is
 * sorted before it is handed back.
 */
package jp.co.eldeto.fw.producer.database.sql.wizard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.Display;

/**
 * Colours SQL in a StyledText: keywords, quoted strings and "--" comments. One extra range set
 * through setStyleRange (for example the current "?") is laid over them.
 */
public class JavaLineStyler implements LineStyleListener {

	private static final Set KEYWORDS = new HashSet(Arrays.asList(new String[] {"SELECT", "FROM",
			"WHERE", "AND", "OR", "NOT", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "JOIN",
			"INNER", "LEFT", "RIGHT", "OUTER", "CROSS", "ON", "AS", "ORDER", "GROUP", "BY", "ASC", "DESC",
			"NULL", "IS", "IN", "LIKE", "BETWEEN", "HAVING", "DISTINCT"}));

	private StyleRange styleRange;

	/**
	 * @param styleRange the range to highlight, in offsets of the whole text; null clears it
	 */
	public void setStyleRange(StyleRange styleRange) {
		this.styleRange = styleRange;
	}

	public void lineGetStyle(LineStyleEvent event) {
		// Display.getCurrent is null off the UI thread, so this must run on the thread where
		// StyledText calls it.
		Display display = Display.getCurrent();
		List styles = new ArrayList();
		String line = event.lineText;
		int i = 0;
		while (i < line.length()) {
			char c = line.charAt(i);
			int start = i;
			if (c == '\'') {
				// An unclosed quote colours the rest of the line; for the line "'ab", i goes from
				// 0 to 3.
				i = line.indexOf('\'', i + 1);
				i = i < 0 ? line.length() : i + 1;
				styles.add(new StyleRange(event.lineOffset + start, i - start,
						display.getSystemColor(SWT.COLOR_BLUE), null));
			} else if (line.startsWith("--", i)) {
				i = line.length();
				styles.add(new StyleRange(event.lineOffset + start, i - start,
						display.getSystemColor(SWT.COLOR_DARK_GREEN), null));
			} else if (Character.isLetter(c) || c == '_') {
				while (i < line.length() && (Character.isLetterOrDigit(line.charAt(i)) || line.charAt(i) == '_')) {
					i++;
				}
				// The word is compared in upper case, so "select" and "Select" match, but a longer
				// word such as "FROMX" does not.
				if (KEYWORDS.contains(line.substring(start, i).toUpperCase())) {
					styles.add(new StyleRange(event.lineOffset + start, i - start,
							display.getSystemColor(SWT.COLOR_DARK_MAGENTA), null, SWT.BOLD));
				}
			} else {
				i++;
			}
		}
		int lineEnd = event.lineOffset + line.length();
		if (styleRange != null && styleRange.start < lineEnd
				&& styleRange.start + styleRange.length > event.lineOffset) {
			StyleRange mark = (StyleRange) styleRange.clone();
			// Clips the mark to the line. For example, start 8 and length 10 on a line at offset
			// 10 of length 5 give start 10 and length 5.
			mark.start = Math.max(styleRange.start, event.lineOffset);
			mark.length = Math.min(styleRange.start + styleRange.length, lineEnd) - mark.start;
			// Ranges must not overlap, so the token colours under the mark give way to it.
			for (Iterator it = styles.iterator(); it.hasNext();) {
				StyleRange r = (StyleRange) it.next();
				// Whole token ranges are dropped, not trimmed, so a keyword that is only partly
				// covered loses all its colour.
				if (r.start < mark.start + mark.length && r.start + r.length > mark.start) {
					it.remove();
				}
			}
			styles.add(mark);
			// Sorts by start because the mark was appended last.
			Collections.sort(styles, new Comparator() {
				public int compare(Object a, Object b) {
					return ((StyleRange) a).start - ((StyleRange) b).start;
				}
			});
		}
		event.styles = (StyleRange[]) styles.toArray(new StyleRange[styles.size()]);
	}
}
