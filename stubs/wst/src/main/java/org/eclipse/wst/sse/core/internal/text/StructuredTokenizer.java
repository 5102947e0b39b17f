// Stand-in for WTP's HTML/JSP tokenizer: splits the text into document regions (tags, text, entities, JSP blocks) with typed sub-regions.
package org.eclipse.wst.sse.core.internal.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.parser.ContextRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeNameRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.AttributeValueRegion;
import org.eclipse.wst.xml.core.internal.parser.regions.TagNameRegion;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;

public class StructuredTokenizer implements DOMRegionContext {
	private final IStructuredDocument doc;
	private final String s;
	private final int n;
	private int pos;
	private final List<BasicStructuredDocumentRegion> out = new ArrayList<>();
	private BasicStructuredDocumentRegion cur;
	/** Whether the last tag read ended in "/>". */
	private boolean emptyTagCloseSeen;

	public StructuredTokenizer(IStructuredDocument doc, String text) {
		this.doc = doc;
		this.s = text;
		this.n = text.length();
	}

	public List<BasicStructuredDocumentRegion> tokenize() {
		String blockTag = null; // inside <script> or <style>
		while (pos < n) {
			int start = pos;
			if (s.startsWith("<%--", pos)) {
				int e = find("--%>", pos + 4);
				int close = e < 0 ? n : e;
				begin(JSP_COMMENT_TEXT, start, e < 0 ? n : e + 4);
				sub(ContextRegion.class, JSP_COMMENT_OPEN, start, start + 4, start + 4);
				sub(ContextRegion.class, JSP_COMMENT_TEXT, start + 4, close, close);
				if (e >= 0)
					sub(ContextRegion.class, JSP_COMMENT_CLOSE, e, e + 4, e + 4);
				pos = cur.getEnd();
			} else if (s.startsWith("<%@", pos)) {
				jspDirective();
			} else if (s.startsWith("<%", pos)) {
				String open = s.startsWith("<%=", pos) ? JSP_EXPRESSION_OPEN : s.startsWith("<%!", pos) ? JSP_DECLARATION_OPEN : JSP_SCRIPTLET_OPEN;
				int ol = open == JSP_SCRIPTLET_OPEN ? 2 : 3;
				single(open, start, start + ol);
				int e = find("%>", start + ol);
				int cend = e < 0 ? n : e;
				if (cend > start + ol)
					single(JSP_CONTENT, start + ol, cend);
				if (e >= 0)
					single(JSP_CLOSE, e, e + 2);
				pos = e < 0 ? n : e + 2;
			} else if (blockTag != null && !s.regionMatches(true, pos, "</" + blockTag, 0, blockTag.length() + 2)) {
				int e = pos;
				while (e < n && !s.regionMatches(true, e, "</" + blockTag, 0, blockTag.length() + 2) && !s.startsWith("<%", e))
					e++;
				single(BLOCK_TEXT, start, e);
				pos = e;
			} else if (s.startsWith("<!--", pos)) {
				int e = find("-->", pos + 4);
				int close = e < 0 ? n : e;
				begin(XML_COMMENT_TEXT, start, e < 0 ? n : e + 3);
				sub(ContextRegion.class, XML_COMMENT_OPEN, start, start + 4, start + 4);
				sub(ContextRegion.class, XML_COMMENT_TEXT, start + 4, close, close);
				if (e >= 0)
					sub(ContextRegion.class, XML_COMMENT_CLOSE, e, e + 3, e + 3);
				pos = cur.getEnd();
			} else if (s.startsWith("<!", pos)) {
				int e = s.indexOf('>', pos);
				e = e < 0 ? n : e + 1;
				// The whole declaration becomes one region with a single sub-region. WTP's
				// tokenizer splits a DOCTYPE into sub-regions for its name and its public and
				// system identifiers.
				single(XML_DOCTYPE_DECLARATION, start, e);
				pos = e;
			} else if (s.startsWith("<?", pos)) {
				processingInstruction();
			} else if (s.startsWith("</", pos) && pos + 2 < n && isNameStart(s.charAt(pos + 2))) {
				tag(true);
				blockTag = null;
			} else if (s.charAt(pos) == '<' && pos + 1 < n && isNameStart(s.charAt(pos + 1))) {
				String name = tag(false);
				if ((name.equalsIgnoreCase("script") || name.equalsIgnoreCase("style")) && !emptyTagCloseSeen)
					blockTag = name;
			} else if (s.charAt(pos) == '&' && entityEnd(pos) > 0) {
				int e = entityEnd(pos);
				single(XML_ENTITY_REFERENCE, start, e);
				pos = e;
			} else {
				int e = pos + 1;
				while (e < n && !markupStart(e))
					e++;
				single(XML_CONTENT, start, e);
				pos = e;
			}
		}
		for (int i = 0; i < out.size(); i++) {
			if (i > 0)
				out.get(i).fPrevious = out.get(i - 1);
			if (i + 1 < out.size())
				out.get(i).fNext = out.get(i + 1);
		}
		return out;
	}

