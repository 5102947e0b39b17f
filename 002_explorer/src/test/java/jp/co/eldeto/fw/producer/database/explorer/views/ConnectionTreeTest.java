/*
 * Runs the connection lifecycle against the sample schema: creating a saved connection, connecting
 * to list tables and views, refreshing, editing, deleting and disconnecting. It checks both the
 * tree's DOM and the saved DbConnection.xml, and also covers duplicate names and a failed connect.
 * Dialogs that actions open are answered through whenOpen, scheduled before the action runs.
 */
package jp.co.eldeto.fw.producer.database.explorer.views;

import static jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerInternational;
import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;
import jp.co.eldeto.fw.producer.database.explorer.wizards.DBConnectionConfigWizardPage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/** The connection tree: new connection saved, connect lists the schema's tables and views, refresh, edit, delete, disconnect. */
public class ConnectionTreeTest {

	@BeforeClass
	public static void sample() throws Exception {
		createSampleSchema();
	}

	private static String saved() throws Exception {
		return new String(Files.readAllBytes(DBExplorerPlugin.getDefault().getStateLocation().append("DbConnection.xml").toFile().toPath()), "UTF-8");
	}

	@Test
	public void newConnectionIsSavedConnectListsTheSchemaAndDisconnectDropsIt() throws Exception {
		DBExplorerView view = openView();
		newConnection(view, "tree", true);
		assertTrue(saved().contains("name=\"tree\""));
		// The driver jar set in the wizard is saved as a driverPath element.
		assertTrue(saved().contains("<driverPath path=\"" + driverJar() + "\""));

		Element conn = connection(view, "tree");
		select(view, conn);
		run(view, "dbConnectAction");
		assertEquals("true", conn.getAttribute("status"));
		// Open connections are kept in a map keyed by connection name.
		assertNotNull(view.getManager().getConnectionMap().get("tree"));
		Element table = child(conn, "TABLE", "Items");
		assertEquals("dbx", table.getAttribute("schema"));
		assertNotNull(child(conn, "VIEW", "item_names"));
		// A table in public stays hidden while the schema is dbx.
		assertNull(child(conn, "TABLE", "dbx_elsewhere"));
		// the tables listed while connected stay out of the file
		newConnection(view, "tree2", true);
		assertFalse(saved().contains("Items"));

		select(view, conn);
		run(view, "dbConnectCloseAction");
		assertEquals("false", conn.getAttribute("status"));
		assertNull(child(conn, "TABLE", "Items"));
		assertNull(view.getManager().getConnectionMap().get("tree"));
	}

	@Test
	public void aSecondConnectionWithAUsedNameIsRefused() throws Exception {
		DBExplorerView view = openView();
		newConnection(view, "dup", true);
		// The name differs only in case and is still refused as a duplicate.
		DBConnectionConfigWizardPage page = newConnection(view, "DUP", false);
		assertFalse(page.isPageComplete());
		assertTrue(page.getErrorMessage().endsWith(DBExplorerInternational.Common_Name_Duplicate));
	}

	@Test
	public void aFailedConnectShowsTheErrorAndStaysClosed() throws Exception {
		DBExplorerView view = openView();
		newConnection(view, "bad", true);
		Element conn = connection(view, "bad");
		// The password is changed only in memory, and the error dialog is answered with OK.
		conn.setAttribute("passWord", "wrong");
		whenOpen(MessageDialog.class, d -> press(d, 0));
		select(view, conn);
		run(view, "dbConnectAction");
		assertEquals("false", conn.getAttribute("status"));
		assertNull(view.getManager().getConnectionMap().get("bad"));
	}

	@Test
	public void refreshEditAndDelete() throws Exception {
		DBExplorerView view = openView();
		newConnection(view, "edit", true);
		Element conn = connection(view, "edit");
		select(view, conn);
		run(view, "dbConnectAction");
		try (Connection c = jdbc(); Statement s = c.createStatement()) {
			s.execute("create table dbx.added_later (id int4)");
		}
		// A table created after connecting appears only after a refresh.
		run(view, "refreshDatabaseAction");
		assertNotNull(child(conn, "TABLE", "added_later"));

		whenOpen(WizardDialog.class, d -> {
			((DBConnectionConfigWizardPage) ((WizardDialog) d).getCurrentPage()).setSchema("public");
			press(d, 16);
		});
		run(view, "editAction");
		assertTrue(saved().contains("schemaName=\"public\""));
		// Editing replaces the element, so it is looked up again; the new element starts
		// disconnected.
		conn = connection(view, "edit");
		assertEquals("false", conn.getAttribute("status"));

		select(view, conn);
		run(view, "dbConnectAction");
		assertNotNull(child(conn, "TABLE", "dbx_elsewhere"));
		// Cancel, button 1, leaves the connection listed and still open.
		whenOpen(MessageDialog.class, d -> press(d, 1));
		run(view, "deleteAction");
		assertNotNull(connection(view, "edit"));
		assertEquals("cancelled delete keeps the connection open", "true", conn.getAttribute("status"));

		whenOpen(MessageDialog.class, d -> press(d, 0));
		run(view, "deleteAction");
		assertNull(connection(view, "edit"));
		// Confirming removes the connection from the tree and from the saved file.
		assertFalse(saved().contains("name=\"edit\""));
	}
}
