package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.properties.WebDesignerPropertySheet;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.After;
import org.junit.Test;

/** Job 3: the Properties view shows the selected element's properties; an edit changes the attribute in the source. */
public class PropertiesTest {

	private static final String PAGE = "<html>\n<head>\n<title>t</title>\n</head>\n<body>\n"
			+ "<table border=\"1\" width=\"50%\"><tr><td>cell</td></tr></table>\n</body>\n</html>\n";

	@After
	public void closeEditors() {
		new SourcePageTest().closeEditors();
	}

	private static TableItem row(Table table, String name) {
		for (TableItem item : table.getItems())
			if (item.getText(0).equals(name))
				return item;
		return null;
	}

	@Test
	public void propertiesOfTheSelectedElementAreEditedInTheSource() throws Exception {
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweProps", "table.html", PAGE));
		IDocument doc = SourcePageTest.document(editor);
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(IPageLayout.ID_PROP_SHEET);
		editor.getSite().getPage().activate(editor);
		WebDesignerPropertySheet sheet = (WebDesignerPropertySheet) editor.getAdapter(IPropertySheetPage.class);
		TextSelection inTable = new TextSelection(PAGE.indexOf("border"), 0);
		((IMultiEditor) editor).getManager().getSourceEditor().getSelectionProvider().setSelection(inTable);
		sheet.selectionChanged(editor, inTable);

		// Basic tab: one row per attribute of a table; the border row is edited in place and Return commits it.
		Table table = sheet.getBasicTablePage().getTable();
		TableItem border = row(table, "border");
		assertEquals("1", border.getText(1));
		assertEquals("50%", row(table, "width").getText(1));
		assertEquals("", row(table, "bgcolor").getText(1));
		Rectangle cell = border.getBounds(1);
		Event down = new Event();
		down.x = cell.x + 2;
		down.y = cell.y + 2;
		down.button = 1;
		table.notifyListeners(SWT.MouseDown, down);
		Text text = (Text) sheet.getBasicTablePage().getTableEditor().getEditor();
		text.setText("2");
		Event enter = new Event();
		enter.character = '\r';
		text.notifyListeners(SWT.KeyUp, enter);
		assertTrue(doc.get(), doc.get().contains("<table border=\"2\" width=\"50%\">"));

		// Advanced tab: the element's property source; setting and resetting a value rewrites the start tag.
		IStructuredSelection input = (IStructuredSelection) new jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySheetConfiguration()
				.getInputSelection(editor, inTable);
		IPropertySource source = new jp.co.eldeto.fw.producer.visualwebeditor.properties.IMPropertySheetConfiguration()
				.getPropertySourceProvider(null).getPropertySource(input.getFirstElement());
		source.setPropertyValue("bgcolor", "#ff0000");
		source.resetPropertyValue("width");
		assertTrue(doc.get(), doc.get().contains("<table border=\"2\" bgcolor=\"#ff0000\"><tr>"));
		assertEquals("#ff0000", source.getPropertyValue("bgcolor"));
		assertEquals("", source.getPropertyValue("width"));
	}
}
