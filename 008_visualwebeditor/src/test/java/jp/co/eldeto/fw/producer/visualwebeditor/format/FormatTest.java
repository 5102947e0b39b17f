/*
 * Checks the Source page's Format Document and Format Active Element actions, the JSP format
 * processor used by the Design page's sync, and the source produced after inserting markup on the
 * Design page. Each test writes a file into one project and opens it with open, whose page
 * argument sets the preference that picks the Design or Source page. Format actions are taken from
 * the context menu the Source editor builds. Design-page steps wait for the embedded browser
 * through spin, which pumps the SWT event loop.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import jp.co.eldeto.fw.producer.visualwebeditor.VisualEditorPlugin;
import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.action.AbstractCreateElementAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.IMartDesignerUIMessages;
import jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.FormDesignPreferencePage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.xml.core.internal.provisional.format.StructuredFormatPreferencesXML;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Format Document and Format Active Element of the visual editor's Source page, and the JSP format processor of the Design sync. */
public class FormatTest {

	/**
	 * Runs before and after each test: editors close unsaved and the page preference returns to
	 * its default.
	 */
	@Before
	@After
	public void closeEditors() {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		VisualEditorPlugin.getDefault().getPreferenceStore().setToDefault(FormDesignPreferencePage.PREFERENCE_DESIGN);
	}

	@Test
	public void formatDocumentBreaksAndIndentsNestedElements() throws Exception {
		IEditorPart editor = open("page.html", "<html><head><title>t</title></head><body><div><p>Hello <b>you</b></p>"
				+ "<ul><li>a</li><li>b</li></ul></div></body></html>\n", 1);
		IDocument doc = manager(editor).getSourceEditor().getModel().getStructuredDocument();
		// Runs the action exactly as the Source page's Format submenu holds it.
		menuAction(editor, IMartDesignerUIMessages.Document).run();
		// Block elements get their own lines, one tab per nesting level, while inline content such
		// as Hello <b>you</b> stays on the paragraph's line.
		String formatted = "<html>\n\t<head>\n\t\t<title>t</title>\n\t</head>\n\t<body>\n\t\t<div>\n\t\t\t<p>Hello <b>you</b></p>\n"
				+ "\t\t\t<ul>\n\t\t\t\t<li>a</li>\n\t\t\t\t<li>b</li>\n\t\t\t</ul>\n\t\t</div>\n\t</body>\n</html>\n";
		assertEquals(formatted, doc.get());
		assertTrue(editor.isDirty());
		// A second run must leave formatted text unchanged.
		menuAction(editor, IMartDesignerUIMessages.Document).run();
		assertEquals(formatted, doc.get());
	}

	@Test
	public void formatActiveElementFormatsOnlyTheElementAtTheCaret() throws Exception {
		String page = "<html>\n<body>\n<table><tr><td>a</td></tr></table>\n<table border=\"1\"><tr><td>b</td></tr></table>\n</body>\n</html>\n";
		IEditorPart editor = open("active.html", page, 1);
		// Caret inside the second table's start tag selects that table as the active element.
		manager(editor).getSourceEditor().getSelectionProvider().setSelection(new TextSelection(page.indexOf("border"), 0));
		menuAction(editor, IMartDesignerUIMessages.Active_Element).run();
		// Only the second table is broken into lines; the first table and the surrounding markup
		// keep their layout.
		assertEquals("<html>\n<body>\n<table><tr><td>a</td></tr></table>\n<table border=\"1\">\n\t<tr>\n\t\t<td>b</td>\n\t</tr>\n"
				+ "</table>\n</body>\n</html>\n", manager(editor).getSourceEditor().getModel().getStructuredDocument().get());
	}

	@Test
	public void theJspFormatterReadsTheFactoryPreferencesAndLeavesScriptAsWritten() throws Exception {
		IEditorPart editor = open("page.jsp", "<html>\n</html>\n", 1);
		// as the Design page's sync formats a copy of the source with the manager's processor
		IMartFormatProcessorImpl processor = (IMartFormatProcessorImpl) manager(editor).getFormatProcessor();
		// A new model instance, so formatting it leaves the editor's own document untouched.
		IStructuredModel copy = manager(editor).getSourceEditor().getModel().newInstance();
		copy.getStructuredDocument().set("<html><body><script>\nvar a;\n\nvar b;\n</script><p>one\n\ntwo</p><div><p>x</p></div></body></html>\n");
		StructuredFormatPreferencesXML preferences = (StructuredFormatPreferencesXML) processor.getFormatPreferences();
		String indent = preferences.getIndent();
		boolean clear = preferences.getClearAllBlankLines();
		// The preferences object is shared with the editor, so the old values are restored in
		// finally even when formatting fails.
		try {
			preferences.setIndent("  ");
			preferences.setClearAllBlankLines(true);
			processor.formatModel(copy);
		} finally {
			preferences.setIndent(indent);
			preferences.setClearAllBlankLines(clear);
		}
		// Two-space indent is applied, the blank line inside the paragraph is cleared, and the
		// script body keeps its blank line as written.
		assertEquals("<html>\n  <body>\n    <script>\nvar a;\n\nvar b;\n</script>\n    <p>one\ntwo</p>\n    <div>\n      <p>x</p>\n    </div>\n"
				+ "  </body>\n</html>\n", copy.getStructuredDocument().get());
	}

