/*
 * Opens the explorer view, connects a sample schema and selects its Items table, then checks the
 * column view: its label is the table name and there is one row per column. Each row gives the PK
 * mark, name, type and size. Closing the connection empties the rows. The fixture helpers are
 * static imports and run in the order shown.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import static jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture.*;
import static org.junit.Assert.assertEquals;

import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.w3c.dom.Element;

/** Selecting a table in the tree shows its columns (PK, name, type, size) in the column view. */
public class TableColumnDataViewTest {

	@Test
	public void selectingATableShowsItsColumns() throws Exception {
		createSampleSchema();
		DBExplorerView view = openView();
		newConnection(view, "cols", true);
		Element conn = connection(view, "cols");
		select(view, conn);
		run(view, "dbConnectAction");
		select(view, child(conn, "TABLE", "Items"));

		// The column view is looked up on the active page by its ID and cast, so it must already
		// be open once the table is selected.
		TableColumnDataView columns = (TableColumnDataView) PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage().findView(TableColumnDataView.ID);
		assertEquals("Items", columns.getTabelLabel().getText());
		Table table = columns.getTable();
		assertEquals(4, table.getItemCount());
		// Row order and all four cells are fixed: only id carries "PK", the other rows have an
		// empty first cell, and numeric shows its size as "8.2".
		String[][] expected = { { "PK", "id", "int4", "10" }, { "", "name", "varchar", "20" }, { "", "qty", "int4", "10" },
				{ "", "price", "numeric", "8.2" } };
		for (int i = 0; i < expected.length; i++) {
			for (int c = 0; c < 4; c++) {
				assertEquals(expected[i][c], table.getItem(i).getText(c));
			}
		}
		// Closing acts on the selected node, so the connection is selected again; afterwards the
		// same Table widget must have zero rows.
		select(view, conn);
		run(view, "dbConnectCloseAction");
		assertEquals(0, table.getItemCount());
	}
}
