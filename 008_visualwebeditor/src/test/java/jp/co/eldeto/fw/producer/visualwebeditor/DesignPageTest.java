/*
 * Exercises the visual editor's Design page, a WebBrowser, by running JavaScript in it to select
 * text, type, click and press keys. The tests also run the workbench action delegates directly,
 * switch between the Design page (0) and the Source page (1) by reflection, and check the source
 * document. open writes each page into the shared project "designpage", opens it and waits until
 * the first page load has completed, which the loads counter records. spin and waitFor keep the
 * SWT event loop running so that browser callbacks and syncs happen, and they fail after 20
 * seconds. Dialogs that actions open are answered by runnables queued beforehand with
 * answerDialog.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import jp.co.eldeto.fw.producer.visualwebeditor.action.BoldAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.ChangeBlokFormatAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.CopyAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.CreateHrAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.CreateTextAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.CutAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.DeleteAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.FontAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.ItalicAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.PasteAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.PostionAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.RedoAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.UnderlineAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.UndoAction;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.ProgressEvent;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.ProgressListener;
import jp.co.eldeto.fw.producer.visualwebeditor.browser.WebBrowser;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.WebDesignerPropertySheet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.properties.PropertySheet;
import org.junit.After;
import org.junit.Test;

/** The Design page of the visual editor on the WebKit stand-in for Internet Explorer, used as a user uses it. */
public class DesignPageTest {

	/**
	 * Uses CRLF line ends, and assertEquals compares it with the source, so the round trip must
	 * keep them exactly.
	 */
	private static final String HTML = "<html>\r\n<head>\r\n<title>t</title>\r\n</head>\r\n<body>\r\n"
			+ "<P>Hello world</P>\r\n<table border=\"1\"><tr><td>cell</td></tr></table>\r\n<input type=\"text\" name=\"x\">\r\n"
			+ "</body>\r\n</html>\r\n";

	/**
	 * Combines a page directive, custom tags, scriptlet expressions inside text and attributes,
	 * and a repeat tag inside a table, all of which the Design page must carry through unchanged.
	 */
	private static final String JSP = "<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"UTF-8\" %>\r\n"
			+ "<html>\r\n<head>\r\n<title>t</title>\r\n</head>\r\n<body>\r\n"
			+ "<P>Hello <imart:Message key=\"greeting\"/> world <%= request.getParameter(\"q\") %></P>\r\n"
			+ "<table><imart:repeat list=\"rows\" item=\"r\"><tr><td>cell</td></tr></imart:repeat></table>\r\n"
			+ "<form><input type=\"hidden\" name=\"h\" value=\"1\"><input type=\"text\" name=\"t\" value=\"<%= v %>\"></form>\r\n"
			+ "</body>\r\n</html>\r\n";

	/**
	 * Counts completed page loads reported by the progress listeners. It is never reset by open,
	 * so a second open in the same test would see it already above 0.
	 */
	private int loads;

	@After
	public void closeEditors() {
		// Closes without saving, so the next test reopens its file fresh. page7 saves explicitly.
		page().closeAllEditors(false);
	}

	@Test
	public void openingAPageShowsItRenderedAndSwitchingPagesKeepsTheSource() throws Exception {
		MultiPageEditorPart editor = open("page1.html", HTML);
		assertEquals(0, editor.getActivePage());
		assertTrue(browser(editor).getHtmlInDesigner().contains("Hello world"));
		assertTrue(browser(editor).isVisible());

		switchTo(editor, 1);
		// Switching away and back again must leave an unedited source byte-for-byte the same.
		assertEquals(HTML, source(editor));
		switchTo(editor, 0);
		switchTo(editor, 1);
		assertEquals(HTML, source(editor));
	}