	@Test
	public void switchingFromDesignToSourceLaysOutTheInsertedBlockAndKeepsTheWholeBody() throws Exception {
		// Page 0 opens the Design page; CRLF line ends let the last assertion check that they
		// survive.
		MultiPageEditorPart editor = (MultiPageEditorPart) open("design.html",
				"<html>\r\n<head>\r\n<title>t</title>\r\n</head>\r\n<body>\r\n<p>Hello</p>\r\n<p>Last words</p>\r\n</body>\r\n</html>\r\n", 0);
		// Waits until the browser shows the whole page, including the last paragraph.
		spin(() -> manager(editor).getDesigner().getBrowser().getHtmlInDesigner().contains("Last words"));
		// Places a collapsed caret at offset 5 of the text node containing Hello, just after the
		// word, then dispatches mouseup so the designer records the selection.
		manager(editor).getDesigner().getBrowser().execute("var w = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT), n;"
				+ "while ((n = w.nextNode()) && n.data.indexOf('Hello') < 0) {}"
				+ "var r = document.createRange(); r.setStart(n, 5); r.setEnd(n, 5);"
				+ "getSelection().removeAllRanges(); getSelection().addRange(r);"
				+ "document.body.dispatchEvent(new MouseEvent('mouseup', {bubbles: true}));");
		// A condition that is already true just pumps events for the 300 ms minimum.
		spin(() -> true);
		// inserted as every element action of the Design page inserts its markup
		AbstractCreateElementAction insert = new AbstractCreateElementAction() {
			public void run(IAction action) {
				initManager();
				updateEditor("<div><p>one</p><p>two</p></div>");
			}
		};
		// init before run, since initManager inside run uses the window to reach the active
		// editor's manager.
		insert.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		insert.run(null);
		// setActivePage is protected in MultiPageEditorPart, so reflection switches to the Source
		// page (1), triggering the sync as a tab change would.
		java.lang.reflect.Method setActivePage = MultiPageEditorPart.class.getDeclaredMethod("setActivePage", int.class);
		setActivePage.setAccessible(true);
		setActivePage.invoke(editor, 1);
		String source = manager(editor).getSourceEditor().getModel().getStructuredDocument().get();
		// The inserted div and its children each sit on their own line, the children indented.
		assertTrue(source, source.matches("(?s).*<div>\\s*\\n\\s+<p>one</p>\\s*\\n\\s+<p>two</p>\\s*\\n\\s*</div>.*"));
		// The body still ends with the Last words paragraph and a CRLF before </html>, so nothing
		// after the insertion point was lost.
		assertTrue(source, source.matches("(?s).*<p>Hello.*</p>\\s*<p>Last words</p>\\s*</body>\\r\\n</html>"));
	}

	/** The project with the file, opened in the visual editor on its Design (0) or Source (1) page. */
	private static IEditorPart open(String name, String text, int page) throws Exception {
		// Stored before opening, since the editor reads it when it chooses its first page.
		VisualEditorPlugin.getDefault().getPreferenceStore().setValue(FormDesignPreferencePage.PREFERENCE_DESIGN, page);
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject("vweFormat");
		if (!p.exists())
			p.create(null);
		p.open(null);
		IFile f = p.getFile(name);
		if (f.exists())
			f.delete(true, null);
		f.create(new ByteArrayInputStream(text.getBytes("UTF-8")), true, null);
		f.setCharset("UTF-8", null);
		return IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), f, true);
	}

	/** Runs the event loop until the condition holds (and for at least a moment). */
	private static void spin(java.util.function.BooleanSupplier condition) {
		long start = System.currentTimeMillis();
		// Loops for at least 300 ms and until the condition holds, failing after 20 s.
		while (System.currentTimeMillis() < start + 300 || !condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < start + 20000);
			if (!Display.getCurrent().readAndDispatch()) {
				// A 20 ms timer wakes sleep, so the condition is rechecked even when no event
				// arrives.
				Display.getCurrent().timerExec(20, () -> { });
				Display.getCurrent().sleep();
			}
		}
	}

	private static AbstractVisualWebEditorManager manager(IEditorPart editor) {
		return ((IMultiEditor) editor).getManager();
	}

	/** The item of the Source page's context menu, Format submenu, as the editor builds it. */
	private static IAction menuAction(IEditorPart editor, String label) {
		// A fresh menu filled by the Source editor's own hook; findMenuUsingPath expects a submenu
		// with id Format and throws NullPointerException if there is none.
		MenuManager menu = new MenuManager();
		manager(editor).getSourceEditor().editorContextMenuAboutToShow(menu);
		for (IContributionItem item : menu.findMenuUsingPath("Format").getItems()) {
			if (item instanceof ActionContributionItem && label.equals(((ActionContributionItem) item).getAction().getText()))
				return ((ActionContributionItem) item).getAction();
		}
		// No action with this label in the Format submenu fails the test with the missing label.
		throw new AssertionError("no " + label + " in the Format menu");
	}
}
