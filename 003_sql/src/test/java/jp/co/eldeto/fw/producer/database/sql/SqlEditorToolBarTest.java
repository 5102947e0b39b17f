/*
 * Creates the SQL Builder toolbar on a shell, fires a selection on each tool item after the first
 * and on each entry of the SQL type drop-down menu, then compares the property names heard by a
 * listener, in order, with the expected list. A second manager from getInstance carries a listener
 * that fails on any event, so the test also shows that the two toolbars do not share listeners.
 */
package jp.co.eldeto.fw.producer.database.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.database.sql.wizard.SqlEditorToolBarManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.After;
import org.junit.Test;

/**
 * The SQL Builder toolbar: each button and each SQL type of the drop-down fires its event.
 */
public class SqlEditorToolBarTest {

	private final Shell shell = new Shell();

	@After
	public void dispose() {
		shell.dispose();
	}

	@Test
	public void buttonsAndSqlTypesFireTheirEvents() throws Exception {
		SqlEditorToolBarManager manager = SqlEditorToolBarManager.getInstance();
		manager.create(shell);
		manager.reDraw();
		// a second SQL builder has a toolbar of its own that hears none of the first one's buttons
		SqlEditorToolBarManager other = SqlEditorToolBarManager.getInstance();
		other.create(shell);
		other.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				throw new AssertionError(evt.getPropertyName());
			}
		});
		final List events = new ArrayList();
		manager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				events.add(evt.getPropertyName());
			}
		});
		ToolBar toolBar = manager.getToolBar();
		// Item 0 is left out: neither its image nor its event is checked.
		for (int i = 1; i < toolBar.getItemCount(); i++) {
			assertNotNull(toolBar.getItem(i).getImage());
			toolBar.getItem(i).notifyListeners(SWT.Selection, new Event());
		}
		// SWT marks a click on the arrow of a drop-down tool item with detail ARROW, and item 2
		// receives it to bring up the SQL type menu.
		Event arrow = new Event();
		arrow.detail = SWT.ARROW;
		toolBar.getItem(2).notifyListeners(SWT.Selection, arrow);
		// The menu is private to the manager, so it is read by reflection and hidden before its
		// items are fired.
		Field field = SqlEditorToolBarManager.class.getDeclaredField("menu");
		field.setAccessible(true);
		Menu menu = (Menu) field.get(manager);
		menu.setVisible(false);
		assertEquals("SELECT", menu.getItem(0).getText());
		for (int i = 0; i < menu.getItemCount(); i++) {
			menu.getItem(i).notifyListeners(SWT.Selection, new Event());
		}
		assertEquals("[ADD_COLUMN, ADD_DAO_FUNCMODEL, ADD_CSV_FUNCMODEL, ADD_DDL_FUNCMODEL, CHANGE_TO_SELECT, "
				+ "CHANGE_TO_INSERT, CHANGE_TO_UPDATE, CHANGE_TO_DELETE]", events.toString());
	}
}