	@Test
	public void anEditOfAJspKeepsCustomTagsScriptletsAndTableNesting() throws Exception {
		MultiPageEditorPart editor = open("page2.jsp", JSP);
		String design = browser(editor).getDocumentString();
		assertTrue(design, design.contains("<imart:Message key=\"greeting\"/> world <%= request.getParameter(\"q\") %>"));
		// Whitespace between tags is removed before comparing, so the designer's reformatting does
		// not matter.
		assertTrue(design, design.replaceAll(">\\s+<", "><").contains("<table><imart:repeat list=\"rows\" item=\"r\"><tr>"));

		switchTo(editor, 1);
		assertEquals(JSP, source(editor));
		switchTo(editor, 0);

		// Start and end both 5 put the caret right after "Hello", where the '!' is typed.
		select(editor, "Hello", 5, 5);
		typeKey(editor, "!", 49);
		switchTo(editor, 1);
		String source = source(editor);
		assertTrue(source, source.contains("Hello!"));
		assertTrue(source, source.contains("<imart:Message key=\"greeting\"/> world <%= request.getParameter(\"q\") %>"));
		assertTrue(source, source.replaceAll(">\\s+<", "><").contains("<imart:repeat list=\"rows\" item=\"r\"><tr><td>cell</td></tr></imart:repeat>"));
		assertTrue(source, source.contains("<input type=\"hidden\" name=\"h\" value=\"1\"><input type=\"text\" name=\"t\" value=\"<%= v %>\">"));
		assertTrue(source, source.startsWith("<%@ page"));
	}

	@Test
	public void anElementActionInsertsAtTheCaretAndTheSourceHoldsIt() throws Exception {
		MultiPageEditorPart editor = open("page3.html", HTML);
		select(editor, "Hello", 5, 5);
		run(editor, new CreateHrAction());
		assertTrue(browser(editor).getHtmlInDesigner().toLowerCase().contains("hello<hr>"));

		select(editor, "world", 5, 5);
		// Queued before the action runs, because the action's dialog is modal. The entries fill
		// the editable fields in order: name, value, size and maxlength, as the source assertion
		// shows.
		answerDialog(-1, "q", "v", "10", "5");
		run(editor, new CreateTextAction());
		assertTrue(browser(editor).getHtmlInDesigner(), browser(editor).getHtmlInDesigner().contains("world<input"));
		switchTo(editor, 1);
		assertTrue(source(editor), has(editor, "Hello<hr>"));
		assertTrue(source(editor), has(editor, "world<input type=\"text\" name=\"q\" value=\"v\" size=\"10\" maxlength=\"5\">"));
	}

	@Test
	public void formattingASelectionChangesTheSource() throws Exception {
		MultiPageEditorPart editor = open("page4.html", HTML);
		select(editor, "world", 0, 5);
		run(editor, new BoldAction());
		assertTrue(source(editor), has(editor, "Hello <b>world</b></p>"));
		select(editor, "world", 0, 5);
		run(editor, new ItalicAction());
		run(editor, new UnderlineAction());
		run(editor, new PostionAction());
		switchTo(editor, 1);
		assertTrue(source(editor), has(editor, "<u>world</u>") && has(editor, "<i>"));
		assertTrue(source(editor), has(editor, "text-align: center"));

		switchTo(editor, 0);
		select(editor, "cell", 0, 4);
		ChangeBlokFormatAction block = new ChangeBlokFormatAction();
		block.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		// The block format action is run directly with the tag and a flag instead of through run,
		// then the editor is given time to sync.
		block.run("<H1>", true);
		spin(300);
		assertTrue(source(editor), source(editor).replaceAll(">\\s+<", "><").toLowerCase().contains("<td><h1>cell</h1></td>"));

		select(editor, "Hello", 0, 5);
		// The colour index picks the entry that the final assertion expects as red, in either of
		// two spellings.
		answerDialog(5, "Serif", "5");
		run(editor, new FontAction());
		assertTrue(source(editor), has(editor, "face=\"Serif\"") && has(editor, "size=\"5\"") && has(editor, ">Hello</font>"));
		assertTrue(source(editor), has(editor, "color=\"red\"") || has(editor, "color=\"#ff0000\""));
	}

