/*
 * Keeps a JSP/HTML source editor and an embedded design-view browser in step, in both directions.
 * The source-to-design path checks the browser's needRefresh flag. It then completes a missing
 * html/head/body skeleton in the source, can mark the caret with cursor-mark strings, formats a
 * copy of the text and loads it into the browser. After loading, it makes the body editable and
 * turns relative src/href/icon paths into absolute files. The design-to-source path undoes these
 * changes on the browser model, splices only the body's inner text back into the source, and maps
 * the designer caret to a source selection by counting visible characters. The incremental edit
 * methods apply single designer edits at the start/end offsets the text editor recorded with
 * setStartIndexByHTML and setEndIndexByHTML; subclasses supply extra content handling and the
 * model used for formatting.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core.synchronization;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.glyph.EditorGlyph;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.AbstractStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.sourceeditor.JSPStructuredTextEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.views.ActionsFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.wst.sse.core.internal.format.IStructuredFormatProcessor;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocumentRegionList;
import org.eclipse.wst.sse.core.internal.provisional.text.ITextRegionList;
import org.eclipse.wst.sse.ui.StructuredTextEditor;
import org.eclipse.wst.xml.core.internal.document.DocumentImpl;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMElement;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.eclipse.wst.xml.core.internal.regions.DOMRegionContext;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public abstract class AbstractSynchronizer {
	public static final String NEEdED_CHECKED_Prop = "href,src";

	/**
	 * The text ends in "</HEAD> \n", exactly 9 characters, and synchronizerWhenImportCssFile cuts
	 * that fixed count off, so changing the ending here breaks that method.
	 */
	public static final String HTML_CONTENT = "<HTML><HEAD><TITLE>jsp designer</TITLE>\n"
			+ "</HEAD> \n";

	public static final String HTML_BODY_BEGIN = "<BODY  id=\"edit\" contentEditable=\"true\"> \n";

	public static final String HTML_FOOT = "</BODY></HTML>";


	/**
	 * Source editor whose structured document receives most edits in this class. setTextEditor can
	 * replace it after construction, while several methods still go through
	 * manager.getSourceEditor(), so both should refer to the same editor.
	 */
	private StructuredTextEditor textEditor;

	private AbstractVisualWebEditorManager manager;

	/**
	 * Tags that hasRNTag treats as line breaks, so that isVisible does not count a P start tag
	 * that directly follows one of them.
	 */
	private String[] hasRNTagName = { "BR", "P" };

	/**
	 * Tags that isVisible never counts as a designer character when source offsets are mapped to
	 * designer counts.
	 */
	private String[] inVisibleTagName = { "TR", "TD" };

	/**
	 * HTML most recently built for the browser by prepareHTMLContent: first the raw or
	 * cursor-marked source, then the formatted text.
	 */
	private String htmlForDesinger;

	/**
	 * Joined to installURL: a designer LINK whose href equals installURL plus this path is dropped
	 * by processInnerHtmlForCss before the body goes back to the source.
	 */
	private static String commonCssPath = "/css/styles.css";

	/**
	 * Joined to installURL: a src equal to installURL plus this path is left as it is when
	 * absolute directories are removed on the way back to the source.
	 */
	private static String commonJsPath = "/js/common.js";

	/**
	 * Plugin install location as an OS path, computed once when the class is loaded and compared
	 * against href/src values in the designer DOM.
	 */
	private static String installURL = Util.getPluginOSPathString(VisualEditorPlugin
			.getDefault());

	/**
	 * The manager must already own its source editor, because the editor is captured here once and
	 * later source edits go through it.
	 */
	public AbstractSynchronizer(AbstractVisualWebEditorManager manager) {
		this.manager = manager;
		textEditor = manager.getSourceEditor();
	}

	/**
	 * Wraps html in HTML_CONTENT and HTML_FOOT, then rebuilds the head with strCssFile just before
	 * the closing head tag. The first "</HEAD>" is always the one from HTML_CONTENT, because html
	 * is appended after it. For example, html "<p>x</p>" and css "<link/>" give
	 * "<HTML><HEAD><TITLE>jsp designer</TITLE>\n<link/></HEAD> \n<p>x</p></BODY></HTML>". No BODY
	 * start tag is added.
	 */
	public static String synchronizerWhenImportCssFile(String html,
			String strCssFile) {
		html = HTML_CONTENT + html + HTML_FOOT;
		String headEndTag = "</HEAD>";

		String bodyHtml = html.substring(html.indexOf(headEndTag)
				+ headEndTag.length());
		// head part of HTML_CONTENT without its closing "</HEAD> \n"
		String newHtmlHead = HTML_CONTENT
				.substring(0, HTML_CONTENT.length() - 9);
		newHtmlHead = newHtmlHead + strCssFile + headEndTag;
		String newHtml = newHtmlHead + bodyHtml;
		return newHtml;
	}

	/**
	 * prepareHTMLContent returns false when the browser does not need a refresh; it then only
	 * restores focus, and the reset is skipped. Here the caret is marked in the HTML before
	 * loading.
	 */
	public void sourceToDesign() {
		if (this.prepareHTMLContent(true)) {

			getBrowser().reset(false);

		}
	}

	/**
	 * Same as sourceToDesign but loads the unmarked source text, so no cursor marks reach the
	 * designer, and passes true to reset. recoverOldSelection uses this path.
	 */
	public void sourceToDesignNotFocus() {
		if (this.prepareHTMLContent(false)) {

			getBrowser().reset(true);
		}
	}

	/**
	 * The browser range and focus are restored before reading: a focus type of "None" creates a
	 * range without a type and focuses the text, and any other type focuses the browser. The same
	 * pattern appears in prepareHTMLContent and designToSourceWithFormat.
	 */
	public void designToSource() {
		getBrowser().createRange();
		if (getBrowser().getFocusType().equals("None")) {
			getBrowser().createRangeNotSetType();
			getBrowser().focusOnText();
		} else {
			getBrowser().focus();
		}
		designToSource2();
	}

	/**
	 * Framesets are left untouched in the source. Otherwise the designer document string is copied
	 * into the browser's structured model, and stylesheet links, absolute paths, subclass content
	 * and editing attributes are stripped there. Only after that is the body read back, so none of
	 * the design-time additions reach the source.
	 */
	public void designToSource2() {

		if(this.hasFramesetTag()) {
			return;
		}
		getBrowser().getHtmlInDesigner();

		getBrowser().setStructuredDocumentText(getBrowser().getDocumentString());

		processInnerHtmlForCss();

		this.removeAdditionalContent();

		this.removeBodyEditable();
		// Checked after the cleanup but before replaceBody, because replaceBody strips the marks
		// from the copied text.
		boolean hasCursorMark = getBrowser().getModel().getStructuredDocument().get()
				.indexOf("##IMART_CURSOR_MARK_START##") != -1;
		// getBodyStartIndex gives -1 when the source has no body tag; then the whole source is
		// replaced with the designer HTML instead of just the body interior.
		if (getBodyStartIndex() >= 0) {
			this.replaceBody(false);
		} else {
			manager.getSourceEditor().getModel()
					.getStructuredDocument().set(
							this.getBrowser().getHtmlInDesigner());
		}

		// Runs after the source text is replaced, so the mapped offsets are computed against the
		// new source.
		setSourceEditorSelection();
		textEditor.setFocus();
		// The two sides now match, so the next sourceToDesign only restores focus instead of
		// reloading, unless cursor marks were in the designer document.
		getBrowser().setNeedRefresh(hasCursorMark);
	}

	/**
	 * Frameset fallback for designToSourceWithFormat: removes the body start and end tags from the
	 * source text. It then collapses whitespace-only text right after </head> and right before
	 * </html> to one CRLF each. Failed replacements are printed and the remaining steps are
	 * skipped.
	 */
	public void designToSourceWithoutAction() {
		this.manager.getSourceEditor().isDirty();

		IStructuredDocument sourceDoc = this.getStructuredDocument();
		IStructuredDocumentRegion sourceBodyStartRegion = StringUtil
				.getStartTagRegion(sourceDoc, "body");
		IStructuredDocumentRegion sourceBodyEndRegion = StringUtil
				.getEndTagRegion(sourceDoc, "body");

		try {
			if (sourceBodyStartRegion != null) {
				sourceBodyStartRegion = StringUtil.getStartTagRegion(
						sourceDoc, "body");
				sourceDoc.replace(sourceBodyStartRegion.getStart(),
						sourceBodyStartRegion.getLength(), "");
			}

			if (sourceBodyEndRegion != null) {
				sourceDoc.replace(sourceBodyEndRegion.getStart(),
						sourceBodyEndRegion.getLength(), "");
			}

			IStructuredDocumentRegion sourceHeadEndRegion = StringUtil
					.getEndTagRegion(sourceDoc, "head");
			// Only a whitespace-only region is rewritten. For example "</head>\r\n\r\n  " followed
			// by a tag becomes "</head>\r\n".
			if (sourceHeadEndRegion != null
					&& sourceHeadEndRegion.getNext().getText().trim()
							.equals("")) {
				IStructuredDocumentRegion region = sourceHeadEndRegion.getNext();
				sourceDoc.replace(region.getStart(), region.getLength(), "\r\n");
			}

			IStructuredDocumentRegion sourceHtmlEndRegion = StringUtil
					.getEndTagRegion(sourceDoc, "html");
			if (sourceHtmlEndRegion != null
					&& sourceHtmlEndRegion.getPrevious().getText().trim()
							.equals("")) {
				IStructuredDocumentRegion region = sourceHtmlEndRegion
						.getPrevious();
				sourceDoc.replace(region.getStart(), region.getLength(), "\r\n");
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True as soon as StringUtil finds any frameset start tag in the source. It gates
	 * designToSource2 and designToSourceWithFormat, and prepareHTMLContent calls processUnEditable
	 * when it holds.
	 */
	public boolean hasFramesetTag() {
		IStructuredDocument sourceDoc = this.getStructuredDocument();
		IStructuredDocumentRegion framesetRegion = StringUtil
				.getStartTagRegion(sourceDoc, "frameset");
		if (framesetRegion != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same flow as designToSource followed by designToSource2, but replaceBody(true) formats the
	 * designer body before copying it. A frameset source goes through designToSourceWithoutAction
	 * instead of being skipped.
	 */
	public void designToSourceWithFormat() {
		if(this.hasFramesetTag()) {
			designToSourceWithoutAction();
			return;
		}
		getBrowser().createRange();
		if (getBrowser().getFocusType().equals("None")) {
			getBrowser().createRangeNotSetType();
			getBrowser().focusOnText();
		} else {
			getBrowser().focus();
		}
		getBrowser().setStructuredDocumentText(getBrowser().getDocumentString());

		processInnerHtmlForCss();

		this.removeAdditionalContent();

		this.removeBodyEditable();
		boolean hasCursorMark = getBrowser().getModel().getStructuredDocument().get()
				.indexOf("##IMART_CURSOR_MARK_START##") != -1;
		if (getBodyStartIndex() >= 0) {
			this.replaceBody(true);
		} else {
			manager.getSourceEditor().getModel()
					.getStructuredDocument().set(
							this.getBrowser().getHtmlInDesigner());
		}

		setSourceEditorSelection();
		textEditor.setFocus();
		getBrowser().setNeedRefresh(hasCursorMark);
	}

	/**
	 * Returns false without reloading when the browser reports no refresh is needed; it only
	 * restores the range and focus and re-renders tags. Otherwise it completes the source
	 * skeleton, optionally inserts cursor marks and formats a separate model instance. It loads
	 * that text into the browser and applies designer-only changes. Any exception is printed and
	 * true is still returned, so the caller resets the browser anyway.
	 */
	private boolean prepareHTMLContent(boolean isNeedMark) {
		if (!getBrowser().isNeedRefresh()) {
			getBrowser().createRange();
			if (getBrowser().getFocusType().equals("None")) {
				getBrowser().createRangeNotSetType();
				getBrowser().focusOnText();
			} else {
				getBrowser().focus();
			}
			manager.getDesigner().getBrowser().renderTag();
			return false;
		}
		try {
			// May edit the source document itself, adding missing html/head/body, before the text
			// is read below.
			validataEditorHtml();
			if (isNeedMark) {
				htmlForDesinger = this.insertCursorMark();
			} else {
				htmlForDesinger = this.getSourceDocumentString();
			}

			// Formatting a new instance keeps the formatter's whitespace changes out of the source
			// editor; only the browser receives the formatted text.
			IStructuredModel newInstance = textEditor.getModel().newInstance();
			newInstance.getStructuredDocument().set(htmlForDesinger);
			IStructuredFormatProcessor formatter = manager
					.getFormatProcessor();
			formatter.formatModel(newInstance);

			htmlForDesinger = newInstance.getStructuredDocument().get();
			getBrowser().setHTML(htmlForDesinger);

			// These run on the browser model after setHTML: make the body editable, turn relative
			// paths into absolute ones with the "add" pass, then let the subclass add its content.
			addBodyEditable();
			tranlateCss();
			this.addAdditionalContent();

			// In a frameset page, glyph tags are wrapped so that only their surroundings stay
			// editable.
			if(hasFramesetTag()) {
				processUnEditable();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Records the current source selection on the text editor. For example, offset 120 and length
	 * 5 become start 120 and end 125, which the incremental edit methods read back with
	 * getStartIndexByHTML.
	 */
	private void rememberIndexOfSelection() {
		TextSelection selection = (TextSelection) this.getTextEditor()
				.getSelectionProvider().getSelection();
		int offset = selection.getOffset();
		int length = selection.getLength();
		AbstractStructuredTextEditor textEditor = this.getTextEditor();
		textEditor.setStartIndexByHTML(offset);
		textEditor.setEndIndexByHTML(offset + length);
	}

	/**
	 * Does nothing when the browser is not dirty. Otherwise it copies the text between the
	 * designer's body start and end tags into the same span of the source, so the source's own
	 * body tag attributes and head are kept. It then deletes anything after </html> in the source.
	 * With needFormat, only the body range of the subclass's model is formatted first.
	 */
	public void replaceBody(boolean needFormat) {

		if (!this.isDirty())
			return;
		try {
			IStructuredDocument designDoc = null;
			IStructuredModel browserModel = this.getBrowser().getModel();
			IStructuredModel browserModelForFormat = null;
			IStructuredDocumentRegion designBodyStartRegion = null;
			IStructuredDocumentRegion designBodyEndRegion = null;

			if (needFormat) {
				browserModelForFormat = this.getModelForFormat();
				designDoc = browserModelForFormat.getStructuredDocument();
				designBodyStartRegion = StringUtil.getStartTagRegion(
						designDoc, "body");
				designBodyEndRegion = StringUtil.getEndTagRegion(
						designDoc, "body");

				IStructuredFormatProcessor formatter = manager
						.getFormatProcessor();

				// The formatted range runs from the start of the body start tag to the end of the
				// body end tag; for example, body start 40 and end 500 give length 460.
				formatter.formatModel(browserModelForFormat,
						designBodyStartRegion.getStart(),
						designBodyEndRegion.getEnd()
								- designBodyStartRegion.getStart());
			} else {
				browserModelForFormat = browserModel;
				designDoc = browserModelForFormat.getStructuredDocument();
				designBodyStartRegion = StringUtil.getStartTagRegion(
						designDoc, "body");
				designBodyEndRegion = StringUtil.getEndTagRegion(designDoc,
						"body");
			}

			IStructuredDocument sourceDoc = this.getStructuredDocument();
			IStructuredDocumentRegion sourceBodyStartRegion = StringUtil
					.getStartTagRegion(sourceDoc, "body");
			IStructuredDocumentRegion sourceBodyEndRegion = StringUtil
					.getEndTagRegion(sourceDoc, "body");

			// Both body tags are excluded: the text starts after the start tag's end and stops
			// before the end tag's start.
			String newBodyContent = designDoc.getText().substring(
					designBodyStartRegion.getEnd(),
					designBodyEndRegion.getStart());

			// strip the cursor marks left by insertCursorMark
			if (newBodyContent
					.indexOf("##IMART_CURSOR_MARK_START##") != -1) {
				newBodyContent = newBodyContent
						.replaceAll("##IMART_CURSOR_MARK_START##",
								"");
				newBodyContent = newBodyContent
						.replaceAll("##IMART_CURSOR_MARK_END##",
								"");
				this.getBrowser().setNeedRefresh(true);
			}

			// Ensures the body tags stay on their own lines; for example "<p>a</p>" becomes
			// "\r\n<p>a</p>\r\n". Text already starting or ending with CRLF is left as is.
			if (!newBodyContent.startsWith("\r\n")) {
				newBodyContent = "\r\n" + newBodyContent;
			}
			if (!newBodyContent.endsWith("\r\n")) {
				newBodyContent = newBodyContent + "\r\n";
			}

			// Only the interior of the source body is replaced. The length is the distance from
			// the end of <body ...> to the start of </body>.
			sourceDoc.replace(sourceBodyStartRegion.getEnd(),
					(sourceBodyEndRegion.getStart() - sourceBodyStartRegion.getEnd()),
					newBodyContent);

			// Trims trailing text after the source's closing html tag, measured in the updated
			// document.
			IStructuredDocumentRegion htmlEndRegion = StringUtil
					.getEndTagRegion(sourceDoc, "html");
			sourceDoc.replace(htmlEndRegion.getEnd(), sourceDoc.getLength()
					- htmlEndRegion.getEnd(), "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Completes the source's html/head/body skeleton before the designer loads it. If there is no
	 * body but an html element exists, "<body>" is inserted after </head> (or after the html start
	 * tag when there is no head) and "</body>" before </html>. If there is a body but no html
	 * element, an html element with an empty head is built around the body. Otherwise an empty
	 * head is added before the body when none exists.
	 */
	private void validataEditorHtml() {
		IDOMModel sourceModel = (IDOMModel) manager.getSourceEditor()
				.getModel();
		IDOMDocument sourceDom = sourceModel.getDocument();
		IStructuredDocument sourceDocument = sourceDom.getStructuredDocument();

		NodeList htmlNodeList = sourceDom.getElementsByTagName("html");
		NodeList headNodeList = sourceDom.getElementsByTagName("head");
		Element bodyElement = null;
		NodeList nodeList = sourceDom.getElementsByTagName("body");
		if (nodeList == null || nodeList.getLength() == 0) {
			bodyElement = sourceDom.createElement("body");
			if (htmlNodeList != null && htmlNodeList.getLength() > 0) {
				this.manager.getSourceEditor().isDirty();
				try {
					IStructuredDocumentRegion headRegion = StringUtil
							.getEndTagRegion(sourceDocument, "head");
					if (headRegion == null) {
						headRegion = StringUtil.getStartTagRegion(sourceDocument,
								"html");
					}

					// Replacing the region with its own text plus a suffix inserts after it; for
					// example "</head>" becomes "</head>\r\n<body>".
					sourceDocument
							.replace(headRegion.getStart(), headRegion.getLength(),
									headRegion.getFullText() + "\r\n" + "<body>");

					IStructuredDocumentRegion htmlEndRegion = StringUtil
							.getEndTagRegion(sourceDocument, "html");
					if (htmlEndRegion != null) {
						sourceDocument.replace(htmlEndRegion.getStart(), htmlEndRegion
								.getLength(), "</body>\r\n"
								+ htmlEndRegion.getFullText());
					}
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
				// The body is queried again because the text edits above changed the DOM that the
				// model builds from the document.
				nodeList = sourceDom.getElementsByTagName("body");
				if (nodeList != null && nodeList.getLength() > 0) {
					bodyElement = (Element) nodeList.item(0);
				}
			}
		} else {
			bodyElement = (Element) nodeList.item(0);
		}

		// Body present without an html element: a new html element gets CRLF text, an empty head
		// and the body, and is appended to the document.
		if (bodyElement != null
				&& (htmlNodeList == null || htmlNodeList.getLength() == 0)) {
			Element htmlElement = sourceDom.createElement("html");
			Text clcrElement = sourceDom.createTextNode("\r\n");
			htmlElement.appendChild(clcrElement);
			Element headElement = sourceDom.createElement("head");
			htmlElement.appendChild(headElement);
			clcrElement = sourceDom.createTextNode("\r\n");
			headElement.appendChild(clcrElement);
			htmlElement.appendChild(bodyElement);
			sourceDom.appendChild(htmlElement);
			clcrElement = sourceDom.createTextNode("\r\n");
			htmlElement.insertBefore(clcrElement, bodyElement);

			// The last seven characters, the length of "</html>", are cut and put back after a
			// CRLF, so "...</body></html>" becomes "...</body>\r\n</html>".
			String newHtml = this.getSourceDocumentString().trim();
			String endHtml = "</html>";
			newHtml = newHtml.substring(0, (newHtml.length() - endHtml.length()))
					.concat("\r\n" + endHtml);
			this.setSourceDocumentString(newHtml);

			// The caret goes to offset 19: "<html>" 6, CRLF 2, "<body>" 6, CRLF 2 and "<p>" 3.
			TextSelection selection = new TextSelection("<html>\r\n<body>\r\n<p>"
					.length(), 0);
			this.getTextEditor().getSelectionProvider().setSelection(selection);

		} else {
			// Adds an empty head, holding one CRLF, before the body inside the existing html
			// element, followed by a CRLF text node.
			if ((htmlNodeList != null && headNodeList == null)
					|| headNodeList.getLength() == 0) {
				Element htmlElement = (Element) htmlNodeList.item(0);
				Element headElement = sourceDom.createElement("head");
				Text clcrElement = sourceDom.createTextNode("\r\n");
				headElement.appendChild(clcrElement);

				htmlElement.insertBefore(headElement, bodyElement);

				clcrElement = sourceDom.createTextNode("\r\n");
				htmlElement.insertBefore(clcrElement, bodyElement);
			}

			sourceDom.getSource();
		}
	}

	
	/**
	 * Only for framesets, on the browser document. For each distinct glyph tag name, every
	 * matching start tag is wrapped: an editable div opens before it and a non-editable div opens
	 * after it. Each matching end tag gets a closing div before and after it. Ids count up by two
	 * per start tag and by one more per tag name. For example, the first tag's first match uses
	 * div1 and div2, and the next tag name starts at div4.
	 */
	private void processUnEditable() {
		IDOMModel browserModel = (IDOMModel) this.getBrowser().getModel();
		IDOMDocument browserDom = browserModel.getDocument();
		
		try {
			int divIndex = 1;
			List glyphList = ActionsFactory.getGlyphList();
			ArrayList<String> filter = new ArrayList<String>();
			IStructuredDocument browserDocument =  browserDom.getStructuredDocument();
			for (Iterator iter = glyphList.iterator(); iter.hasNext();) {
				EditorGlyph editorGlyph = (EditorGlyph) iter.next();
				String tagName = editorGlyph.getTag();
				// each glyph tag is handled only once
				if(filter.indexOf(tagName) >= 0) {
					continue;
				} else {
					filter.add(tagName);
				}
				IStructuredDocumentRegionList regionList = browserDocument.getRegionList();
				for (Enumeration e = regionList.elements(); e.hasMoreElements();) {
					IStructuredDocumentRegion region = (IStructuredDocumentRegion) e
							.nextElement();
					String regionType = region.getType();
					// wrap the glyph tag between an editable and a non-editable div
					if (regionType.equals(DOMRegionContext.XML_TAG_NAME) && StringUtil.getTagName(region).equalsIgnoreCase(tagName) ) {
						String divEditable = "<div id=\"div" + (divIndex++) + "\" contentEditable=\"true\">";
						String divNoEditable = "<div id=\"div" + (divIndex++) + "\" contentEditable=\"false\" unselectable>";
						
						// The start tag is replaced by its own text framed with the two new div
						// start tags, each on its own line.
						browserDocument.replace(region.getStart(), region.getLength(), divEditable + "\r\n" + region.getFullText() + "\r\n"  + divNoEditable);
					} else if (regionType.equals(DOMRegionContext.XML_TAG_NAME) && StringUtil.isEndTag(region)
					 && StringUtil.getTagName2(region).equalsIgnoreCase(tagName) ) {
						String div = "</div>";
						// Closes the div opened before the start tag and the non-editable one
						// opened after it.
						browserDocument.replace(region.getStart(), region.getLength(), div + "\r\n" + region.getFullText() + "\r\n"  + div);
					}
						
				}
				divIndex++;
			}

		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Works on the browser DOM. When a frameset exists, the body is only made non-editable and
	 * nothing else changes. Otherwise the first body loses onload and onunload, becomes
	 * contentEditable and gets an onresizestart handler that cancels resizing. replaceBody copies
	 * only the body interior back, so none of these attribute changes reach the source's body tag.
	 */
	private void addBodyEditable() {
		IDOMDocument domDoc = this.getBrowser().getDOMStyleDocument();
		NodeList nodeList = domDoc.getElementsByTagName("body");
		NodeList framesetNodeList = domDoc.getElementsByTagName("frameset");
		if(framesetNodeList != null && framesetNodeList.getLength() >0) {
			NodeList bodyNodeList = domDoc.getElementsByTagName("body");
			if(bodyNodeList != null && bodyNodeList.getLength() >0) {
				Node bodyNode = nodeList.item(0);
				((Element) bodyNode).setAttribute("contentEditable", "false");
			}
			return;
		}
		
		if(nodeList.getLength()!=0){
			Node bodyNode = nodeList.item(0);
			if(((Element) bodyNode).hasAttribute("onload")){
				((Element) bodyNode).removeAttribute("onload");
			}
			if(((Element) bodyNode).hasAttribute("onunload")){
				((Element) bodyNode).removeAttribute("onunload");
			}
			
			((Element) bodyNode).setAttribute("contentEditable","true");
			((Element) bodyNode).setAttribute("onresizestart", "event.returnValue=false;");
		}
	}
	
	/**
	 * Undoes the editing attributes that addBodyEditable set on the first designer body, and
	 * clears the style attribute of every form. The designer DOM must contain a body element.
	 */
	private void removeBodyEditable(){
		IDOMDocument domDoc = this.getBrowser().getDOMStyleDocument();
		NodeList nodeList = domDoc.getElementsByTagName("body");
		Node bodyNode = nodeList.item(0);
		((Element) bodyNode).removeAttribute("contentEditable");
		((Element) bodyNode).removeAttribute("onresizestart");
		
		NodeList formNodeList = domDoc.getElementsByTagName("form");
		for(int i=0;i<formNodeList.getLength();i++){
			Element element = (Element)formNodeList.item(i);
			element.removeAttribute("style");
		}
	}
	


	/**
	 * Returns the first tag-name region in the source document, in document order, whose name
	 * matches ignoring case, or null. For a body, the start tag precedes the end tag, which
	 * getBodyStartIndex relies on.
	 */
	public IStructuredDocumentRegion getRegion(String tagName) {
		IStructuredModel model = this.textEditor.getModel();

		IStructuredDocumentRegionList regionList = model.getStructuredDocument().getRegionList();
		for ( Enumeration e = regionList.elements(); e.hasMoreElements(); ) {
			IStructuredDocumentRegion region = (IStructuredDocumentRegion) e.nextElement();
			String regionType = region.getType();
			region.getFullText();
			if (regionType.equals(DOMRegionContext.XML_TAG_NAME) && StringUtil.getTagName(region).equalsIgnoreCase(tagName))
			{
				return region;
			}
		}
		return null;
	}



	/**
	 * Walks every region of the source document, reading its type and text; nothing is stored or
	 * changed.
	 */
	public void saveAllWhiteSpace() {
		IStructuredModel model = this.textEditor.getModel();

		IStructuredDocumentRegionList regionList = model.getStructuredDocument().getRegionList();
		for ( Enumeration e = regionList.elements(); e.hasMoreElements(); ) {
			IStructuredDocumentRegion region = (IStructuredDocumentRegion) e.nextElement();
			region.getType();
			region.getFullText();
		}
	}


	/**
	 * Any character at or below U+0020 counts, including tab, CR and LF; '\t' (9) is whitespace
	 * and '!' (0x21) is not.
	 */
	private boolean isWhiteSapce(char c) {
		if (c <= 0x0020) {
			return true;
		}
		return false;
	}


	/**
	 * Applies the mapped selection and then records it as the HTML start/end indexes, so later
	 * incremental edits start from the mapped caret.
	 */
	public void setSourceEditorSelection() {
		TextSelection selection = this.getSourceEditorSelection();
		this.textEditor.getSelectionProvider().setSelection(selection);
		this.rememberIndexOfSelection();
	}

	/**
	 * Converts the browser's start and end positions, counted in designer characters, into source
	 * offsets. When a control has focus, the control's tag region is selected instead. Equal start
	 * and end give a collapsed caret. For example, designer positions 5 and 9 mapping to source
	 * offsets 120 and 131 give selection (120, 11).
	 */
	public TextSelection getSourceEditorSelection() {
		int startIndex = this.getBrowser().getStartIndex();
		int endIndex = this.getBrowser().getEndIndex();

		int startIndexBySourceDocument = this
				.computeIndexBySourceDocumentForStart(startIndex);

		int selectedLength = 0;
		TextSelection selection;

		if (getBrowser().isFocusOnControl()) {
			selection = this.getSelectionForControl(startIndexBySourceDocument);
		} else {
			if (startIndex == endIndex) {
				selectedLength = 0;
			} else {
				int endIndexBySourceDocument = this
						.computeIndexBySourceDocumentForEnd(endIndex);
				selectedLength = endIndexBySourceDocument
						- startIndexBySourceDocument;
			}
			selection = new TextSelection(startIndexBySourceDocument, selectedLength);
		}
		return selection;
	}

	/**
	 * Offset of the first non-whitespace character after <body>, or -1 without a body tag. For
	 * example, a body start tag ending at 50 followed by content "\r\n  Hello" gives 54.
	 */
	private int getBodyStartIndex() {
		IStructuredDocumentRegion region = this.getRegion("body");
		if (region == null) {
			return -1;
		}
		int startIndexAfterBody = region.getEnd() + this.getWhiteSpaceLengthAfterBody();
		return startIndexAfterBody;
	}
	
	/**
	 * Same computation on any document. It has no null check, so the document must contain a body
	 * start tag; computeIndexWithoutWhiteSpace calls it only when </body> exists.
	 */
	private int getBodyStartIndex2(IStructuredDocument sdoc) {
		IStructuredDocumentRegion region = StringUtil.getStartTagRegion(sdoc,"body");
		int startIndexAfterBody = region.getEnd() + this.getWhiteSpaceLengthAfterBody2(sdoc);
		return startIndexAfterBody;
	}

	

	/**
	 * A path without a colon is treated as relative: "css/a.css" gives true, while "C:/x" and any
	 * URL with a scheme give false.
	 */
	private boolean isNeedReplace(String path) {
		if (path.indexOf(":") == -1) {
			return true;
		}
		return false;

	}


	/**
	 * The source model must be a DOM model, or this cast fails.
	 */
	public IDOMDocument getDOMStyleDocument() {
		IStructuredModel model = this.textEditor.getModel();
		IDOMModel domModel = (IDOMModel)model;
		IDOMDocument document = domModel.getDocument();
		return document;
	}

	/**
	 * The editor must be an AbstractStructuredTextEditor, which holds the HTML start/end indexes
	 * and the modified length used by the edit methods.
	 */
	public AbstractStructuredTextEditor getTextEditor() {
		return (AbstractStructuredTextEditor)this.textEditor;
	}

	public void setTextEditor(StructuredTextEditor textEditor) {
		this.textEditor = textEditor;
	}

	/**
	 * Returns a copy of the source text with a start mark at the mapped caret and, for a non-empty
	 * selection, an end mark; the source document itself is not changed. The mapped positions are
	 * recorded on the editor as start and end indexes.
	 */
	public String insertCursorMark() {
		TextSelection sourceEditorSelecton = (TextSelection) this.textEditor.getSelectionProvider().getSelection();
		int offset = sourceEditorSelecton.getOffset();
		int length = sourceEditorSelecton.getLength();

		int designStart = computeIndexByText2(offset);

		String html = StringUtil.insertBookMark(this.getSourceDocumentString(), "##IMART_CURSOR_MARK_START##", designStart);
		this.getTextEditor().setStartIndexByHTML(designStart);
		if(length != 0) {
			// Clamping keeps the end mark from landing before the start mark when the mapped end
			// falls earlier.
			int designEnd = Math.max(designStart, computeIndexByText2(offset + length));
			// The start mark is already in html, so the end position moves right by its 27
			// characters. For example, designStart 100 and designEnd 130 put the end mark at 157.
			html = StringUtil.insertBookMark(html, "##IMART_CURSOR_MARK_END##", designEnd + "##IMART_CURSOR_MARK_START##".length());
			this.getTextEditor().setEndIndexByHTML(designEnd);
		} else {
			this.getTextEditor().setEndIndexByHTML(designStart);
		}
			

		return html;
	}
	
	public void setDesignerEditorSelection() {
		getBrowser().setSelection();
	}


	/**
	 * Maps a source offset to a count of designer characters after <body>, returning 0 for offsets
	 * at or before the body start tag's end. In text, whitespace runs count as one character and
	 * leading whitespace counts none. Each entity counts one, and each other tag counts one when
	 * isVisible says so. For example, with the body tag ending at 100 and content "\r\nab  cd",
	 * offset 106 gives "ab  " and the result 3.
	 */
	public int computeIndexByText(final int offsetInt) {
		int offset = offsetInt;
		IStructuredDocumentRegion bodyRegion = this.getRegion("body");
		if (bodyRegion.getEnd() > offset) {
			return 0;
		}

		int charCount = 0;
		int passedCount = 0;
		IStructuredDocumentRegionList regionList = textEditor.getModel().getStructuredDocument().getRegionList();
		boolean isInBody = false;
		for ( Enumeration e = regionList.elements(); e.hasMoreElements(); ) {
			IStructuredDocumentRegion region = (IStructuredDocumentRegion) e.nextElement();
			String regionType = region.getType();
			String regionText = region.getFullText();

			if (regionType.equals(DOMRegionContext.XML_TAG_NAME) && StringUtil.getTagName(region).equalsIgnoreCase("body"))
			{
				isInBody = true;
				// From here offset is relative to the body start tag's end, and passedCount tracks
				// the same relative position.
				offset = offset - region.getEnd();
				IStructuredDocumentRegion firstRegionAfterBody = region.getNext();
				if (firstRegionAfterBody.getType().equals(DOMRegionContext.XML_CONTENT))
				{
					String firstRegionAfterBodyText = firstRegionAfterBody.getText();
					String tempString = firstRegionAfterBodyText.trim();
					int firstCharIndex = firstRegionAfterBodyText.indexOf(tempString);

					if (firstCharIndex != 0) {
						if (offset <= firstCharIndex) {
							return 0;
						}
						if (offset <= firstRegionAfterBodyText.length()) {
							String temp = firstRegionAfterBodyText.substring(firstCharIndex, offset);
							charCount += computeHTMLcountForSourceToDesigen(temp);
							return charCount;
						}
						String temp = firstRegionAfterBodyText.substring(firstCharIndex);
						charCount += computeHTMLcountForSourceToDesigen(temp);
					}

					// When the first content region starts without whitespace, a relative offset
					// inside it is returned as it is, without collapsing whitespace.
					if (offset < firstRegionAfterBodyText.length()) {
						return offset;
					}
					else {
						passedCount += firstRegionAfterBodyText.length();
						// The first content region is already counted, so the enumeration skips
						// past it.
						e.nextElement();
					}
				}
			}else if (isInBody) {
				// Text regions: leading whitespace is skipped and inner whitespace runs collapse.
				// The walk stops in the region that holds the offset.
				if (regionType.equals(DOMRegionContext.XML_CONTENT)) {
					String temp = regionText.trim();
					if (temp.length() != 0) {
						int start = regionText.indexOf(temp);
						if (offset <= (passedCount + regionText.length())) {
							temp = regionText.substring(start, (offset - passedCount));
							charCount += computeHTMLcountForSourceToDesigen(temp);
							return charCount;
						}
						temp = regionText.substring(start);
						charCount += computeHTMLcountForSourceToDesigen(temp);
					}
					passedCount += regionText.length();

				} else if (regionType.equals(DOMRegionContext.XML_ENTITY_REFERENCE)) {
					// An entity reference is one designer character, whether the offset is inside
					// it or past it.
					if (offset <= (passedCount + regionText.length())) {
						charCount++;
						return charCount;
					}
					charCount ++;
					passedCount += regionText.length();
				} else {
					// An offset inside a tag returns the count reached before that tag.
					if (offset < (passedCount + regionText.length())) {
						return charCount;
					}

					if (isVisible(region)) {
						charCount = charCount + 1;
					}
					passedCount += regionText.length();
				}
			}
		}
		return charCount;
	}

	/**
	 * Turns a source offset into the source offset where a cursor mark can go, inside the body.
	 * Offsets at or before the body start tag's end move just past that tag, or past the
	 * whitespace-only text that follows it. Offsets past the start of </body> are clamped to it.
	 * Others are placed by the region holding the character before the caret, with area and table
	 * adjustments from StringUtil. The source must have both body tags.
	 */
	public int computeIndexByText2(final int offsetParm) {
		int offset = offsetParm;
		IStructuredDocumentRegion bodyRegion = StringUtil.getStartTagRegion(this.getStructuredDocument(),"body");
		IStructuredDocumentRegion bodyEndRegion = StringUtil.getEndTagRegion(this.getStructuredDocument(),"body");
		if (bodyRegion.getEnd() >= offset) {
			IStructuredDocumentRegion region = bodyRegion.getNext();
			if((region.getType().equals(DOMRegionContext.XML_CONTENT) 
				&& StringUtil.isWhiteSapceString(region.getFullText()))) {
				return region.getEnd();	
			}else{
				return bodyRegion.getEnd();	
			}
		} else if(bodyEndRegion.getStart() < offset) {
			return bodyEndRegion.getStart();	
		}
		IStructuredDocument sDocument = this.textEditor.getModel().getStructuredDocument();

		// Using offset - 1 picks the region of the character before the caret. For example, a
		// caret at 200 right after a tag ending at 200 resolves to that tag, and the result is its
		// end, 200.
		IStructuredDocumentRegion selectedRegion = sDocument.getRegionAtCharacterOffset(offset - 1);
		String regionType = selectedRegion.getType();

		DocumentImpl domdoc = (DocumentImpl)this.getDOMStyleDocument();
		int index = 0;
		// Inside text the offset is kept unless StringUtil reports a positive area-tag or table
		// offset; the table result takes precedence.
		if (regionType.equals(DOMRegionContext.XML_CONTENT)) {
			int OffsetIfAreaTag = StringUtil.getOffsetIfAreaTag(domdoc, offset);
			if (OffsetIfAreaTag > 0) {
				index = OffsetIfAreaTag;
			} else {
				index = offset;
			}

			int offsetInTable = StringUtil.getOffsetIfInTable(domdoc, offset);
			if (offsetInTable > 0) {
				index = offsetInTable;
			}
		} else if (regionType.equals(DOMRegionContext.XML_PI_OPEN)
				|| regionType.equals(DOMRegionContext.XML_PI_CONTENT)
				|| regionType.equals(DOMRegionContext.XML_PI_CLOSE)) {
			// Processing-instruction regions move the position to their end, outside the
			// instruction.
			index = selectedRegion.getEnd();
		} else if (regionType.equals("JSP_CONTENT")) {
			// For JSP content the position moves to the end of the region after it.
			index = selectedRegion.getNext().getEnd();
		} else {
			// Any other tag moves the position to just after the tag, then applies the same area
			// and table adjustments as text.
			index = selectedRegion.getEnd();
			int OffsetIfAreaTag = StringUtil.getOffsetIfAreaTag(domdoc, index);
			if (OffsetIfAreaTag > 0) {
				index = OffsetIfAreaTag;
			}

			int offsetInTable = StringUtil.getOffsetIfInTable(domdoc, index);
			if (offsetInTable > 0) {
				index = offsetInTable;
			}
		}
		return index;
	}


	/**
	 * Counts characters the way design-to-source text appears. A whitespace run right after '='
	 * counts nothing. Another run counts one only if it contains a space and is not followed by
	 * '='. For example, "a = b" counts 3 (a, =, b), "a b" counts 3 and "a\nb" counts 2.
	 */
	private int computeHTMLcountForDesigenToSource(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (this.isWhiteSapce(text.charAt(i))) {
				boolean needCount = false;
				if (text.charAt(i - 1) == '=') {
					do {
						i++;
					} while (i < text.length() && this.isWhiteSapce(text.charAt(i)));
				} else {
					do {
						if (text.charAt(i) == ' ' && !needCount) {
							needCount = true;
						}
						i++;
					} while (i < text.length() && this.isWhiteSapce(text.charAt(i)));
					if (text.charAt(i) == '=') {
						needCount = false;
					}
				}
				i--;
				if (needCount) {
					count++;
				}
			} else {
				count++;
			}
		}
		return count;
	}

	/**
	 * Every run of whitespace counts as one character; "ab  \r\ncd" counts 5 (a, b, the run, c,
	 * d).
	 */
	private int computeHTMLcountForSourceToDesigen(final String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (this.isWhiteSapce(text.charAt(i))) {
				do {
					i++;
				} while (i < text.length() && this.isWhiteSapce(text.charAt(i)));
				i--;
				count++;
			} else {
				count++;
			}
		}
		return count;
	}

	/**
	 * Start positions use the browser's first pair of whitespace flags in
	 * computeIndexBySourceDocument.
	 */
	public int computeIndexBySourceDocumentForStart(int indexByText) {
		int index = this.computeIndexBySourceDocument(indexByText, true); 
		return index;
	}

	/**
	 * End positions use the browser's second pair of whitespace flags.
	 */
	public int computeIndexBySourceDocumentForEnd(final int indexByText){
		int index = this.computeIndexBySourceDocument(indexByText, false);  
		return index;
	}
	
	/**
	 * Inverse of computeIndexByText: walks the source from getBodyStartIndex until indexByText
	 * designer characters are passed. Visible tags, entities and each non-whitespace character
	 * count one. Processing instructions and whitespace count none. For example, body text "ab cd"
	 * starting at 60 with indexByText 3 counts a, b and c, returning 64, the offset after "c".
	 * Browser focus flags then adjust the result past whitespace.
	 */
	@SuppressWarnings("unused")
	public int computeIndexBySourceDocument(final int indexByText, boolean isStart) {
		int count = 0;
		int i;
		for (i = this.getBodyStartIndex() ; i < this.getSourceDocumentString().length(); i++) {
			if(count >= indexByText) {
				break;
			}
			IStructuredDocumentRegion region =
				textEditor.getModel().getStructuredDocument()
						.getRegionAtCharacterOffset(i);
			region.getFullText();
			String regionType = region.getType();
			
			if (regionType.equals(DOMRegionContext.XML_TAG_NAME)) {
				if (StringUtil.isVisibleTag(region)) {
					count = count + 1;
				}
				// A whole region is skipped at once; the minus one offsets the loop's own
				// increment.
				i = i + region.getFullText().length();
				i--;
			} else if (regionType.equals(DOMRegionContext.XML_ENTITY_REFERENCE)) {
				i = i + region.getFullText().length();
				count = count + 1;
				i--;
			} else if (region.getType().equals(DOMRegionContext.XML_PI_OPEN)
					|| region.getType().equals(DOMRegionContext.XML_PI_CONTENT)
					|| region.getType().equals(DOMRegionContext.XML_PI_CLOSE)) {
				i = i + region.getFullText().length();
				i--;
			} else if (!StringUtil.isWhiteSpace(this.getSourceDocumentString().charAt(i))) {
				count = count + 1;
			}
			
		}
		// With a control focused, the raw offset is returned, and getSelectionForControl then
		// takes the region before it.
		if (getBrowser().isFocusOnControl()) {
			return i;
		}
		boolean isFocusAfterWhiteSpace = false;
		boolean isFoucsBeforeWhiteSpace = false;
		if(isStart) {
			isFocusAfterWhiteSpace = getBrowser().isFocusOneAfterWhiteSpace();
			isFoucsBeforeWhiteSpace = getBrowser().isFocusOneBeforeWhiteTag();
		} else {
			isFocusAfterWhiteSpace = getBrowser().isFocusTwoAfterWhiteSpace();
			isFoucsBeforeWhiteSpace = getBrowser().isFocusTwoBeforeWhiteTag();
		}
		
		// skip the whitespace and invisible tags that follow the position
		if (isFocusAfterWhiteSpace) {
			do {
				if(this.getSourceDocumentString().length() <= i) {
					break;
				}
				if (StringUtil.isWhiteSpace(this.getSourceDocumentString().charAt(i))) {
					i++;
				} else {

					IStructuredDocumentRegion region = this.textEditor
							.getModel().getStructuredDocument()
							.getRegionAtCharacterOffset(i);
					String regionType = region.getType();
					region.getFullText();
					if (regionType.equals(
							DOMRegionContext.XML_TAG_NAME)) {
						// A visible tag stops the skip at its start, so the caret sits before it.
						// An invisible tag is stepped over unless the before-whitespace flag is
						// set, and text or an entity stops the skip.
						if(StringUtil.isVisibleTag(region)) {
							return i = region.getStart();
						} else if(isFoucsBeforeWhiteSpace) {
							return i;
						} else {
							i = i + region.getFullText().length();
						}
					} else if (regionType.equals(
							DOMRegionContext.XML_ENTITY_REFERENCE)) {
						return i;
					} else {
						return i;
					}
				}
			} while (this.getSourceDocumentString().length() > i);
		}
		return i;
	}
	/**
	 * Selects the tag region just before the offset, extended to StringUtil's area end when that
	 * is positive. For example, a control from 300 to 320 with offset 320 selects (300, 20), or
	 * (300, 50) when the area offset is 350.
	 */
	public TextSelection getSelectionForControl(int startIndexBySourceDocument) {
		IStructuredModel model = textEditor.getModel();
		IStructuredDocumentRegion selectedRegion = model.getStructuredDocument()
				.getRegionAtCharacterOffset(startIndexBySourceDocument)
				.getPrevious();
		int start = selectedRegion.getStart();
		int selectedLength = 0;
		int OffsetIfAreaTag = StringUtil.getOffsetIfAreaTagForD2S(this.getDOMStyleDocument(), start);
		if (OffsetIfAreaTag > 0) {
			selectedLength = OffsetIfAreaTag - start;
		} else {
			selectedLength = selectedRegion.getLength();
		}
		return new TextSelection(start, selectedLength);
	}


	/**
	 * True for a BR or P tag region, read from its second sub-region, unless the region starts at
	 * getBodyStartIndex. Non-tag regions give false.
	 */
	private boolean hasRNTag(IStructuredDocumentRegion region){
		ITextRegionList regionTagList = region.getRegions();
		if (!region.getType().equals(DOMRegionContext.XML_TAG_NAME))
		{
			return false;
		}
		regionTagList.get(0).getType();
		int tagNameStart = regionTagList.get(1).getStart();
		int tagNameEnd = regionTagList.get(1).getTextEnd();
		String tagName = region.getText().substring(tagNameStart,tagNameEnd);
		
		for (int i = 0; i < hasRNTagName.length; i++) {
			if (tagName.equalsIgnoreCase(hasRNTagName[i])) {
				if(region.getStart() == this.getBodyStartIndex()){
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Decides whether a tag counts as one designer character. TR and TD never count, and a P end
	 * tag always does. A P start tag counts unless it opens the body or directly follows a BR or
	 * P. Other end tags never count and other start tags do. For example, "<br><p>" counts 1.
	 */
	private boolean isVisible(IStructuredDocumentRegion region){
		ITextRegionList regionTagList = region.getRegions();
		String tagType = regionTagList.get(0).getType();
		int tagNameStart = regionTagList.get(1).getStart();
		int tagNameEnd = regionTagList.get(1).getTextEnd();
		String tagName = region.getText().substring(tagNameStart,tagNameEnd);
		
		for (int i = 0; i < inVisibleTagName.length; i++) {
			if (inVisibleTagName[i].equalsIgnoreCase(tagName)) {
				return false;
			}
		}
		
		if(tagName.equalsIgnoreCase("p")){
			if(tagType.equals(DOMRegionContext.XML_END_TAG_OPEN)){
				return true;
			}
			if(region.getStart() == this.getBodyStartIndex()){
				return false;
			}
			if(hasRNTag(region.getPrevious())){
				return false;
			}
			return true;
		} else if(tagType.equals(DOMRegionContext.XML_END_TAG_OPEN)) {
			return false;
		}
		return true;
	}

	
	public String getSourceDocumentString() {
		return textEditor.getModel().getStructuredDocument().get();
	}

	public void setSourceDocumentString(String content) {
		textEditor.getModel().getStructuredDocument().set(content);
	}

	/**
	 * Looked up through the manager on every call rather than cached.
	 */
	protected WebBrowser getBrowser() {
		return this.manager.getDesigner().getBrowser();
	}

	/**
	 * Length of leading whitespace in the text right after <body>: the whole text when it is only
	 * whitespace, or 0 when a tag follows directly. For example "\r\n\t" gives 3.
	 */
	private int getWhiteSpaceLengthAfterBody() {
		int firstCharIndex = 0;

		IStructuredDocumentRegion region = this.getRegion("body");
		IStructuredDocumentRegion firstRegionAfterBody = region.getNext();
		if (firstRegionAfterBody.getType().equals(DOMRegionContext.XML_CONTENT))
		{
			String firstRegionAfterBodyText = firstRegionAfterBody.getText();
			String notWhiteSpaceString = firstRegionAfterBodyText.trim();
			if (notWhiteSpaceString.length() == 0) {
				firstCharIndex = firstRegionAfterBodyText.length();
			} else {
				firstCharIndex = firstRegionAfterBodyText.indexOf(notWhiteSpaceString);
			}
		}
		return firstCharIndex;

	}
	
	/**
	 * Same as getWhiteSpaceLengthAfterBody for the given document, which must contain a body start
	 * tag.
	 */
	private int getWhiteSpaceLengthAfterBody2(IStructuredDocument sdoc) {
		int firstCharIndex = 0;

		IStructuredDocumentRegion region = StringUtil.getStartTagRegion(sdoc,"body");
		IStructuredDocumentRegion firstRegionAfterBody = region.getNext();
		if (firstRegionAfterBody.getType().equals(DOMRegionContext.XML_CONTENT))
		{
			String firstRegionAfterBodyText = firstRegionAfterBody.getText();
			String notWhiteSpaceString = firstRegionAfterBodyText.trim();
			if (notWhiteSpaceString.length() == 0) {
				firstCharIndex = firstRegionAfterBodyText.length();
			} else {
				firstCharIndex = firstRegionAfterBodyText.indexOf(notWhiteSpaceString);
			}
		}
		return firstCharIndex;
	}
	
	private IStructuredDocument getStructuredDocument(){
		IStructuredDocument sDoc = this.getTextEditor().getModel().getStructuredDocument();
		return sDoc;
	}
	
	
	private IStructuredDocumentRegion getRegionByOffset(int offset){
		IStructuredDocumentRegion region = this.getStructuredDocument().getRegionAtCharacterOffset(offset);
		return region;
	}

	/**
	 * Inserts at the recorded start and records the end past the new text, with the caret there;
	 * for example, start 200 and "abc" give end 203 and caret 203. The recorded start itself is
	 * not moved.
	 */
	public void addChangedHTML(String changedContent) {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		try {
			this.getStructuredDocument().replace(offset, 0, changedContent);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		textEditor.setEndIndexByHTML(offset + changedContent.length());
		TextSelection newSelection = new TextSelection(offset + changedContent.length(), 0);
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}


	/**
	 * Inserts "<P>" at the recorded start. When StringUtil reports it added a paragraph before,
	 * the offsets assume that insertion is three characters: the new tag goes at start + 3 and the
	 * caret at start + 6. For example, start 200 gives insertion at 203 and caret 206, or
	 * insertion at 200 and caret 203.
	 */
	public void addChangedHTMLForEnter() {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		boolean hasAddedBefore = StringUtil.addPRegionBefore(textEditor.getModel().getStructuredDocument(), offset);
		try {
			if(hasAddedBefore) {
				this.getStructuredDocument().replace(offset +"<P>".length(), 0,"<P>");		
			}else{
				this.getStructuredDocument().replace(offset, 0, "<P>");
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		int contentLength = 0;
		if(hasAddedBefore) {
			contentLength =  "<P>".length()*2;
		}else{
			contentLength = "<P>".length();
		}
		textEditor.setEndIndexByHTML(offset + contentLength);
		TextSelection newSelection = new TextSelection(offset + contentLength, 0);
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}
	

	/**
	 * Moves changedContent from the recorded start to insertIndex. Moving backwards deletes the
	 * original unless Ctrl is held, then inserts at insertIndex, which the deletion did not shift.
	 * Moving forward deletes first, so the target shifts left by the content length. For example,
	 * 10 characters at 100 dropped at 300 are deleted at 100 and inserted at 290. The new range is
	 * then recorded and selected.
	 */
	public void insertDraggingHTML(String changedContent, int insertIndex) {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		computeIndexWithoutWhiteSpace(this.getStructuredDocument());
		computeIndexWithoutWhiteSpace(this.getBrowser().getStructuredDocument());
		try {
			if(offset > insertIndex){
				if(!this.getBrowser().isCtrlPressing()){
					this.getStructuredDocument().replace(offset, changedContent.length(), "");
				}
				this.getStructuredDocument().replace(insertIndex,0, changedContent);
			}else{
				this.getStructuredDocument().replace(offset, changedContent.length(), "");
				this.getStructuredDocument().replace(insertIndex - changedContent.length(), 0, changedContent);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		this.getStructuredDocument().getText();
		textEditor.setStartIndexByHTML(insertIndex);
		textEditor.setEndIndexByHTML(insertIndex + changedContent.length());
		TextSelection newSelection = new TextSelection(insertIndex, changedContent.length());
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Same move as insertDraggingHTML, but insertIndex is first reduced by one, a held key rather
	 * than Ctrl keeps the original, and the selection is not changed.
	 */
	public void insertDraggingControl(String changedContent, int insertIndex) {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		insertIndex--;
		int offset = textEditor.getStartIndexByHTML();
		computeIndexWithoutWhiteSpace(this.getStructuredDocument());
		computeIndexWithoutWhiteSpace(this.getBrowser().getStructuredDocument());
		try {
			if(offset > insertIndex){
				if(!this.getBrowser().isKeyPressing()){
					this.getStructuredDocument().replace(offset, changedContent.length(), "");
				}
				this.getStructuredDocument().replace(insertIndex,0, changedContent);
			}else{
				this.getStructuredDocument().replace(offset, changedContent.length(), "");
				this.getStructuredDocument().replace(insertIndex - changedContent.length(), 0, changedContent);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		this.getStructuredDocument().getText();
		textEditor.setStartIndexByHTML(insertIndex);
		textEditor.setEndIndexByHTML(insertIndex + changedContent.length());
	}
	/**
	 * Deletes as many characters as changedContent has at the recorded start and collapses the
	 * caret there.
	 */
	public void removeChangedHTML(String changedContent) {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		try {
			this.getStructuredDocument().replace(offset, changedContent.length(), "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		ITextSelection newSelection = new TextSelection(offset, 0);
		textEditor.getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Deletes the editor's modified length at the recorded start; a length of 0 only collapses the
	 * caret.
	 */
	public void removeChangedHTML() {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		if(textEditor.getModifiedLength() > 0) {
			try {
				this.getStructuredDocument().replace(offset, textEditor.getModifiedLength(), "");

			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
		ITextSelection newSelection = new TextSelection(offset, 0);
		textEditor.getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Both boundary regions are looked up before any edit. If the browser selection contained a
	 * tag, the whole body is resynced with designToSource2. When both boundary regions are
	 * redundant tags, the end region's length is removed as well. Otherwise only the modified
	 * length is deleted.
	 */
	public void removeChangedHTMLForRegionDelete() {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int startOffset = textEditor.getStartIndexByHTML();
		int endOffset = textEditor.getEndIndexByHTML();
		IStructuredDocumentRegion startRegion = this.getStructuredDocument().getRegionAtCharacterOffset(startOffset);
		IStructuredDocumentRegion endRegion = this.getStructuredDocument().getRegionAtCharacterOffset(endOffset);
		if(textEditor.getModifiedLength() > 0) {
			try {
				if(this.getBrowser().isContainTag()) {
					designToSource2();
				} else if(StringUtil.isRedundantTagNeedRemove(startRegion)
						&& StringUtil.isRedundantTagNeedRemove(endRegion)) {
					this.getStructuredDocument().replace(startOffset, textEditor.getModifiedLength() + endRegion.getLength(), "");
				} else {
					this.getStructuredDocument().replace(startOffset, textEditor.getModifiedLength(), "");
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			}
		}
		ITextSelection newSelection = new TextSelection(startOffset, 0);
		textEditor.getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Forward delete at the recorded start, chosen by the region there. A whitespace character
	 * removes the whole run; other text is handled by the browser model. "</P>" removes through
	 * the next line-break tag, and "<P>" removes its three characters. "</BODY>" is left alone.
	 * Another tag removes the element ending at the caret, an entity is removed, and anything else
	 * triggers a full resync.
	 */
	public void removeChangedHTMLForDeleteChar() {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		IStructuredDocumentRegion region = this.getStructuredDocument().getRegionAtCharacterOffset(offset);
		try {
			if(region.getType().equals(DOMRegionContext.XML_CONTENT)) {
				if(StringUtil.isWhiteSpace(this.getStructuredDocument().getText().charAt(offset))) {
					StringUtil.deleteContinueWhiteSpace(this.getStructuredDocument(), offset);
				} else {
					this.getBrowser().changeModelForText();
				}
			} else if(region.getFullText().equalsIgnoreCase("</P>")) {
				// For example, "</P>" at 400 with the next line-break tag ending at 420 removes 20
				// characters from 400, merging the paragraphs.
				IStructuredDocumentRegion nextPTag = StringUtil.findNextNewLineTag(region);
				if(nextPTag != null) {
					this.getStructuredDocument().replace(offset, nextPTag.getEnd() - region.getStart(), "");
				} else {
					this.getStructuredDocument().replace(offset, region.getLength(), "");
				}
			} else if(region.getFullText().equalsIgnoreCase("<P>")) {
				this.getStructuredDocument().replace(offset, "<P>".length(), "");
			} else if(!region.getFullText().equalsIgnoreCase("</BODY>")) {
				if(region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
					String tagName = StringUtil.getTagName2(region);
					IDOMDocument domDoc = this.getDOMStyleDocument();
					NodeList tagList = domDoc.getElementsByTagName(tagName);
					// remove the element whose end is at the caret
					for(int i = 0; i < tagList.getLength(); i++) {
						// Every element of that name whose end offset equals the caret is removed
						// whole, start tag through end tag.
						IDOMElement tagNode = (IDOMElement) tagList.item(i);
						if(textEditor.getStartIndexByHTML() == tagNode.getEndOffset()) {
							this.getStructuredDocument().replace(tagNode.getStartOffset(), tagNode.getEndOffset() - tagNode.getStartOffset(), "");
						}
					}
				} else if(region.getType().equals(DOMRegionContext.XML_ENTITY_REFERENCE)) {
					this.getStructuredDocument().replace(region.getStart(), region.getLength(), "");
				} else {
					designToSource();
				}
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		ITextSelection newSelection = new TextSelection(offset, 0);
		textEditor.getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Backspace works on the character before the caret: a caret at 300 inspects offset 299 and
	 * ends at 299. "</P>" and "</BODY>" are left alone, and a form tag triggers a full resync and
	 * returns early.
	 */
	public void removeChangedHTMLForBackChar() {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		offset--;
		IStructuredDocumentRegion region = this.getStructuredDocument().getRegionAtCharacterOffset(offset);
		try {
			if(region.getType().equals(DOMRegionContext.XML_CONTENT)) {
				if(StringUtil.isWhiteSpace(this.getStructuredDocument().getText().charAt(offset))) {
					StringUtil.deleteContinueWhiteSpaceForward(this.getStructuredDocument(), offset);
				} else {
					this.getBrowser().changeModelForTextBackspace(region, offset);
				}
			} else if(region.getFullText().equalsIgnoreCase("<P>")) {
				this.getBrowser().changeModelForTextBackspace(region, offset);
			} else if(!region.getFullText().equalsIgnoreCase("</P>")
					&& !region.getFullText().equalsIgnoreCase("</BODY>")) {
				if(region.getType().equals(DOMRegionContext.XML_TAG_NAME)) {
					String tagName = StringUtil.getTagName2(region);
					IDOMDocument domDoc = this.getDOMStyleDocument();
					if(tagName.equalsIgnoreCase("form")) {
						this.getBrowser().getDocumentString();
						designToSource();
						return;
					}
					NodeList tagList = domDoc.getElementsByTagName(tagName);
					// remove the element whose end is at the caret
					for(int i = 0; i < tagList.getLength(); i++) {
						IDOMElement tagNode = (IDOMElement) tagList.item(i);
						if(textEditor.getStartIndexByHTML() == tagNode.getEndOffset()) {
							this.getStructuredDocument().replace(tagNode.getStartOffset(), tagNode.getEndOffset() - tagNode.getStartOffset(), "");
						}
					}
				} else if(region.getType().equals(DOMRegionContext.XML_ENTITY_REFERENCE)) {
					this.getStructuredDocument().replace(region.getStart(), region.getLength(), "");
				} else {
					designToSource();
				}
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		ITextSelection newSelection = new TextSelection(offset, 0);
		textEditor.getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Deletes the half-open range from start to end and collapses the caret at start.
	 */
	public void removeChangedHTML(int start, int end) {
		try {
			
			this.getStructuredDocument().replace(start, end - start, "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		ITextSelection newSelection = new TextSelection(start, 0);
		this.textEditor.getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Deletes the current source selection, such as the control tag chosen by
	 * getSelectionForControl.
	 */
	public void removeControl() {
		TextSelection selection = (TextSelection) this.getTextEditor().getSelectionProvider().getSelection();
		int offset = selection.getOffset();
		try {
			this.getStructuredDocument().replace(offset, selection.getLength(), "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		TextSelection newSelection = new TextSelection(offset, 0);
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Replaces the modified length at the recorded start. For example, start 50, modified length 4
	 * and "hello" replace 50 to 54 and leave the end index and caret at 55.
	 */
	public void modifyText(String changed) {

		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();


		try {
			this.getStructuredDocument().replace(offset, textEditor.getModifiedLength(), changed);

		} catch (BadLocationException e) {
			e.printStackTrace();
		}

		textEditor.setEndIndexByHTML(offset + changed.length());
		TextSelection newSelection = new TextSelection(offset + changed.length(), 0);
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}

	
	/**
	 * Replaces the given range, records the end after the new text, but leaves the caret at the
	 * range start.
	 */
	public void replaceText(int indexStartByHTML, int indexEndByHTML, String changed) {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();

		try {
			this.getStructuredDocument().replace(indexStartByHTML, indexEndByHTML - indexStartByHTML, changed);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		textEditor.setEndIndexByHTML(indexStartByHTML + changed.length());
		TextSelection newSelection = new TextSelection(indexStartByHTML, 0);
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}

	/**
	 * Zero start and end mean no adjustment. A non-zero start moves the range start forward and
	 * shortens it, and a non-zero end lengthens it. For example, recorded start 100, modified
	 * length 10, start 2 and end 3 replace 11 characters from 102.
	 */
	public void modifyText(int start, int end, String changed) {

		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		int offset = textEditor.getStartIndexByHTML();
		int length = textEditor.getModifiedLength();
		if (start != 0) {
			offset = offset + start;
			length = length - start;
		}
		if(end != 0) {
			length = length + end;
		}
		try {
			this.getStructuredDocument().replace(offset, length, changed);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		textEditor.setEndIndexByHTML(offset + changed.length());
		TextSelection newSelection = new TextSelection(offset + changed.length(), 0);
		this.getTextEditor().getSelectionProvider().setSelection(newSelection);
	}






	/**
	 * Replaces the current selection without updating the selection or the recorded indexes.
	 */
	public void modifyControl(String changed) {
		TextSelection selection = (TextSelection) this.getTextEditor().getSelectionProvider().getSelection();
		int offset = selection.getOffset();
		try {
			this.getStructuredDocument().replace(offset, selection.getLength(), changed);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Counts designer characters between the body content start and </body>, or in the whole text
	 * when there is no </body>. Visible tags, entities and non-whitespace characters count one
	 * each; for example, body text "ab cd" counts 4.
	 */
	public int computeIndexWithoutWhiteSpace(IStructuredDocument sdocument) {
		int count = 0;
		String htmlContent = sdocument.getText();
		IStructuredDocumentRegion endBodyRegion = StringUtil.getEndTagRegion(sdocument, "body");
		int start = 0;
		int end = 0;
		if(endBodyRegion == null) {
			end = htmlContent.length();
		} else {
			start = getBodyStartIndex2(sdocument);
			end = endBodyRegion.getStart();
		}
		
		for (int i = start; i < end; i++) {
			IStructuredDocumentRegion region = sdocument.getRegionAtCharacterOffset(i);

			String regionType = region.getType();
			region.getFullText();
			if (regionType.equals(DOMRegionContext.XML_TAG_NAME)) {
				if(StringUtil.isVisibleTag(region)) {
					count = count + 1;
				}
				i = i + region.getFullText().length();
				i--;
			}
			else if (region.getType().equals(DOMRegionContext.XML_ENTITY_REFERENCE)){
				count = count + 1;
				i = i + region.getFullText().length();
				i--;
			} else if (!StringUtil.isWhiteSpace(htmlContent.charAt(i))) {
				count = count + 1;
			}
		}

		return count;
	}

	/**
	 * Before the body goes back to the source, the first LINK pointing at the plugin stylesheet is
	 * replaced by an empty text node. A "remove" pass then turns absolute paths back into relative
	 * ones. The return value is null.
	 */
	private String processInnerHtmlForCss() {
		IDOMDocument designDocument = this.getBrowser().getDOMStyleDocument();
		Element htmlTag = designDocument.getDocumentElement();
		designDocument.getSource();
		NodeList linkList = htmlTag.getElementsByTagName("LINK");
		for (int i = 0; i < linkList.getLength(); i++) {
			Element element = (Element) linkList.item(i);
			if (element
					.getAttribute("href")
					.equalsIgnoreCase(installURL + commonCssPath)) {
				try {

					Text replaceElement = designDocument.createTextNode("");
					element.getParentNode().replaceChild(replaceElement, element);

					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		searchHrefAndSrcTag("remove", designDocument);

		return null;
	}

	/**
	 * Depth-first walk over child nodes. Only nodes with an attribute map are processed and
	 * descended into, so text nodes are skipped; starting from the document includes the root
	 * element.
	 */
	private void searchHrefAndSrcTag(String OperateType, Node childNodeList) {
		if(childNodeList == null) {
			return;
		}
		NodeList childList = childNodeList.getChildNodes();

		for (int i = 0; i < childList.getLength(); i++) {
			if ((childList.item(i) == null)
					|| (childList.item(i).getAttributes() == null))
				continue;
			Element element = (Element) childList.item(i);

			processDesignAndSource(OperateType, element);
			searchHrefAndSrcTag(OperateType, childList.item(i));
		}
	}

	/**
	 * "add" runs source to design and "remove" undoes it design to source, per element. Listed
	 * custom tags swap style and styleType. The title-bar tag gets or loses its default icon. src,
	 * href and icon values are made absolute or relative through the helper methods below,
	 * depending on the operation.
	 */
	protected void processDesignAndSource(String OperateType, Element element) {
		IProject project = Util.getProject(((IFileEditorInput) manager
				.getSourceEditor().getEditorInput()).getFile());
		String projectPath = project.getLocation().toOSString();
		projectPath = Util.flipPathSeparatorsForward(projectPath);


		
		
		
		// "add" moves the style value into styleType for the designer and "remove" moves it back;
		// under the DOM contract a missing attribute reads as empty text, so it comes back as an
		// empty attribute.
		if (element.getTagName().equalsIgnoreCase("imchart:chart")
				|| element.getTagName().equalsIgnoreCase("imtag:PushMessage")
				|| element.getTagName().equalsIgnoreCase("imscript:input")
				|| element.getTagName().equalsIgnoreCase("imscript:iminputtd")
				|| element.getTagName().equalsIgnoreCase("imart:loginUser")
				|| element.getTagName().equalsIgnoreCase("imscript:loginUser")) {
			if ("remove".equals(OperateType)) {
				String styleValue = element.getAttribute("styleType");
				element.removeAttribute("styleType");
				element.setAttribute("style", styleValue);
			} else if ("add".equals(OperateType)) {
				String styleValue = element.getAttribute("style");
				element.removeAttribute("style");
				element.setAttribute("styleType", styleValue);
			}
		}

		// The default icon is the server web folder's parent plus "/images/standard/title.gif":
		// "add" sets it on an empty icon, and "remove" drops it when it matches ignoring case.
		if (element.getTagName().equalsIgnoreCase("imarttag:imartTitleBar")) {
			IJavaProject proj = Util.getJavaProject(project);
			CoreProject.addNature(proj);
			CoreProject cProject = CoreProject.getCoreProject(proj);
			IPath path = cProject.getServerWebInfFolder();
			path = path.removeLastSegments(1);

			if ("remove".equals(OperateType)) {
				if ((element.getAttribute("icon") != null)
						&& (!element.getAttribute("icon").equals(""))) {
					String defaultIcon = path + "/images/standard/title.gif";
					String currentIcon = element.getAttribute("icon");
					if (defaultIcon.equalsIgnoreCase(currentIcon)) {
						element.removeAttribute("icon");
					}
				}
			} else if ("add".equals(OperateType)) {
				if ((element.getAttribute("icon") == null)
						|| (element.getAttribute("icon").equals(""))) {
					String defaultIcon = path + "/images/standard/title.gif";
					element.setAttribute("icon", defaultIcon);
				}
			}
		}

		if (element.getAttribute("src") != null) {
			if ("remove".equals(OperateType)) {
				if (!element.getAttribute("src").equalsIgnoreCase(
						installURL + commonJsPath)) {
					element.setAttribute("src", reMoveAbsoluteDir("src", element
							.getAttribute("src")));
				}
			} else if ("add".equals(OperateType)) {
				element.setAttribute("src", AddAbsoluteDir("src", element
						.getAttribute("src")));
			}
		}

		if (element.getAttribute("href") != null && element.getNodeName().toLowerCase().indexOf("icon") < 0) {
			if ("remove".equals(OperateType)) {
				String tempFilePath = null;
				try {
					tempFilePath = this.manager.getDesigner().getBrowser().getTempfile().getCanonicalFile().getParent();
					// The temp file's folder, with forward slashes. Spaces become %20 to match
					// browser URLs.
					tempFilePath = tempFilePath.replace('\\', '/');
					tempFilePath = Util.replaceString(tempFilePath, " ", "%20");
				} catch (IOException e) {
					e.printStackTrace();
				}
				((AbstractStructuredTextEditor)this.textEditor).getFileInEditor().getLocation().toPortableString();

				if (tempFilePath != null && element.getAttribute("href") != null) {
					if (element.getAttribute("href").indexOf(tempFilePath) != -1) {
						int index = element.getAttribute("href").indexOf(tempFilePath);
						String path = element.getAttribute("href").substring(index + tempFilePath.length() + 1);
						element.setAttribute("href", path);
					} else if (element.getAttribute("href").indexOf("file:///") != -1) {
						// make the href relative to the temp file directory
						String file = "file:///";
						String path = element.getAttribute("href").substring(file.length());
						int count = 0;
						while (tempFilePath.indexOf("/") != -1) {
							tempFilePath = tempFilePath.substring(0, tempFilePath.lastIndexOf("/"));
							count++;
							if (path.indexOf(tempFilePath) != -1) {
								break;
							}
						}
						if(count > 0) {
							path = path.substring(tempFilePath.length() + 1);
						}
						for (int j = 0; j < count; j++) {
							path = "../" + path;
						}
						element.setAttribute("href", path);
					}
				}

				// Any remaining href containing the project location, compared ignoring case, goes
				// through reMoveAbsoluteDir.
				if (element.getAttribute("href") != null && element.getAttribute("href").toLowerCase().indexOf(projectPath.toLowerCase()) != -1) {
					element.setAttribute("href", reMoveAbsoluteDir("href",element.getAttribute("href")));
				}
			} else if ("add".equals(OperateType) && element.getTagName().equalsIgnoreCase("LINK")&&element.getAttribute("href") != null&&element.getAttribute("href").indexOf(":") == -1) {
				// Only LINK hrefs without a colon, so relative ones, are made absolute when
				// loading the designer.
				element.setAttribute("href", this.AddAbsoluteDir("href",element.getAttribute("href")));
			}
		}

		if (element.getAttribute("icon") != null) {
			if ("remove".equals(OperateType)) {
				if (element.getAttribute("icon") != null) {
					if(!element.getTagName().equalsIgnoreCase("imarttag:imartTitleBar") && !element.getTagName().equalsIgnoreCase("imarttag:imartIcon")) {
						element.setAttribute("icon", reMoveAbsoluteDir("icon",element.getAttribute("icon")));	
					} else {
						element.setAttribute("icon", reMoveAbsoluteDirForDesignTag("icon",element.getAttribute("icon")));
					}
				}
			} else if ("add".equals(OperateType) && element.getAttribute("icon") != null&&element.getAttribute("icon").indexOf(":") == -1) {
				// Title-bar and icon tags use the design-tag variants, which keep the leading
				// slash; other tags use the general helpers.
				if(!element.getTagName().equalsIgnoreCase("imarttag:imartTitleBar") && !element.getTagName().equalsIgnoreCase("imarttag:imartIcon")) {
					element.setAttribute("icon", this.AddAbsoluteDir("icon",element.getAttribute("icon")));
				}else{
					element.setAttribute("icon", this.AddAbsoluteDirForDesignTag("icon",element.getAttribute("icon")));
				}
				
			}
		}
		
		
		
		if ( "remove".equals(OperateType)
				&& (element.getTagName().equalsIgnoreCase("imart:upload") || element.getTagName().equalsIgnoreCase("imartj2ee:HelperBean")) 
				&& (element.getAttribute("id") != null )) {
				element.setAttribute("id", element.getAttribute("id"));
		}
		if ( "remove".equals(OperateType)
				&& element.getTagName().equalsIgnoreCase("imartj2ee:HelperBean") 
				&& (element.getAttribute("class") != null )) {
				element.setAttribute("class", element.getAttribute("class"));
		}
	}

	/**
	 * Turns an absolute designer path back into a source path. The temp folder prefix and its
	 * slash are dropped first. A path under the server web folder's parent keeps what follows it.
	 * A path under the project location becomes workspace-relative and loses the web app folder
	 * prefix. Otherwise everything through "about:blank" is dropped. Only the first "%20" becomes
	 * a space, so "a%20b%20c" gives "a b%20c".
	 */
	protected String reMoveAbsoluteDir(String propType, String attr) {
		String tempFilePath = "";
		String attValue = attr;
		try {
			tempFilePath = this.manager.getDesigner().getBrowser().getTempfile().getCanonicalFile().getParent();
			tempFilePath = tempFilePath.replace('\\', '/');
			tempFilePath = Util.replaceString(tempFilePath, " ", "%20");
			if (attr.indexOf(tempFilePath) != -1) {
				attr = attr.substring(attr.indexOf(tempFilePath)
						+ tempFilePath.length() + 1);
				attValue = attr;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		IProject project = Util.getProject(((IFileEditorInput) manager
				.getSourceEditor().getEditorInput()).getFile());
		IJavaProject proj = Util.getJavaProject(project);
		CoreProject.addNature(proj);
		
		CoreProject cProject = CoreProject.getCoreProject(proj);
		IPath debugPath = cProject.getServerWebInfFolder();
		debugPath = debugPath.removeLastSegments(1);

		String projectPath = project.getLocation().toOSString();
		projectPath = Util.flipPathSeparatorsForward(projectPath);

		if (attr.indexOf(debugPath.toPortableString()) != -1) {
			attValue = attr.substring(attr.indexOf(debugPath.toPortableString())
							+ debugPath.toPortableString().length() + 1);
			

			if (attValue.indexOf("%20") != -1) {
				int startPos = attValue.indexOf("%20");
				int endPos = startPos + 3;
				attValue = attValue.substring(0, startPos) + " "
						+ attValue.substring(endPos, attValue.length());
			}
		} else if (attr.indexOf(projectPath) != -1) {
			// For example, project path "C:/ws/proj" cuts at "C:/ws", so
			// "C:/ws/proj/WebContent/img/a.gif" becomes "/proj/WebContent/img/a.gif". A web app
			// path of "/proj/WebContent" then leaves "img/a.gif".
			int laststrOfAbsolutePath = projectPath.lastIndexOf("/");
			String before = projectPath.substring(0, laststrOfAbsolutePath);
			attValue = attr.substring(attr.indexOf(before) + before.length());
			
			Path path=new Path(attValue);
			IFile imageFile=ResourcesPlugin.getWorkspace().getRoot().getFile(path);
			
			if(imageFile!=null){
				String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
				if(attValue.indexOf(webAppPath)!=-1)
				attValue = attValue.substring(webAppPath.length() + 1);
			}

			if (attValue.indexOf("%20") != -1) {
				int startPos = attValue.indexOf("%20");
				int endPos = startPos + 3;
				attValue = attValue.substring(0, startPos) + " "
						+ attValue.substring(endPos, attValue.length());
			}
		} else {
			// "about:blank" is 11 characters; "about:blankimg/a.gif" gives "img/a.gif", and any
			// text before the marker is dropped too.
			int blankPos = attr.indexOf("about:blank");
			if (blankPos != -1)
				attValue = attr.substring(blankPos + 11);
		}
		return attValue;
	}

	/**
	 * Runs the "add" pass over the browser's DOM; a missing or empty document is left alone.
	 */
	private void tranlateCss() {

		IStructuredModel browserModel = this.getBrowser().getModel();
		IDOMModel domModel = (IDOMModel) browserModel;

		IDOMDocument document = domModel.getDocument();
		if( (document == null) || (!document.hasChildNodes() )) return;
		searchHrefAndSrcTag("add", document);
	}

	/**
	 * Resolves a relative attribute to an existing file. StringUtil gives the path without
	 * relative steps and the number of parent levels. The first candidate is the server web
	 * folder's parent, cut by that many trailing segments, plus the path. The second is the
	 * project's parent location plus the web app folder's full path and the path. The first
	 * existing file wins; otherwise attr is returned unchanged.
	 */
	protected String AddAbsoluteDir(String propType, String attr) {
		String fileRealPath = attr;

		IProject project = Util.getProject(((IFileEditorInput) manager
				.getSourceEditor().getEditorInput()).getFile());
		String absoluteAttr = StringUtil.getAbsolutePath(attr);
		int countRelative = StringUtil.getPathRelativeNumber(attr);

		IJavaProject proj = Util.getJavaProject(project);
		CoreProject.addNature(proj);
		CoreProject cProject = CoreProject.getCoreProject(proj);
		IPath path = cProject.getServerWebInfFolder();
		path = path.removeLastSegments(1);

		// uptoSegment keeps the leading segments; for example "/srv/app/web" with one parent level
		// becomes "/srv/app".
		IPath debugPath = path.uptoSegment(path.segmentCount() - countRelative);
		String debugCssAbsoluteDir = debugPath + "/" + absoluteAttr;

		String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
		absoluteAttr = webAppPath + "/" + absoluteAttr;

		String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
		projectPath = Util.flipPathSeparatorsForward(projectPath);
		// The web app full path starts with the project name, so joining it to the project's
		// parent location gives a file path; for example "C:/ws" plus
		// "/proj/WebContent/css/a.css".
		String webappAbsoluteDir = projectPath + absoluteAttr;

		File debugCssFile = new File(debugCssAbsoluteDir);
		File projectFile = new File(webappAbsoluteDir);
		if (debugCssFile.exists()) {
			fileRealPath = debugCssAbsoluteDir;
		} else if (projectFile.exists()) {
			fileRealPath = webappAbsoluteDir;
		}

		return fileRealPath;
	}

	/**
	 * Loads innerHtml into the browser, then for each FORM climbs to its nearest table ancestor.
	 * It appends a deep copy of the form to that table's parent and removes the table, then
	 * returns the serialized document.
	 */
	private String processInnerHtmlForForm(String innerHtml) {
		this.getBrowser().setHTML(innerHtml);
		this.getBrowser().reset(false);
		IDOMModel designModel = (IDOMModel) this.getBrowser().getModel();
		IDOMDocument designDocument = designModel.getDocument();
		NodeList nodeList = designDocument.getElementsByTagName("FORM");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node item = nodeList.item(i);
			// move the form out of its enclosing table
			Node tableNode = item.getParentNode();
			while (true) {
				if (tableNode.getNodeName().equalsIgnoreCase("table")) {
					break;
				}
				tableNode = tableNode.getParentNode();
			}
			Node tableParent = tableNode.getParentNode();
			tableParent.appendChild(item.cloneNode(true));
			tableParent.removeChild(tableNode);
		}
		return designDocument.getSource();
	}

	/**
	 * For a JSP editor whose page encoding StringUtil does not accept, shows a warning and writes
	 * the file's charset back into the page, with no designer refresh. Otherwise it selects the
	 * range from start to end and refreshes the designer without cursor marks.
	 */
	public void recoverOldSelection(int start, int end) {
		try {
			AbstractStructuredTextEditor textEditor = this.getTextEditor();
			IStructuredDocument sDoc = textEditor.getModel().getStructuredDocument();
			String pageEncoding = StringUtil.getPageEncoding(sDoc);
			String oldEncoding = textEditor.getFileInEditor()
				.getCharset();
			
			if (textEditor instanceof JSPStructuredTextEditor
					&& !StringUtil.isAvaliabelEncoding(pageEncoding)) {
				MessageDialog.openInformation(textEditor.getSite().getShell(),
						IMartDesignerUIMessages.common_warning,
						IMartDesignerUIMessages.Page_Encoding_ModifiedInPage_Cancel);
				StringUtil.setPageEncoding(sDoc, oldEncoding);
			} else {
				TextSelection sourceEditorSelecton = new TextSelection(start,
						end - start);
				this.textEditor.getSelectionProvider().setSelection(
						sourceEditorSelecton);
				this.sourceToDesignNotFocus();
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts the designer region's text at the source region's start and advances the browser's
	 * end index by its length. A tag that StringUtil marks unnecessary is skipped but still
	 * reported as true; any exception gives false.
	 */
	@SuppressWarnings("unused")
	private boolean insertRegionBefore(IStructuredDocument sourceDocument,
			IStructuredDocumentRegion designRegion,
			IStructuredDocumentRegion sourceRegion) {
		if (designRegion.getType().equals(DOMRegionContext.XML_TAG_NAME)
				&& StringUtil.isUnnecessaryTag(designRegion)) {
			return true;
		}
		try{
			int addpos = 0;
			addpos = sourceRegion.getStart();
			
			sourceDocument.replace(addpos, 0, designRegion.getFullText());
			this.getBrowser().setEndIndexByHTML(this.getBrowser().getEndIndexByHTML() + designRegion.getLength());
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Called last in prepareHTMLContent, after the body is made editable and paths are made
	 * absolute.
	 */
	abstract protected void addAdditionalContent();
	
	/**
	 * Called on the way back to the source after the stylesheet and path cleanup and before the
	 * editing attributes are removed.
	 */
	abstract protected void removeAdditionalContent();
	
	/**
	 * Supplies the model that replaceBody(true) formats; it must contain body start and end tags.
	 */
	abstract protected IStructuredModel getModelForFormat();
	
	public void addDesignCssToHead() {
		String tagName = "<imarttag:imartDesignCss/>";
		addSomeTag2HTMLHead(tagName);
	}
	
	public void addImACMCommonsToHead(){
		String tagName = "<IMART type=\"imACMSearch\"></IMART>";
		addSomeTag2HTMLHead(tagName);
	}
	
	/**
	 * Adds the tag text and a CRLF just before the closing head tag, so "</head>" becomes the tag,
	 * CRLF, "</head>". It does nothing when StringUtil already finds the tag. The source must
	 * contain a closing head tag.
	 */
	private void addSomeTag2HTMLHead(String tagName){
		try {
			IStructuredDocumentRegion region = StringUtil.getStartTagRegion(this.getStructuredDocument(),tagName);
			if(region == null) {
				IStructuredDocumentRegion hRegion = StringUtil.getEndTagRegion(this.getStructuredDocument(),"head");
				int start = hRegion.getStart();
				int length = hRegion.getLength();
				String cssHtml = tagName + "\r\n" + hRegion.getFullText();
				this.getStructuredDocument().replace(start, length, cssHtml);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Skipped when the trimmed import text already appears anywhere in the source; otherwise
	 * inserted directly before the closing head tag with no separator.
	 */
	public void addJavaImportToHead(String importString) {
		String html = this.getStructuredDocument().get();
		if(html.indexOf(importString.trim()) != -1) {
			return;
		}
		try {
			IStructuredDocumentRegion hRegion = StringUtil.getEndTagRegion(this.getStructuredDocument(),"head");
			int start = hRegion.getStart();
			int length = hRegion.getLength();
			String cssHtml = importString + hRegion.getFullText();
			this.getStructuredDocument().replace(start, length, cssHtml);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Prepends at offset 0 without checking for an existing copy, so calling it twice adds the
	 * text twice.
	 */
	public void addTagLib(String tagLib) {
		try {
			this.getStructuredDocument().replace(0, 0, tagLib);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the current source selection directly; the recorded HTML indexes and the selection
	 * are left as they were.
	 */
	public void modifyTextInSourceEditor(String changed) {
		final AbstractStructuredTextEditor textEditor = this.getTextEditor();
		IStructuredDocument sDoc = textEditor.getModel().getStructuredDocument();
		ITextSelection selection = (TextSelection) textEditor.getSelectionProvider().getSelection();
		try {
			sDoc.replace(selection.getOffset(), selection.getLength(), changed);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	public String getSelectTextByWizardPage() {
		AbstractStructuredTextEditor textEditor = this.getTextEditor();
		ITextSelection  selection = (TextSelection) textEditor.getSelectionProvider().getSelection();
		return selection.getText();
	}
	
	/**
	 * replaceBody returns early when this is false, so the source is only rewritten after designer
	 * edits.
	 */
	public boolean isDirty() {
		return getBrowser().isDirty();
	}
	
	public void dispose() {
		
	}
	
	/**
	 * Like reMoveAbsoluteDir but keeps the leading slash and does no temp-folder, "%20" or
	 * "about:blank" handling. For example, server parent "/srv/app" and attr
	 * "/srv/app/images/i.gif" give "/images/i.gif".
	 */
	protected String reMoveAbsoluteDirForDesignTag(String propType, String attr) {
		String attValue = attr;
		IProject project = Util.getProject(((IFileEditorInput) manager
				.getSourceEditor().getEditorInput()).getFile());
		IJavaProject proj = Util.getJavaProject(project);
		CoreProject.addNature(proj);
		CoreProject cProject = CoreProject.getCoreProject(proj);
		IPath debugPath = cProject.getServerWebInfFolder();
		debugPath = debugPath.removeLastSegments(1);

		String projectPath = project.getLocation().toOSString();
		projectPath = Util.flipPathSeparatorsForward(projectPath);

		if (attr.indexOf(debugPath.toPortableString()) != -1) {
			attValue = attr.substring(attr.indexOf(debugPath.toPortableString())
							+ debugPath.toPortableString().length());
		} else if (attr.indexOf(projectPath) != -1) {
			int laststrOfAbsolutePath = projectPath.lastIndexOf("/");
			String before = projectPath.substring(0, laststrOfAbsolutePath);
			attValue = attr.substring(attr.indexOf(before) + before.length());
			Path path=new Path(attValue);
			IFile imageFile=ResourcesPlugin.getWorkspace().getRoot().getFile(path);
			if(imageFile!=null){
				String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
				if(attValue.indexOf(webAppPath)!=-1)
				attValue = attValue.substring(webAppPath.length());
			}
		}
		return attValue;
	}
	
	/**
	 * Like AddAbsoluteDir but attr is joined directly, so it needs a leading slash, and
	 * parent-level steps are not resolved. The server candidate is preferred, then the web app
	 * file; attr is returned unchanged when neither exists.
	 */
	protected String AddAbsoluteDirForDesignTag(String propType, String attr) {
		String fileRealPath = attr;
		IProject project = Util.getProject(((IFileEditorInput) manager
				.getSourceEditor().getEditorInput()).getFile());
		IJavaProject proj = Util.getJavaProject(project);
		CoreProject.addNature(proj);
		CoreProject cProject = CoreProject.getCoreProject(proj);
		IPath debugPath = cProject.getServerWebInfFolder();
		debugPath = debugPath.removeLastSegments(1);
		String debugCssAbsoluteDir = debugPath + attr;
		String webAppPath = cProject.getWebAppFolder().getFullPath().toPortableString();
		String relativePath = webAppPath + attr;
		String projectPath = project.getLocation().removeLastSegments(1).toPortableString();
		projectPath = Util.flipPathSeparatorsForward(projectPath);
		String webappAbsoluteDir = projectPath + relativePath;

		File debugCssFile = new File(debugCssAbsoluteDir);
		File projectFile = new File(webappAbsoluteDir);
		if (debugCssFile.exists()) {
			fileRealPath = debugCssAbsoluteDir;
		} else if (projectFile.exists()) {
			fileRealPath = webappAbsoluteDir;
		}
		return fileRealPath;
	}
	
	
	
}
