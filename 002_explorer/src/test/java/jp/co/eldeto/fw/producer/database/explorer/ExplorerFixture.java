/*
 * Shared test support that reaches a local PostgreSQL database, rebuilds a sample schema, opens
 * the explorer view in its perspective, and drives wizards, actions and modal dialogs the way
 * clicks would. Private fields of views and editors are read by reflection, so renaming such a
 * field breaks the tests that name it. Modal dialogs block the caller, so whenOpen must be
 * scheduled before the action that opens one.
 */
package jp.co.eldeto.fw.producer.database.explorer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.Consumer;

import jp.co.eldeto.fw.producer.database.explorer.views.ConnectionManager;
import jp.co.eldeto.fw.producer.database.explorer.views.DBExplorerView;
import jp.co.eldeto.fw.producer.database.explorer.wizards.DBConnectionConfigWizard;
import jp.co.eldeto.fw.producer.database.explorer.wizards.DBConnectionConfigWizardPage;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * Test helper: the PostgreSQL that .ci/run starts (role, password and database fwtest on localhost), its JDBC
 * driver where run.py puts it (-Dwebtools.drivers), a sample schema, and ways to drive the explorer's dialogs.
 */
public class ExplorerFixture {

	public static final String URL = "jdbc:postgresql://localhost:5432/fwtest";
	public static final String USER = "fwtest";
	public static final String SCHEMA = "dbx";

	public static String driverJar() {
		// Without the system property, the jar is looked for under target.
		return new File(System.getProperty("webtools.drivers", "target"), "postgresql.jar").getPath();
	}

	/** A JDBC connection of the test's own, loaded the way a user's driver jar is. */
	public static Connection jdbc() throws Exception {
		// A separate class loader keeps the driver off the test classpath. The driver is then
		// called directly, since DriverManager skips drivers from loaders the caller cannot see.
		ClassLoader loader = URLClassLoader.newInstance(new URL[] { new File(driverJar()).toURI().toURL() });
		Driver driver = (Driver) Class.forName("org.postgresql.Driver", true, loader).getDeclaredConstructor().newInstance();
		Properties props = new Properties();
		props.put("user", USER);
		props.put("password", USER);
		return driver.connect(URL, props);
	}

	/** Schema dbx: table "Items" (250 rows, mixed-case name), view item_names; a table in public that must not show. */
	public static void createSampleSchema() throws Exception {
		try (Connection c = jdbc(); Statement s = c.createStatement()) {
			// Dropping with cascade also removes the view and later tables such as added_later, so
			// each run starts from the same state.
			s.execute("drop schema if exists " + SCHEMA + " cascade");
			s.execute("create schema " + SCHEMA);
			s.execute("create table " + SCHEMA + ".\"Items\" (id int4 primary key, name varchar(20), qty int4, price numeric(8,2))");
			// Row g gets id g, name itemg, qty (g*37)%1000 and price g/4; for g = 30 that is qty
			// 110 and price 7.50.
			s.execute("insert into " + SCHEMA + ".\"Items\" select g, 'item' || g, (g * 37) % 1000, g / 4.0 from generate_series(1, 250) g");
			s.execute("create view " + SCHEMA + ".item_names as select id, name from " + SCHEMA + ".\"Items\"");
			// Lies outside dbx and is kept across runs; tests expect it to be listed only when the
			// connection's schema is public.
			s.execute("create table if not exists public.dbx_elsewhere (id int4)");
		}
	}

	public static DBExplorerView openView() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		PlatformUI.getWorkbench().showPerspective("jp.co.eldeto.fw.producer.database.explorer.perspectives.DBExplorerPerspective",
				PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		return (DBExplorerView) page.showView(DBExplorerView.ID);
	}

	/** Fills the connection wizard as a user would and returns its page; finish=true presses Finish. */
	public static DBConnectionConfigWizardPage newConnection(DBExplorerView view, String name, boolean finish) {
		ConnectionManager manager = view.getManager();
		DBConnectionConfigWizard wizard = new DBConnectionConfigWizard(manager, manager.getRoot(), "0", viewer(view));
		WizardDialog dialog = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
		dialog.create();
		// The wizard has its pages only after dialog.create, so this cast depends on the create
		// call above.
		DBConnectionConfigWizardPage page = (DBConnectionConfigWizardPage) wizard.getPages()[0];
		page.setConnName(name);
		page.setJdbcJarView(Arrays.asList(driverJar()));
		page.setDriverName("org.postgresql.Driver");
		page.setConnURL(URL);
		page.setUserName(USER);
		page.setPassword(USER);
		page.setSchema(SCHEMA);
		if (finish) {
			// Fails the test early if the filled values do not pass the page's validation.
			assertTrue(page.isPageComplete());
			press(dialog, IDialogConstants.FINISH_ID);
		} else {
			// Closing without Finish leaves the page for tests that inspect its error message.
			dialog.close();
		}
		return page;
	}

	public static Element connection(DBExplorerView view, String name) {
		// Matches the name attribute exactly, and returns null when no connection has that name.
		for (Object o : view.getManager().getConnectArrayList()) {
			if (((Element) o).getAttribute("name").equals(name)) {
				return (Element) o;
			}
		}
		return null;
	}

	public static void select(DBExplorerView view, Object element) {
		viewer(view).setSelection(new StructuredSelection(element), true);
	}

	public static void run(DBExplorerView view, String actionField) throws Exception {
		((IAction) field(view, actionField)).run();
	}

	public static TreeViewer viewer(DBExplorerView view) {
		return (TreeViewer) field(view, "viewer");
	}

	public static Element child(Element connection, String type, String name) {
		// Looks only at direct children of the connection, where TABLE and VIEW nodes are placed.
		for (org.w3c.dom.Node n = connection.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(type) && ((Element) n).getAttribute("name").equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	public static Object field(Object owner, String name) {
		try {
			// getDeclaredField sees only the runtime class's own fields, not inherited ones; any
			// failure surfaces as IllegalStateException.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Presses a dialog button (OK 0, Cancel 1, Finish 16) as its click would. */
	public static void press(Window dialog, int buttonId) {
		try {
			// buttonPressed is protected on Dialog. Looked up there, invoke still reaches the
			// overrides in WizardDialog and other subclasses.
			Method m = Dialog.class.getDeclaredMethod("buttonPressed", int.class);
			m.setAccessible(true);
			m.invoke(dialog, buttonId);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Answers the next dialog of this type once it is open (for the modal dialogs the actions open). */
	public static void whenOpen(final Class<? extends Window> type, final Consumer<Window> answer) {
		final Display display = Display.getCurrent();
		// Polls every 100 ms. The first visible shell whose data is a window of the given type is
		// answered once, and then polling stops.
		display.timerExec(100, new Runnable() {
			int tries;

			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && type.isInstance(shell.getData())) {
						answer.accept((Window) shell.getData());
						return;
					}
				}
				// Makes at most 301 checks, about 30 seconds, and then gives up silently.
				if (tries++ < 300) {
					display.timerExec(100, this);
				}
			}
		});
	}
}