	@Test
	public void cutCopyPasteDeleteUndoAndRedoInTheDesignPage() throws Exception {
		MultiPageEditorPart editor = open("page5.html", HTML);
		select(editor, "world", 0, 5);
		run(editor, new CopyAction());
		select(editor, "world", 5, 5);
		run(editor, new PasteAction());
		assertTrue(source(editor), has(editor, "Hello worldworld</p>"));

		select(editor, "Hello", 0, 6);
		run(editor, new CutAction());
		// The cut reaches the source asynchronously, so the test waits for it. The range 0..6
		// includes the space after Hello, which leaves "<p>worldworld".
		waitFor(() -> !source(editor).contains("Hello"));
		assertTrue(source(editor), has(editor, "<p>worldworld</p>"));

		select(editor, "cell", 0, 4);
		run(editor, new DeleteAction());
		assertFalse(source(editor), source(editor).contains("cell"));

		// Undo brings the deleted cell back and redo removes it again, both checked on the source.
		run(editor, new UndoAction());
		assertTrue(source(editor), source(editor).contains("cell"));
		run(editor, new RedoAction());
		assertFalse(source(editor), source(editor).contains("cell"));
	}

	@Test
	public void keyAndMouseEventsReachTheHandlers() throws Exception {
		MultiPageEditorPart editor = open("page6.html", HTML);
		select(editor, "world", 0, 5);
		ITextSelection selection = (ITextSelection) manager(editor).getSourceEditor().getSelectionProvider().getSelection();
		assertEquals("world", selection.getText());

		// A click on a form control selects the control, and the source selects its tag.
		clickControl(editor);
		selection = (ITextSelection) manager(editor).getSourceEditor().getSelectionProvider().getSelection();
		assertEquals("<input type=\"text\" name=\"x\">", selection.getText());

		select(editor, "world", 5, 5);
		typeKey(editor, "s", 83);
		assertTrue(source(editor), has(editor, "Hello worlds</p>"));

		select(editor, "Hello", 0, 5);
		// Ctrl+B as keydown then keyup with ctrlKey set, dispatched to the document like a key
		// press.
		browser(editor).execute("document.dispatchEvent(new KeyboardEvent('keydown', {keyCode: 66, ctrlKey: true}));"
				+ "document.dispatchEvent(new KeyboardEvent('keyup', {keyCode: 66, ctrlKey: true}));");
		spin(500);
		assertTrue(source(editor), has(editor, "<b>Hello</b>"));
	}

	@Test
	public void aPropertyEditWithAnElementSelectedLeavesNoCursorMarkInTheDesignOrTheSource() throws Exception {
		MultiPageEditorPart editor = open("page7.html", HTML);
		clickControl(editor);
		// showView activates the property view, so the editor is activated again before the sheet
		// is used.
		PropertySheet view = (PropertySheet) page().showView(IPageLayout.ID_PROP_SHEET);
		page().activate(editor);
		spin(300);
		WebDesignerPropertySheet sheet = (WebDesignerPropertySheet) view.getCurrentPage();
		// Sends the current source selection, the input tag chosen by the click, to the sheet so
		// that it lists the tag's attributes.
		sheet.selectionChanged(editor, manager(editor).getSourceEditor().getSelectionProvider().getSelection());
		spin(300);
		Table table = sheet.getBasicTablePage().getTable();
		// A mouse-down 2 pixels inside column 1 of the "name" row opens that cell's Text editor.
		// Enter then commits the new value through a KeyUp event.
		for (TableItem row : table.getItems()) {
			if (row.getText(0).equals("name")) {
				Event down = new Event();
				down.x = row.getBounds(1).x + 2;
				down.y = row.getBounds(1).y + 2;
				down.button = 1;
				table.notifyListeners(SWT.MouseDown, down);
			}
		}
		Text text = (Text) sheet.getBasicTablePage().getTableEditor().getEditor();
		text.setText("y");
		Event enter = new Event();
		enter.character = '\r';
		// The reload that follows the edit reports no failure on the console.
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// System.err is captured during the reload and restored in finally, even if the wait times
		// out.
		PrintStream err = System.err;
		System.setErr(new PrintStream(console, true));
		try {
			text.notifyListeners(SWT.KeyUp, enter);
			// Waits until the Design page is shown again and carries the new name.
			waitFor(() -> browser(editor).getVisible() && browser(editor).getHtmlInDesigner().contains("name=\"y\""));
			spin(300);
		} finally {
			System.setErr(err);
		}
		assertFalse(console.toString(), console.toString().contains("Exception"));
		assertFalse(browser(editor).getHtmlInDesigner(), browser(editor).getHtmlInDesigner().contains("CURSOR_MARK"));

		select(editor, "world", 0, 5);
		run(editor, new BoldAction());
		switchTo(editor, 1);
		assertTrue(source(editor), has(editor, "Hello <b>world</b></p>") && has(editor, "<input type=\"text\" name=\"y\">"));
		// Saves with no progress monitor, then reads the file's bytes to check the saved text
		// itself.
		editor.doSave(null);
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getProject("designpage").getFile("page7.html");
		String saved = new String(file.getContents().readAllBytes(), "UTF-8");
		assertTrue(saved, saved.contains("<b>world</b>") && !saved.contains("CURSOR_MARK"));
	}