	private boolean markupStart(int i) {
		char c = s.charAt(i);
		if (c == '&')
			return entityEnd(i) > 0;
		if (c != '<' || i + 1 >= n)
			return false;
		char d = s.charAt(i + 1);
		return d == '%' || d == '!' || d == '?' || isNameStart(d) || (d == '/' && i + 2 < n && isNameStart(s.charAt(i + 2)));
	}

	private int entityEnd(int i) {
		int e = i + 1;
		while (e < n && e - i < 12 && (Character.isLetterOrDigit(s.charAt(e)) || s.charAt(e) == '#'))
			e++;
		return e < n && e > i + 1 && s.charAt(e) == ';' ? e + 1 : -1;
	}

	private static boolean isNameStart(char c) {
		return Character.isLetter(c) || c == '_' || c == ':';
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.';
	}

	private int find(String what, int from) {
		return s.indexOf(what, from);
	}

	private void begin(String type, int start, int end) {
		cur = new BasicStructuredDocumentRegion(doc, s, type, start, end);
		out.add(cur);
	}

	private void single(String type, int start, int end) {
		begin(type, start, end);
		sub(ContextRegion.class, type, start, end, end);
	}

	/** Adds a sub-region [start,textEnd) whose length reaches end (trailing white space). */
	private void sub(Class<?> kind, String type, int start, int textEnd, int end) {
		int base = cur.getStart();
		ITextRegion r;
		if (kind == TagNameRegion.class)
			r = new TagNameRegion(type, start - base, textEnd - start, end - start);
		else if (kind == AttributeNameRegion.class)
			r = new AttributeNameRegion(type, start - base, textEnd - start, end - start);
		else if (kind == AttributeValueRegion.class)
			r = new AttributeValueRegion(type, start - base, textEnd - start, end - start);
		else
			r = new ContextRegion(type, start - base, textEnd - start, end - start);
		cur.fRegions.add(r);
	}

	private int skipWs(int i) {
		while (i < n && Character.isWhitespace(s.charAt(i)))
			i++;
		return i;
	}

	/** Skips a JSP block starting at i ("<%"), returning the offset after "%>". */
	private int skipJsp(int i) {
		int e = s.indexOf("%>", i + 2);
		return e < 0 ? n : e + 2;
	}

	private int tagEnd(int from, boolean directive) {
		// find the end of the tag: '>' (or "%>" for a directive) outside quotes and JSP blocks
		int i = from;
		char q = 0;
		while (i < n) {
			char c = s.charAt(i);
			if (s.startsWith("<%", i)) {
				i = skipJsp(i);
				continue;
			}
			if (q != 0) {
				if (c == q)
					q = 0;
			} else if (c == '"' || c == '\'') {
				q = c;
			} else if (directive ? s.startsWith("%>", i) : c == '>') {
				return i + (directive ? 2 : 1);
			} else if (!directive && c == '<') {
				return i; // unterminated tag
			}
			i++;
		}
		return n;
	}

	private String tag(boolean end) {
		int start = pos;
		int stop = tagEnd(start + (end ? 2 : 1), false);
		if (!end && stop < n && stop > start && s.charAt(stop - 1) != '>') {
			// a quote left open: end the tag at the next '>'
			int gt = s.indexOf('>', start);
			int lt = s.indexOf('<', start + 1);
			if (gt >= 0 && (lt < 0 || gt < lt))
				stop = gt + 1;
		}
		begin(XML_TAG_NAME, start, stop);
		int i = start + (end ? 2 : 1);
		sub(ContextRegion.class, end ? XML_END_TAG_OPEN : XML_TAG_OPEN, start, i, i);
		int ns = i;
		while (i < stop && isNameChar(s.charAt(i)))
			i++;
		String name = s.substring(ns, i);
		int w = Math.min(skipWs(i), stop);
		sub(TagNameRegion.class, XML_TAG_NAME, ns, i, w);
		attributes(w, stop, false);
		emptyTagCloseSeen = cur.getLastRegion().getType() == XML_EMPTY_TAG_CLOSE;
		pos = stop;
		return name;
	}

