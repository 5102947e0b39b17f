/*
 * Drives the Properties view of the visual web editor against a one-table HTML page and checks
 * that values shown or edited there reach the editor's source document. Each test opens the page
 * with SourcePageTest's helpers. sheetOnTheTable then puts the caret inside the table's start tag,
 * so the sheet lists the table's attributes. Values go in either through mouse and key events sent
 * to the Basic tab's table or through the Advanced tab's property source, and the document text is
 * then searched for the rewritten start tag.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.DialogFontSelect;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.FontSelectionDialogCellEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.WebDesignerPropertySheet;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.basic.AbstractBasicViewPart;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.PageBookView;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.After;
import org.junit.Test;

/** Job 3: the Properties view shows the selected element's properties; an edit changes the attribute in the source. */
public class PropertiesTest {

	/**
	 * The page holds one table with border and width set and no bgcolor; the tests rely on the
	 * exact text of its start tag and on PAGE.indexOf("border") falling inside it.
	 */
	private static final String PAGE = "<html>\n<head>\n<title>t</title>\n</head>\n<body>\n"
			+ "<table border=\"1\" width=\"50%\"><tr><td>cell</td></tr></table>\n</body>\n</html>\n";

	@After
	public void closeEditors() {
		// Reuses SourcePageTest's cleanup, which closes every editor without saving and resets the
		// preference its file helper sets.
		new SourcePageTest().closeEditors();
	}

	/**
	 * Matches column 0, the attribute name; null when no row has that name, so a missing row shows
	 * up as a NullPointerException in the caller.
	 */
	private static TableItem row(Table table, String name) {
		for (TableItem item : table.getItems())
			if (item.getText(0).equals(name))
				return item;
		return null;
	}

	/** Types text into the value cell of the Basic tab's row and commits it with Return. */
	private static void type(WebDesignerPropertySheet sheet, TableItem row, String value) {
		// Column 1 is the value cell; the mouse-down lands 2 pixels inside it so the table's
		// listener opens its in-place editor there.
		Rectangle cell = row.getBounds(1);
		Event down = new Event();
		down.x = cell.x + 2;
		down.y = cell.y + 2;
		down.button = 1;
		// Sent to the Table, the control that receives SWT mouse events, not to the item.
		row.getParent().notifyListeners(SWT.MouseDown, down);
		// Casts to Text, so this only works for rows whose in-place editor is a text field.
		Text text = (Text) sheet.getBasicTablePage().getTableEditor().getEditor();
		text.setText(value);
		Event enter = new Event();
		// A '\r' on KeyUp is the Return that commits; without it the value stays in the editor and
		// the document keeps the old one.
		enter.character = '\r';
		text.notifyListeners(SWT.KeyUp, enter);
	}

	/** The Properties view showing the table element of an open editor. */
	private static WebDesignerPropertySheet sheetOnTheTable(IEditorPart editor) throws Exception {
		// Showing the view activates it, so the editor is activated again afterwards to be the
		// part whose selection the sheet follows.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(IPageLayout.ID_PROP_SHEET);
		editor.getSite().getPage().activate(editor);
		WebDesignerPropertySheet sheet = (WebDesignerPropertySheet) editor.getAdapter(IPropertySheetPage.class);
		// Offset of "border" with length 0 is a caret inside the table's start tag, e.g. within
		// <table border="1" ...>.
		TextSelection inTable = new TextSelection(PAGE.indexOf("border"), 0);
		((IMultiEditor) editor).getManager().getSourceEditor().getSelectionProvider().setSelection(inTable);
		// The selection is also handed straight to the sheet, so the test does not depend on the
		// workbench's selection notification.
		sheet.selectionChanged(editor, inTable);
		return sheet;
	}

	@Test
	public void propertiesOfTheSelectedElementAreEditedInTheSource() throws Exception {
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweProps", "table.html", PAGE));
		IDocument doc = SourcePageTest.document(editor);
		WebDesignerPropertySheet sheet = sheetOnTheTable(editor);
		// The same caret, reused below to compute the Advanced tab's input.
		TextSelection inTable = new TextSelection(PAGE.indexOf("border"), 0);

		// Basic tab: one row per attribute of a table; the border row is edited in place and Return commits it.
		Table table = sheet.getBasicTablePage().getTable();
		TableItem border = row(table, "border");
		assertEquals("1", border.getText(1));
		assertEquals("50%", row(table, "width").getText(1));
		// bgcolor is not in the tag but still has a row, empty, so the Basic tab lists a table's
		// attributes whether or not they are set.
		assertEquals("", row(table, "bgcolor").getText(1));
		// Replaces 1 with 2; the document is expected to change only that value and keep width in
		// place.
		type(sheet, border, "2");
		assertTrue(doc.get(), doc.get().contains("<table border=\"2\" width=\"50%\">"));

		// Advanced tab: the element's property source; setting and resetting a value rewrites the start tag.
		IStructuredSelection input = (IStructuredSelection) new jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySheetConfiguration()
				.getInputSelection(editor, inTable);
		// A second configuration instance is enough because the property source is looked up from
		// the selected element alone.
		IPropertySource source = new jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySheetConfiguration()
				.getPropertySourceProvider(null).getPropertySource(input.getFirstElement());
		source.setPropertyValue("bgcolor", "#ff0000");
		// Resetting removes the attribute from the tag, while the new bgcolor is written after
		// border, giving <table border="2" bgcolor="#ff0000">.
		source.resetPropertyValue("width");
		assertTrue(doc.get(), doc.get().contains("<table border=\"2\" bgcolor=\"#ff0000\"><tr>"));
		assertEquals("#ff0000", source.getPropertyValue("bgcolor"));
		// A removed attribute reads back as the empty string, not null.
		assertEquals("", source.getPropertyValue("width"));
	}