	@Test
	public void aSourceSelectionEndingInATableOutsideItsCellsLeavesNoCursorMarkInTheDesignOrTheSource() throws Exception {
		String page = "<html><head><title>F2</title></head><body><div class=\"outer\"><table class=\"t\" border=\"1\" cellpadding=\"2\">\n"
				+ "<tr><td>p</td><td>q and a few more words</td></tr></table><p>after</p></div></body></html>\n";
		MultiPageEditorPart editor = open("page9.html", page);
		// Each time a letter is typed on the Source page, so the Design page loads with the cursor marks at the selection:
		// first ending inside the end tag </td>, then from before <tr> (taken on to the table's end) into the cell.
		for (int i = 0; i < 2; i++) {
			switchTo(editor, 1);
			IDocument document = manager(editor).getSourceEditor().getModel().getStructuredDocument();
			document.replace(document.get().indexOf("</td>"), 0, "Y");
			int start = document.get().indexOf(i == 0 ? "pY</" : "<tr>");
			int end = i == 0 ? start + 4 : document.get().indexOf("pYY") + 2;
			manager(editor).getSourceEditor().getSelectionProvider().setSelection(new TextSelection(start, end - start));
			switchTo(editor, 0);
			assertFalse(browser(editor).getHtmlInDesigner(), browser(editor).getHtmlInDesigner().contains("CURSOR_MARK"));
		}
		select(editor, "after", 0, 5);
		run(editor, new BoldAction());
		switchTo(editor, 1);
		assertTrue(source(editor), has(editor, "<b>after</b>") && !source(editor).contains("CURSOR_MARK"));
	}

	@Test
	public void eachCtrlZUndoesOneEditAndCtrlYRedoesIt() throws Exception {
		// Nothing after </html>: the first edit would also drop that line break, a step of its own in the undo history.
		String page = HTML.trim();
		MultiPageEditorPart editor = open("page8.html", page);
		select(editor, "Hello", 5, 5);
		run(editor, new CreateHrAction());
		assertTrue(source(editor), has(editor, "Hello<hr>"));
		select(editor, "world", 0, 5);
		run(editor, new BoldAction());
		assertTrue(source(editor), has(editor, "<b>world</b>"));

		java.util.List<Throwable> failures = new java.util.ArrayList<Throwable>();
		// Gathers the exception of every logged status. Statuses without one are dropped below, so
		// only logged exceptions fail the test.
		ILogListener log = (status, plugin) -> failures.add(status.getException());
		Platform.addLogListener(log);
		try {
			pressCtrl(editor, 'Z');
			assertTrue(source(editor), has(editor, "Hello<hr>") && !has(editor, "<b>"));
			pressCtrl(editor, 'Z');
			// Two undos must restore the page exactly, edits included in reverse order.
			assertEquals(page, source(editor));
			// A look at the source page between undo and redo changes nothing.
			switchTo(editor, 1);
			assertEquals(page, source(editor));
			switchTo(editor, 0);
			pressCtrl(editor, 'Y');
			assertTrue(source(editor), has(editor, "Hello<hr>") && !has(editor, "<b>"));
			pressCtrl(editor, 'Y');
			// The redone bold follows the <hr> and the space before world.
			assertTrue(source(editor), has(editor, "Hello<hr> <b>world</b>"));
		} finally {
			Platform.removeLogListener(log);
		}
		failures.removeIf(failure -> failure == null);
		assertTrue(failures.toString(), failures.isEmpty());
	}

