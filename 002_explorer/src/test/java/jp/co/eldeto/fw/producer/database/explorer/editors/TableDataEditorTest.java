/*
 * Opens the sample table through the explorer's double-click and checks the data editor's paging
 * buttons, page-number jump, column sort, editor reuse and closing on disconnect, plus a clean
 * reactivation after another connection closes. Widgets are reached through private fields and
 * driven with synthetic events, and every test ends by closing all editors.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import static jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture.*;
import static org.junit.Assert.*;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.views.DBExplorerView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

/** Double-clicking a table opens its rows, paged by the page-size preference, and a header click sorts them. */
public class TableDataEditorTest {

	private static void click(Widget w) {
		// A bare Selection event is what button and column-header listeners receive on a click.
		w.notifyListeners(SWT.Selection, new Event());
	}

	/** The ids shown, first and last, and the row count. */
	private static String page(Table t) {
		// Gives the first id, two dots, the last id, a slash and the row count, for example
		// 1..100/100; the table needs at least one row.
		return t.getItem(0).getText(0) + ".." + t.getItem(t.getItemCount() - 1).getText(0) + "/" + t.getItemCount();
	}

	private static int editors(IWorkbenchPage page) {
		return page.findEditors(null, TableEditorManager.TABLE_DATA_EDITOR_ID, IWorkbenchPage.MATCH_ID).length;
	}

	@After
	public void closeEditors() {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
	}

	/** Opens the table "Items" of a new, connected connection by a double-click, as a user does. */
	private static Event openItems(DBExplorerView view, String name) throws Exception {
		newConnection(view, name, true);
		Element conn = connection(view, name);
		select(view, conn);
		run(view, "dbConnectAction");
		Element items = child(conn, "TABLE", "Items");
		select(view, items);
		Event dbl = new Event();
		// A DefaultSelection event carrying the tree item is how SWT reports a double-click.
		dbl.item = viewer(view).testFindItem(items);
		viewer(view).getTree().notifyListeners(SWT.DefaultSelection, dbl);
		return dbl;
	}

	@Test
	public void afterOneOfTwoConnectionsIsClosedTheOtherEditorActivatesWithoutError() throws Exception {
		createSampleSchema();
		DBExplorerView view = openView();
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		openItems(view, "first");
		openItems(view, "second");
		TableDataEditor second = (TableDataEditor) page.getActiveEditor();
		List<IStatus> logged = new ArrayList<>();
		// Every status logged while the first connection closes and the editors reactivate is
		// collected, and none is expected.
		ILogListener listener = (status, plugin) -> logged.add(status);
		Platform.addLogListener(listener);
		try {
			select(view, connection(view, "first"));
			run(view, "dbConnectCloseAction");
			page.activate(view);
			page.activate(second);
		} finally {
			Platform.removeLogListener(listener);
		}
		assertSame(second, page.getActiveEditor());
		assertEquals("[]", logged.toString());
	}

	@Test
	public void doubleClickOpensPagedSortableRows() throws Exception {
		createSampleSchema();
		// At 100 rows a page, the 250 rows split into 1..100, 101..200 and 201..250.
		DBExplorerPlugin.setPreferenceValue(100);
		DBExplorerView view = openView();
		Event dbl = openItems(view, "data");
		Element conn = connection(view, "data");

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		TableDataEditor editor = (TableDataEditor) page.getActiveEditor();
		assertEquals("Items", editor.getPartName());
		Table t = ((TableViewer) field(editor, "tableView")).getTable();
		assertEquals("1..100/100", page(t));
		click((Widget) field(editor, "btnNextPage"));
		assertEquals("101..200/100", page(t));
		click((Widget) field(editor, "btnLastPage"));
		assertEquals("201..250/50", page(t));
		((Combo) field(editor, "numPage")).setText("2");
		click((Widget) field(editor, "btnForwordPage"));
		assertEquals("101..200/100", page(t));
		click((Widget) field(editor, "btnPrePage"));
		assertEquals("1..100/100", page(t));
		((Combo) field(editor, "numPage")).setText("4");
		// Page 4 is past the last of three pages, so the error dialog is answered with OK and the
		// first page stays shown.
		whenOpen(MessageDialog.class, d -> press(d, 0));
		click((Widget) field(editor, "btnForwordPage"));
		assertEquals("1..100/100", page(t));

		// qty is int4: sorted as numbers, first click descending
		for (int sign : new int[] { -1, 1 }) {
			click(t.getColumn(2));
			for (int i = 1; i < t.getItemCount(); i++) {
				// With sign -1 and then 1, each value must be no greater, then no less, than the
				// one above. Putting 100 above 99 passes, where a text order would fail.
				assertTrue(sign * Integer.compare(Integer.parseInt(t.getItem(i).getText(2)), Integer.parseInt(t.getItem(i - 1).getText(2))) >= 0);
			}
		}

		// Double-clicking the same table again reuses its editor instead of opening a second one.
		viewer(view).getTree().notifyListeners(SWT.DefaultSelection, dbl);
		assertEquals(1, editors(page));
		select(view, conn);
		run(view, "dbConnectCloseAction");
		// Closing the connection also closes its open data editors.
		assertEquals(0, editors(page));
	}
}