	@Test
	public void aValueTypedInDoubleQuotesIsQuotedOnce() throws Exception {
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweProps", "table.html", PAGE));
		WebDesignerPropertySheet sheet = sheetOnTheTable(editor);
		// Typed with its quotes, "3" must come out as border="3", not with doubled quotes.
		type(sheet, row(sheet.getBasicTablePage().getTable(), "border"), "\"3\"");
		String text = SourcePageTest.document(editor).get();
		assertTrue(text, text.contains("<table border=\"3\" width=\"50%\">"));
	}

	@Test
	public void cancellingTheFontDialogKeepsTheValue() throws Exception {
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweProps", "table.html", PAGE));
		WebDesignerPropertySheet sheet = sheetOnTheTable(editor);
		TableItem width = row(sheet.getBasicTablePage().getTable(), "width");
		// basicView is private, so it is read by reflection to build the cell editor as the sheet
		// would; renaming the field breaks this test.
		java.lang.reflect.Field view = WebDesignerPropertySheet.class.getDeclaredField("basicView");
		view.setAccessible(true);
		FontSelectionDialogCellEditor font = new FontSelectionDialogCellEditor(width.getParent(), width, (AbstractBasicViewPart) view.get(sheet));
		// The font dialog is cancelled, then closed with OK and nothing chosen.
		for (String label : new String[] { IDialogConstants.CANCEL_LABEL, IDialogConstants.OK_LABEL }) {
			// The dialog is modal and runs its own event loop once opened by the button below, so
			// the Cancel or OK press is queued beforehand and runs inside that loop, finding the
			// dialog by its shell data.
			Display.getCurrent().asyncExec(() -> {
				for (Shell dialog : Display.getCurrent().getShells())
					if (dialog.getData() instanceof DialogFontSelect)
						for (Control c : all(dialog))
							if (c instanceof Button && ((Button) c).getText().equals(label))
								c.notifyListeners(SWT.Selection, new Event());
			});
			// Pressing the cell editor's buttons opens the font dialog; the first pass cancels it
			// and the second closes it with OK and nothing chosen.
			for (Control c : ((Composite) font.getControl()).getChildren())
				if (c instanceof Button)
					c.notifyListeners(SWT.Selection, new Event());
		}
		// Both closings leave the cell and the source as they were.
		assertEquals("50%", width.getText(1));
		String text = SourcePageTest.document(editor).get();
		assertTrue(text, text.contains("<table border=\"1\" width=\"50%\">"));
	}

	/**
	 * Depth-first: the control itself, then each child's subtree.
	 */
	private static List<Control> all(Control c) {
		List<Control> found = new ArrayList<>();
		found.add(c);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				found.addAll(all(child));
		return found;
	}

	/**
	 * Assumes the sheet's first child is the CTabFolder; returns the first Tree among its
	 * children, or null.
	 */
	private static Tree advancedTree(WebDesignerPropertySheet sheet) {
		for (Control c : ((CTabFolder) ((Composite) sheet.getControl()).getChildren()[0]).getChildren())
			if (c instanceof Tree)
				return (Tree) c;
		return null;
	}

	@Test
	public void theAdvancedTabKeepsTheElementWhenClicked() throws Exception {
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweProps", "table.html", PAGE));
		WebDesignerPropertySheet sheet = sheetOnTheTable(editor);
		Tree advanced = advancedTree(sheet);
		assertTrue(advanced.getItemCount() > 0);
		// Clicking the Advanced tab shows it and activates the Properties view, whose own (empty) selection reaches the sheet.
		CTabFolder tabs = (CTabFolder) advanced.getParent();
		// Index 1 is the Advanced tab; setSelection sends no selection event, so the view is
		// activated explicitly below.
		tabs.setSelection(1);
		IWorkbenchPage page = editor.getSite().getPage();
		page.activate(page.findView(IPageLayout.ID_PROP_SHEET));
		Display display = Display.getCurrent();
		// Runs the event loop for one second, sleeping 10 ms when idle, so the queued activation
		// and its empty selection reach the sheet.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				Thread.sleep(10);
		// The view still shows this editor's sheet rather than a default page.
		assertEquals(sheet, ((PageBookView) page.findView(IPageLayout.ID_PROP_SHEET)).getCurrentPage());
		List<String> names = new ArrayList<>();
		for (TreeItem item : advanced.getItems())
			names.add(item.getText(0));
		// The tree still lists the table's attributes after the empty selection.
		assertTrue(names.toString(), names.contains("border"));
	}
}