	@Test
	public void syncsOfATableInAParagraphAddNoLines() throws Exception {
		// a table the Table wizard inserted at the end of a paragraph
		MultiPageEditorPart editor = open("page10.html", "<html>\r\n<head>\r\n<title>t</title>\r\n</head>\r\n<body>\r\n"
				+ "<p>Hello<table border=\"1\"><tr><td>cell</td></tr></table></p>\r\n</body>\r\n</html>");
		String[] synced = new String[2];
		// Two rounds of typing a space at the end of the cell and reloading from the source. With
		// &nbsp; removed, both results must be equal, so no round adds lines.
		for (int i = 0; i < 2; i++) {
			select(editor, "cell", 4, 4);
			typeKey(editor, " ", 32);
			switchTo(editor, 1);
			synced[i] = source(editor).replace("&nbsp;", "");
			// a click in the source: the Design page is loaded from it again
			manager(editor).getSourceEditor().getTextViewer().getTextWidget().notifyListeners(SWT.MouseUp, new Event());
			switchTo(editor, 0);
		}
		assertEquals(synced[0], synced[1]);
		assertTrue(synced[1], has(editor, "</table></p>"));
	}

	@Test
	public void ctrlZFromTheKeyboardUndoesACharacterTypedInACleanSourceAndCtrlYRedoesIt() throws Exception {
		String page = "<html><head><title>F2</title></head><body><table border=\"1\"><tr><td>p</td><td>q</td></tr></table></body></html>";
		MultiPageEditorPart editor = open("page9.html", page);
		// Start and end 1 put the caret after "p" in the first cell.
		select(editor, "p", 1, 1);
		typeKey(editor, "W", 87);
		assertTrue(source(editor), has(editor, "<td>pW</td>"));
		pressCtrlOnKeyboard(editor, 'Z');
		assertEquals(page, source(editor));
		assertFalse(browser(editor).getHtmlInDesigner(), browser(editor).getHtmlInDesigner().contains("pW"));
		pressCtrlOnKeyboard(editor, 'Y');
		assertTrue(source(editor), has(editor, "<td>pW</td>"));
		assertTrue(browser(editor).getHtmlInDesigner(), browser(editor).getHtmlInDesigner().contains("pW"));
	}

	@Test
	public void ctrlIOnAWordInACellSelectsThatWordInTheSource() throws Exception {
		MultiPageEditorPart editor = open("page11.html", "<html><head><title>t</title></head><body><table border=\"1\">"
				+ "<tr><td>Desk</td><td>25</td></tr><tr><td>Floor</td><td>70</td></tr></table></body></html>");
		select(editor, "25", 0, 2);
		pressCtrl(editor, 'I');
		assertTrue(source(editor), has(editor, "<td><i>25</i></td>"));
		ITextSelection selection = (ITextSelection) manager(editor).getSourceEditor().getSelectionProvider().getSelection();
		assertEquals("25", selection.getText());
	}

	// --- helpers ---