	private void jspDirective() {
		int start = pos;
		int stop = tagEnd(start + 3, true);
		begin(JSP_DIRECTIVE_NAME, start, stop);
		int i = Math.min(skipWs(start + 3), stop);
		sub(ContextRegion.class, JSP_DIRECTIVE_OPEN, start, start + 3, i);
		int ns = i;
		while (i < stop && isNameChar(s.charAt(i)))
			i++;
		if (i > ns)
			sub(ContextRegion.class, JSP_DIRECTIVE_NAME, ns, i, Math.min(skipWs(i), stop));
		attributes(Math.min(skipWs(i), stop), stop, true);
		pos = stop;
	}

	private void processingInstruction() {
		int start = pos;
		int e = s.indexOf('>', start);
		int stop = e < 0 ? n : e + 1;
		begin(XML_PI_OPEN, start, stop);
		int i = start + 2;
		sub(ContextRegion.class, XML_PI_OPEN, start, i, i);
		int ns = i;
		while (i < stop && isNameChar(s.charAt(i)))
			i++;
		int w = Math.min(skipWs(i), stop);
		if (i > ns)
			sub(TagNameRegion.class, XML_TAG_NAME, ns, i, w);
		int closeLen = e < 0 ? 0 : (stop - 2 >= w && s.charAt(stop - 2) == '?' ? 2 : 1);
		if (stop - closeLen > w)
			sub(ContextRegion.class, XML_PI_CONTENT, w, stop - closeLen, stop - closeLen);
		if (closeLen > 0)
			sub(ContextRegion.class, XML_PI_CLOSE, stop - closeLen, stop, stop);
		pos = stop;
	}

	/** Attribute name/equals/value sub-regions from i up to the tag's close. */
	private void attributes(int i, int stop, boolean directive) {
		while (i < stop) {
			if (directive && s.startsWith("%>", i)) {
				sub(ContextRegion.class, JSP_DIRECTIVE_CLOSE, i, i + 2, i + 2);
				return;
			}
			if (!directive && s.startsWith("/>", i)) {
				sub(ContextRegion.class, XML_EMPTY_TAG_CLOSE, i, i + 2, i + 2);
				return;
			}
			if (!directive && s.charAt(i) == '>') {
				sub(ContextRegion.class, XML_TAG_CLOSE, i, i + 1, i + 1);
				return;
			}
			if (s.startsWith("<%", i)) {
				int e = Math.min(skipJsp(i), stop);
				sub(ContextRegion.class, JSP_CONTENT, i, e, Math.min(skipWs(e), stop));
				i = Math.min(skipWs(e), stop);
				continue;
			}
			int ns = i;
			while (i < stop && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '=' && s.charAt(i) != '>'
					&& !s.startsWith("/>", i) && !s.startsWith("%>", i))
				i++;
			if (i == ns) {
				i++; // a stray character
				continue;
			}
			int w = Math.min(skipWs(i), stop);
			sub(AttributeNameRegion.class, XML_TAG_ATTRIBUTE_NAME, ns, i, w);
			i = w;
			if (i < stop && s.charAt(i) == '=') {
				w = Math.min(skipWs(i + 1), stop);
				sub(ContextRegion.class, XML_TAG_ATTRIBUTE_EQUALS, i, i + 1, w);
				i = w;
				int vs = i;
				if (i < stop && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
					char q = s.charAt(i++);
					while (i < stop && s.charAt(i) != q) {
						if (s.startsWith("<%", i))
							i = skipJsp(i);
						else
							i++;
					}
					i = Math.min(i + 1, stop);
				} else {
					while (i < stop && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != '>' && !s.startsWith("/>", i)) {
						if (s.startsWith("<%", i))
							i = skipJsp(i);
						else
							i++;
					}
					i = Math.min(i, stop);
				}
				if (i > vs) {
					w = Math.min(skipWs(i), stop);
					sub(AttributeValueRegion.class, XML_TAG_ATTRIBUTE_VALUE, vs, i, w);
					i = w;
				}
			}
		}
	}
}