	private MultiPageEditorPart open(String name, String text) throws Exception {
		// Creates and opens the shared project if needed, writes the file or overwrites it without
		// local history, and sets UTF-8. It then opens the editor and waits for one completed load
		// with the browser visible.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("designpage");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		IFile file = project.getFile(name);
		if (file.exists()) {
			file.setContents(new ByteArrayInputStream(text.getBytes("UTF-8")), true, false, null);
		} else {
			file.create(new ByteArrayInputStream(text.getBytes("UTF-8")), true, null);
		}
		file.setCharset("UTF-8", null);
		MultiPageEditorPart editor = (MultiPageEditorPart) IDE.openEditor(page(), file, true);
		// Registered after openEditor, so only loads that complete after this point are counted.
		browser(editor).addProgressListener(new ProgressListener() {
			public void changed(ProgressEvent event) {
			}

			public void completed(ProgressEvent event) {
				loads++;
			}
		});
		waitFor(() -> loads > 0 && browser(editor).isVisible());
		spin(300);
		return editor;
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	private static jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager manager(MultiPageEditorPart editor) {
		return ((IMultiEditor) editor).getManager();
	}

	private static WebBrowser browser(MultiPageEditorPart editor) {
		return manager(editor).getDesigner().getBrowser();
	}

	private static String source(MultiPageEditorPart editor) {
		return manager(editor).getSourceEditor().getModel().getStructuredDocument().get();
	}

	private void switchTo(MultiPageEditorPart editor, int index) throws Exception {
		// setActivePage is protected in MultiPageEditorPart, so reflection is used to switch pages
		// as the page tabs do.
		Method setActivePage = MultiPageEditorPart.class.getDeclaredMethod("setActivePage", int.class);
		setActivePage.setAccessible(true);
		setActivePage.invoke(editor, index);
		spin(500);
		// The page is shown again once the design has loaded.
		waitFor(() -> browser(editor).getVisible());
	}

	/** Standard tag names are written back in lower case (as the code did with IE's upper-case ones). */
	private static boolean has(MultiPageEditorPart editor, String text) {
		return source(editor).toLowerCase().contains(text.toLowerCase());
	}

	/** Places the selection in the first text holding the word, as a mouse selection does, and releases the mouse. */
	private void select(MultiPageEditorPart editor, String word, int start, int end) {
		// Walks the text nodes until one contains the word, then sets a range measured from the
		// word's start: ("world", 5, 5) puts the caret after "world" and ("Bob", 0, 5) covers
		// "Bob's". The word is placed inside a single-quoted script string, so it must not contain
		// an apostrophe or backslash.
		browser(editor).execute("var w = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT), n;"
				+ "while ((n = w.nextNode()) && n.data.indexOf('" + word + "') < 0) {}"
				+ "var i = n.data.indexOf('" + word + "'), r = document.createRange();"
				+ "r.setStart(n, i + " + start + "); r.setEnd(n, i + " + end + ");"
				+ "getSelection().removeAllRanges(); getSelection().addRange(r);"
				+ "document.body.dispatchEvent(new MouseEvent('mouseup', {bubbles: true}));");
		spin(300);
	}

	/** A quick Ctrl+key: both keys go down and up before the handlers run. */
	private void pressCtrl(MultiPageEditorPart editor, char key) {
		// Dispatches Ctrl down, the key down with Ctrl, the key up with Ctrl, and Ctrl up with
		// Ctrl no longer held. The key code is the character's code, so pass upper-case letters:
		// 'Z' gives 90.
		browser(editor).execute("[['keydown', 17, true], ['keydown', " + (int) key + ", true], ['keyup', " + (int) key + ", true], ['keyup', 17, false]]"
				+ ".forEach(function(k) { document.dispatchEvent(new KeyboardEvent(k[0], {keyCode: k[1], ctrlKey: k[2]})); });");
		spin(1000);
	}

	/** Ctrl+key from the keyboard: the page's widget gets the key events first (the workbench's key bindings see them), then the page. */
	private void pressCtrlOnKeyboard(MultiPageEditorPart editor, char key) {
		Control page = browser(editor).getChildren()[0];
		Event ctrl = new Event();
		ctrl.keyCode = SWT.CTRL;
		page.notifyListeners(SWT.KeyDown, ctrl);
		Event down = new Event();
		// SWT reports a letter's keyCode in lower case.
		down.keyCode = Character.toLowerCase(key);
		// Subtracting '@' gives the control character, e.g. 'Z' (90) - 64 = 26, which Ctrl+Z
		// produces.
		down.character = (char) (key - '@');
		down.stateMask = SWT.CTRL;
		page.notifyListeners(SWT.KeyDown, down);
		// After the widget events, the same keys go to the page's DOM, then Ctrl is released on
		// the widget with the Ctrl state mask set.
		pressCtrl(editor, key);
		ctrl.stateMask = SWT.CTRL;
		page.notifyListeners(SWT.KeyUp, ctrl);
	}

	/** Clicks the form control of the page, which selects it. */
	private void clickControl(MultiPageEditorPart editor) {
		// Clicks the first input element of the page with a mousedown and mouseup that bubble.
		browser(editor).execute("var x = document.querySelector('input');"
				+ "x.dispatchEvent(new MouseEvent('mousedown', {bubbles: true}));"
				+ "x.dispatchEvent(new MouseEvent('mouseup', {bubbles: true}));");
		spin(300);
	}

	/** Types one character at the caret, with its key events. */
	private void typeKey(MultiPageEditorPart editor, String character, int keyCode) {
		// The character goes between keydown and keyup through insertText, as typing does, and
		// must not contain an apostrophe.
		browser(editor).execute("document.dispatchEvent(new KeyboardEvent('keydown', {keyCode: " + keyCode + "}));"
				+ "document.execCommand('insertText', false, '" + character + "');"
				+ "document.dispatchEvent(new KeyboardEvent('keyup', {keyCode: " + keyCode + "}));");
		spin(500);
	}

	/** Fills in the entry fields of the dialog the next action opens, picks a colour (-1: none) and presses Finish. */
	private static void answerDialog(int color, String... entries) {
		// Runs once the action's modal dialog has started its event loop. Entries fill the
		// editable fields in order and leave any extra ones as they are. An index of 0 or more
		// selects a colour in the first combo. Every button labelled Finish is then pressed.
		Display.getCurrent().asyncExec(() -> {
			Shell dialog = Display.getCurrent().getActiveShell();
			java.util.List<Control> texts = controls(dialog, Text.class);
			// Read-only fields are dropped so that the entry indices match the fields the user can
			// type in.
			texts.removeIf(text -> !((Text) text).getEditable());
			for (int i = 0; i < entries.length; i++) {
				((Text) texts.get(i)).setText(entries[i]);
			}
			if (color >= 0) {
				Combo colors = (Combo) controls(dialog, Combo.class).get(0);
				colors.select(color);
				colors.notifyListeners(SWT.Selection, new Event());
			}
			for (Control button : controls(dialog, Button.class)) {
				if (((Button) button).getText().replace("&", "").equals(IDialogConstants.FINISH_LABEL.replace("&", ""))) {
					button.notifyListeners(SWT.Selection, new Event());
				}
			}
		});
	}

	/**
	 * Returns the control and its descendants of the given type, in pre-order.
	 */
	private static java.util.List<Control> controls(Control control, Class<?> type) {
		java.util.List<Control> found = new java.util.ArrayList<Control>();
		if (type.isInstance(control)) {
			found.add(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(controls(child, type));
			}
		}
		return found;
	}

	/**
	 * Initialises the delegate with the active window and runs it with no IAction, then lets the
	 * editor sync for 300 ms.
	 */
	private void run(MultiPageEditorPart editor, IWorkbenchWindowActionDelegate action) {
		action.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		action.run(null);
		spin(300);
	}

	private static void spin(long millis) {
		// Keeps the event loop running until the time has passed. It shares waitFor's 20-second
		// limit, so longer waits fail.
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Must run on the UI thread. When no event is pending, a 20 ms timer wakes sleep so the
	 * condition is checked again, and the loop fails with "timed out" after 20 seconds.
	 */
	private static void waitFor(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
	}

	@Test
	public void aJsspLinkWhoseLabelHasAnApostropheIsInserted() throws Exception {
		MultiPageEditorPart editor = open("page12.jsp", JSP);
		select(editor, "Hello", 5, 5);
		// The link dialog's fields: page "next", two left empty, and the label "it's" with its
		// apostrophe.
		answerDialog(-1, "next", "", "", "it's");
		run(editor, new jp.co.eldeto.fw.producer.visualwebeditor.action.extend.ImartJ2eeJSSPLinkAction());
		switchTo(editor, 1);
		assertTrue(source(editor), source(editor).contains("Hello<imartj2ee:JSSPLink page=\"next\">it's</imartj2ee:JSSPLink>"));
	}

	@Test
	public void anElementWhoseValueHasAnApostropheIsInsertedInTheDesignPage() throws Exception {
		MultiPageEditorPart editor = open("apostrophe.html", HTML);
		select(editor, "world", 5, 5);
		answerDialog(-1, "q", "it's", "10", "5");
		run(editor, new CreateTextAction());
		switchTo(editor, 1);
		assertTrue(source(editor), has(editor, "world<input type=\"text\" name=\"q\" value=\"it's\""));
	}

	@Test
	public void aBlockFormatReachesTheSourceOfAPageWhoseBodyTagHasAttributes() throws Exception {
		MultiPageEditorPart editor = open("page12.html", HTML.replace("<body>", "<body bgcolor=\"white\">")
				.replace("</body>", "<p>second</p>\r\n</body>"));
		select(editor, "second", 0, 6);
		ChangeBlokFormatAction block = new ChangeBlokFormatAction();
		block.init(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		block.run("<H1>", true);
		spin(300);
		assertTrue(source(editor), has(editor, "<h1>second</h1>") && has(editor, "<body bgcolor=\"white\">"));
	}

	@Test
	public void centeringAParagraphReachesTheSource() throws Exception {
		MultiPageEditorPart editor = open("page13.html", HTML);
		select(editor, "world", 0, 5);
		run(editor, new PostionAction());
		assertTrue(source(editor), has(editor, "<p style=\"text-align: center;\">Hello world</p>"));
	}

	@Test
	public void anEditInTheDesignKeepsTheCaseOfScriptAndHiddenFieldAttributes() throws Exception {
		String body = "<script type=\"text/javascript\" id=\"MainScript\">var Total = 1;</script>\r\n"
				+ "<form><input type=\"hidden\" name=\"Mode\" value=\"On\"></form>\r\n</body>";
		for (String name : new String[] {"page14.html", "page14.jsp"}) {
			// The .jsp variant prepends JSP's directive line, the text before "<html>", to the
			// same HTML.
			String page = (name.endsWith(".jsp") ? JSP.substring(0, JSP.indexOf("<html>")) : "") + HTML.replace("</body>", body);
			// Reset so that open waits for this editor's own load and not for a count left by the
			// previous file.
			loads = 0;
			MultiPageEditorPart editor = open(name, page);
			select(editor, "world", 5, 5);
			typeKey(editor, "s", 83);
			assertTrue(source(editor), source(editor).contains("worlds"));
			assertTrue(source(editor), source(editor).contains("id=\"MainScript\"") && source(editor).contains("name=\"Mode\" value=\"On\""));
			// Closed inside the loop so the second file opens in a new editor.
			closeEditors();
		}
	}

	@Test
	public void aLinkAroundTextWithAnApostropheIsInsertedFromTheDesignPage() throws Exception {
		MultiPageEditorPart editor = open("page12.jsp", JSP.replace("world", "Bob's world"));
		select(editor, "Bob", 0, 5);
		answerDialog(-1, "app", "svc");
		run(editor, new jp.co.eldeto.fw.producer.visualwebeditor.action.extend.ImartJ2eeLinkAction());
		switchTo(editor, 1);
		assertTrue(source(editor), has(editor, "service=\"svc\">Bob's</imartj2ee:Link>"));
	}

	@Test
	public void addingColumnsToADynamicTableKeepsItsAttributeValues() throws Exception {
		MultiPageEditorPart editor = open("page13.jsp", JSP.replace("<P>", "<imtag:DynamicTable tableID=\"t1\" list=\"rows\">"
				+ "<imtag:Column title=\"A\" attribute=\"a\"/></imtag:DynamicTable>\r\n<P>"));
		// the table selected whole, as a mouse selection over it does
		browser(editor).execute("var r = document.createRange(); r.selectNode(document.body.querySelector('*'));"
				+ "getSelection().removeAllRanges(); getSelection().addRange(r);"
				+ "document.body.dispatchEvent(new MouseEvent('mouseup', {bubbles: true}));");
		spin(300);
		// No entries and no colour: the column dialog is only finished.
		answerDialog(-1);
		run(editor, new jp.co.eldeto.fw.producer.visualwebeditor.action.extend.ImtagImartColumnAction());
		switchTo(editor, 1);
		// The expected text has two spaces between the attributes, as the rewritten tag has them.
		assertTrue(source(editor), has(editor, "<imtag:DynamicTable list=\"rows\"  tableID=\"t1\""));
	}
}
