/*
 * Drives the web.xml and imart.xml multi-page editors in a running workbench as a user would: each
 * test writes a file into a new project, opens it with IDE.openEditor, edits widgets found by
 * walking the SWT tree, and saves through the page. It then checks the bytes on disk, checks DTD
 * validity, and checks that a reopen shows the same texts. Helpers call protected
 * MultiPageEditorPart methods by reflection and send SWT events in place of real input, with
 * timers armed beforehand to answer blocking dialogs.
 */
package jp.co.eldeto.fw.producer.setting.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.setting.imart.models.ApplicationModel;
import jp.co.eldeto.fw.producer.setting.imart.models.ApplicationXmlStream;
import jp.co.eldeto.fw.producer.setting.web.models.ContextParamModel;
import jp.co.eldeto.fw.producer.setting.web.models.FilterModel;
import jp.co.eldeto.fw.producer.setting.web.models.FilterXmlStream;
import jp.co.eldeto.fw.producer.setting.web.models.HttpMethodModel;
import jp.co.eldeto.fw.producer.setting.web.models.RoleNameModel;
import jp.co.eldeto.fw.producer.setting.web.models.ServletModel;
import jp.co.eldeto.fw.producer.setting.web.models.ServletXmlStream;
import jp.co.eldeto.fw.producer.setting.web.models.UrlPatternModel;
import jp.co.eldeto.fw.producer.setting.web.models.WelcomeFileModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/** The web.xml and imart.xml editors, opened on workspace files as a user opens them. */
public class SettingEditorsTest {

	/**
	 * Every web.xml built here starts with this 2.3 doctype, whose identifiers assertValid
	 * resolves to the web-app_2_3.dtd resource next to this class rather than the network.
	 */
	private static final String DOCTYPE = "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\""
			+ " \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n";

	/** One entry of every kind; the constraint has no auth-constraint, the servlet no icon. */
	private static final String WEB = "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n" + DOCTYPE + "<web-app>"
			+ "<display-name>受付</display-name>"
			+ "<context-param><param-name>p1</param-name><param-value>v1</param-value></context-param>"
			+ "<filter><filter-name>f1</filter-name><filter-class>a.F</filter-class>"
			+ "<init-param><param-name>fp</param-name><param-value>fv</param-value></init-param></filter>"
			+ "<filter-mapping><filter-name>f1</filter-name><url-pattern>/f/*</url-pattern></filter-mapping>"
			+ "<listener><listener-class>a.L</listener-class></listener>"
			+ "<servlet><servlet-name>s1</servlet-name><servlet-class>a.S</servlet-class>"
			+ "<init-param><param-name>sp</param-name><param-value>sv</param-value></init-param>"
			+ "<load-on-startup>1</load-on-startup><run-as><role-name>admin</role-name></run-as>"
			+ "<security-role-ref><role-name>r</role-name><role-link>admin</role-link></security-role-ref></servlet>"
			+ "<servlet-mapping><servlet-name>s1</servlet-name><url-pattern>/s</url-pattern></servlet-mapping>"
			+ "<session-config><session-timeout>30</session-timeout></session-config>"
			+ "<mime-mapping><extension>txt</extension><mime-type>text/plain</mime-type></mime-mapping>"
			+ "<welcome-file-list><welcome-file>index.jsp</welcome-file></welcome-file-list>"
			+ "<error-page><error-code>404</error-code><location>/404.jsp</location></error-page>"
			+ "<taglib><taglib-uri>/t</taglib-uri><taglib-location>/WEB-INF/t.tld</taglib-location></taglib>"
			+ "<resource-env-ref><resource-env-ref-name>q</resource-env-ref-name>"
			+ "<resource-env-ref-type>javax.jms.Queue</resource-env-ref-type></resource-env-ref>"
			+ "<resource-ref><description>d</description><res-ref-name>jdbc/db</res-ref-name>"
			+ "<res-type>javax.sql.DataSource</res-type><res-auth>Container</res-auth></resource-ref>"
			+ "<security-constraint><display-name>sc1</display-name><web-resource-collection>"
			+ "<web-resource-name>w1</web-resource-name><url-pattern>/a/*</url-pattern><http-method>GET</http-method>"
			+ "</web-resource-collection><user-data-constraint><transport-guarantee>NONE</transport-guarantee>"
			+ "</user-data-constraint></security-constraint>"
			+ "<login-config><auth-method>BASIC</auth-method><realm-name>rm</realm-name></login-config>"
			+ "<security-role><role-name>admin</role-name></security-role>"
			+ "<env-entry><env-entry-name>e1</env-entry-name><env-entry-value>1</env-entry-value>"
			+ "<env-entry-type>java.lang.Integer</env-entry-type></env-entry>"
			+ "<ejb-ref><ejb-ref-name>ejb/r</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type><home>a.H</home>"
			+ "<remote>a.R</remote></ejb-ref>"
			+ "<ejb-local-ref><ejb-ref-name>ejb/l</ejb-ref-name><ejb-ref-type>Entity</ejb-ref-type>"
			+ "<local-home>a.LH</local-home><local>a.Lo</local></ejb-local-ref></web-app>";

	/** A value of the file that each of the 18 web.xml tabs shows. */
	private static final String[] SHOWN = { "受付", "p1", "f1", "/f/*", "a.L", "s1", "/s", "text/plain", "index.jsp",
			"/404.jsp", "/WEB-INF/t.tld", "javax.jms.Queue", "jdbc/db", "sc1", "admin", "e1", "ejb/r", "ejb/l" };

	/**
	 * Loads the full sample, checks each of the 18 tabs, edits one field, saves, and compares
	 * every tab's texts after a reopen.
	 */
	@Test
	public void webXmlShowsEveryTabAndSavesAValidFileThatReopensTheSame() throws Exception {
		// Encoded in Shift_JIS to match its declaration, so the Japanese display name only
		// survives if the editor reads and writes in that charset.
		IFile file = file("webxml", "web.xml", WEB.getBytes("Shift_JIS"));
		MultiPageEditorPart editor = open(file);
		assertTrue(editor instanceof WebXmlMultiPageEditor);
		assertEquals(18, pageCount(editor));
		for (int i = 0; i < SHOWN.length; i++) {
			// texts joins every value with |, so contains finds SHOWN[i] among all the strings on
			// tab i; the message names the failing tab.
			assertTrue("tab " + i, texts(control(editor, i)).contains(SHOWN[i]));
		}
		assertFalse(editor.isDirty());

		// The first Text on tab 0 is edited; the setText alone has to make the editor dirty.
		all(control(editor, 0), Text.class).get(0).setText("受付2");
		assertTrue(editor.isDirty());
		// Taken after the edit and before saving, so the comparison after reopening checks that
		// the save kept the edited value, not the original.
		String before = allTexts(editor);
		assertTrue(page().saveEditor(editor, false));
		assertFalse(editor.isDirty());

		String saved = new String(Files.readAllBytes(file.getLocation().toFile().toPath()), "Shift_JIS");
		assertTrue(saved, saved.startsWith("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>"));
		assertFalse("no auth-constraint is made up", saved.contains("auth-constraint"));
		assertValid(file);

		page().closeEditor(editor, false);
		editor = open(file);
		assertEquals(before, allTexts(editor));
		page().closeEditor(editor, false);
	}

	/**
	 * Adds rows to the context-param, welcome-file, security-role and security-constraint tables,
	 * reorders and deletes some, then checks the saved file and a reopen.
	 */
	@Test
	public void tableEntriesAreAddedMovedDeletedSavedAndReadBack() throws Exception {
		// Starts from a web-app holding only a display name, so every saved row comes from the
		// edits below.
		IFile file = file("tables", "web.xml", ("<?xml version=\"1.0\"?>\n" + DOCTYPE
				+ "<web-app><display-name>t</display-name></web-app>").getBytes("UTF-8"));
		MultiPageEditorPart editor = open(file);

		Table params = all(control(editor, 1), Table.class).get(0);
		// Each Add opens a text editor on the name cell; type commits it, and the value is set on
		// the selected row's model directly.
		for (String name : new String[] { "a", "b", "c" }) {
			menu(params, "Add");
			type(params, name);
			((ContextParamModel) params.getSelection()[0].getData()).setParamValue(name + "v");
		}
		// Rows are a, b, c; moving row 2 up gives a, c, b.
		select(params, 2);
		menu(params, "Up");
		select(params, 0);
		// Armed before Delete, since the confirmation dialog runs its own event loop inside the
		// menu call and only that loop lets the timer press OK.
		pressOkOnNextDialog();
		menu(params, "Delete");
		// After deleting row 0 (a), only c and b remain; each row prints three cells, the empty
		// third being the description: c|cv||b|bv||.
		assertEquals("c|cv||b|bv||", texts(params));

		Table welcome = all(control(editor, 8), Table.class).get(0);
		for (String name : new String[] { "x.jsp", "y.jsp" }) {
			menu(welcome, "Add");
			Event esc = new Event(); // closes the file cell editor; the value is the one its dialog would give
			esc.character = SWT.ESC;
			all(welcome, Button.class).get(0).notifyListeners(SWT.KeyUp, esc);
			((WelcomeFileModel) welcome.getSelection()[0].getData()).setValue(name);
		}
		// Rows are x.jsp, y.jsp; moving row 1 up puts y.jsp first, the order checked in the saved
		// file and after reopening.
		select(welcome, 1);
		menu(welcome, "Up");

		Table roles = all(control(editor, 14), Table.class).get(0);
		menu(roles, "Add");
		type(roles, "admin");
		menu(roles, "Add");
		type(roles, "user");
		// admin, user becomes user, admin; the saved security-role elements must keep that order.
		select(roles, 1);
		menu(roles, "Up");

		setActivePage(editor, 13); // takes the role list of tab 14
		List<Table> sec = all(control(editor, 13), Table.class); // constraints, roles, collections, urls, methods
		// The constraint row is added first, and the role, collection, method and url tables then
		// add into it. The method goes in before the url, yet the saved text must have url-pattern
		// first, so the save order follows the DTD, not the order of adding.
		menu(sec.get(0), "Add");
		menu(sec.get(1), "Add");
		((RoleNameModel) sec.get(1).getItem(0).getData()).setValue("admin");
		menu(sec.get(2), "Add");
		menu(sec.get(4), "Add");
		((HttpMethodModel) sec.get(4).getItem(0).getData()).setValue("GET");
		menu(sec.get(3), "Add");
		((UrlPatternModel) sec.get(3).getItem(0).getData()).setValue("/a/*");
		assertTrue(page().saveEditor(editor, false));
		assertValid(file);

		// All whitespace is removed so the contains checks do not depend on the writer's
		// indentation or line breaks.
		String saved = new String(Files.readAllBytes(file.getLocation().toFile().toPath()), "UTF-8").replaceAll("\\s", "");
		assertTrue(saved, saved.contains("<welcome-file>y.jsp</welcome-file><welcome-file>x.jsp</welcome-file>"));
		assertTrue(saved, saved.indexOf("<role-name>user</role-name></security-role>")
				< saved.indexOf("<role-name>admin</role-name></security-role>"));
		// The auth-constraint made by adding a role must follow the collection, whereas the first
		// test's file gets none written.
		assertTrue(saved, saved.contains("<url-pattern>/a/*</url-pattern><http-method>GET</http-method>"
				+ "</web-resource-collection><auth-constraint><role-name>admin</role-name></auth-constraint>"));
		page().closeEditor(editor, false);

		editor = open(file);
		assertEquals("c|cv||b|bv||", texts(all(control(editor, 1), Table.class).get(0)));
		assertEquals("y.jsp|x.jsp|", texts(all(control(editor, 8), Table.class).get(0)));
		page().closeEditor(editor, false);
	}

	/**
	 * Checks that cell combos offer the filter, servlet and role names declared on other tabs and
	 * a list of env types, and that each pick is saved and read back.
	 */
	@Test
	public void tableCombosOfferTheNamesOfTheOtherTabsAndSaveThePick() throws Exception {
		IFile file = file("combos", "web.xml", ("<?xml version=\"1.0\"?>\n" + DOCTYPE + "<web-app>"
				+ "<filter><filter-name>f1</filter-name><filter-class>a.F</filter-class></filter>"
				+ "<filter><filter-name>f2</filter-name><filter-class>a.G</filter-class></filter>"
				+ "<servlet><servlet-name>s1</servlet-name><servlet-class>a.S</servlet-class></servlet>"
				+ "<servlet><servlet-name>s2</servlet-name><servlet-class>a.T</servlet-class></servlet>"
				+ "<security-constraint><web-resource-collection><web-resource-name>w</web-resource-name>"
				+ "<url-pattern>/a/*</url-pattern></web-resource-collection></security-constraint>"
				+ "<security-role><role-name>admin</role-name></security-role>"
				+ "<env-entry><env-entry-name>e1</env-entry-name><env-entry-type>java.lang.Integer</env-entry-type>"
				+ "</env-entry></web-app>").getBytes("UTF-8"));
		MultiPageEditorPart editor = open(file);

		setActivePage(editor, 3);
		Table filterMappings = all(control(editor, 3), Table.class).get(0);
		menu(filterMappings, "Add"); // opens the filter-name cell
		// f2 must be among the offered names, taken from the two filters in the file.
		pick(filterMappings, "f2");
		// Column 2 of row 0 is the servlet-name cell; the reopened row prints f2||s1|, with the
		// url-pattern between them left empty.
		click(filterMappings, 0, 2);
		pick(filterMappings, "s1");

		setActivePage(editor, 6);
		Table servletMappings = all(control(editor, 6), Table.class).get(0);
		menu(servletMappings, "Add");
		// Add opens the url-pattern cell, column 0, and column 1 then takes the servlet name:
		// /s2|s2|.
		type(servletMappings, "/s2");
		click(servletMappings, 0, 1);
		pick(servletMappings, "s2");

		setActivePage(editor, 13);
		List<Table> sec = all(control(editor, 13), Table.class);
		// Selecting constraint row 0 makes the role table below edit that constraint.
		select(sec.get(0), 0);
		menu(sec.get(1), "Add");
		click(sec.get(1), 0, 0);
		pick(sec.get(1), "admin");

		setActivePage(editor, 15);
		Table env = all(control(editor, 15), Table.class).get(0);
		// Column 2 of the existing env-entry holds its type, changed here from java.lang.Integer.
		click(env, 0, 2);
		pick(env, "java.lang.String");

		assertTrue(page().saveEditor(editor, false));
		assertValid(file);
		String saved = new String(Files.readAllBytes(file.getLocation().toFile().toPath()), "UTF-8").replaceAll("\\s", "");
		assertTrue(saved, saved.contains("<filter-mapping><filter-name>f2</filter-name><servlet-name>s1</servlet-name>"));
		assertTrue(saved, saved.contains("<servlet-mapping><servlet-name>s2</servlet-name><url-pattern>/s2</url-pattern>"));
		assertTrue(saved, saved.contains("<auth-constraint><role-name>admin</role-name></auth-constraint>"));
		assertTrue(saved, saved.contains("<env-entry-type>java.lang.String</env-entry-type>"));
		page().closeEditor(editor, false);

		editor = open(file);
		assertEquals("f2||s1|", texts(all(control(editor, 3), Table.class).get(0)));
		assertEquals("/s2|s2|", texts(all(control(editor, 6), Table.class).get(0)));
		page().closeEditor(editor, false);
	}

	/**
	 * Edits two combos and a text on the imart.xml editor, saves, and checks that a reopen shows
	 * identical texts on all 8 tabs.
	 */
	@Test
	public void imartXmlTabsSaveTheirValuesAndReopenTheSame() throws Exception {
		IFile file = file("imart", "imart.xml",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<intra-mart><server-charset>UTF-8</server-charset></intra-mart>"
						.getBytes("UTF-8"));
		MultiPageEditorPart editor = open(file);
		assertTrue(editor instanceof ImartXmlMultiPageEditor);
		assertEquals(8, pageCount(editor));
		List<Combo> common = all(control(editor, 0), Combo.class);
		assertEquals("UTF-8", common.get(0).getText());
		common.get(0).setText("EUC-JP");
		// Setting the second combo to true must appear as an enable="true" attribute in the saved
		// file.
		common.get(1).setText("true");
		List<Text> scheduler = all(control(editor, 7), Text.class);
		scheduler.get(0).setText("3");
		assertTrue(editor.isDirty());
		String before = allTexts(editor);
		assertTrue(page().saveEditor(editor, false));
		String saved = new String(Files.readAllBytes(file.getLocation().toFile().toPath()), "UTF-8");
		assertTrue(saved, saved.contains("enable=\"true\""));
		page().closeEditor(editor, false);

		editor = open(file);
		assertEquals(before, allTexts(editor));
		page().closeEditor(editor, false);
	}

	@Test
	public void aMalformedWebXmlOpensNoEditorThatWouldSaveAnEmptyModelOverIt() throws Exception {
		// The web-app element is never closed, so the file cannot be parsed.
		assertNotOpened(file("brokenweb", "web.xml", ("<?xml version=\"1.0\"?>\n" + DOCTYPE
				+ "<web-app><display-name>t</display-name>").getBytes("UTF-8")));
	}

	@Test
	public void aMalformedImartXmlOpensNoEditorThatWouldSaveDefaultsOverIt() throws Exception {
		// The root element is never closed; opening must not produce an editor holding default
		// values.
		assertNotOpened(file("brokenimart", "imart.xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<intra-mart><server-charset>EUC-JP</server-charset>").getBytes("UTF-8")));
	}

	/** The file opens in no settings editor: the workbench shows the read error instead. */
	private static void assertNotOpened(IFile file) throws Exception {
		// Passes when openEditor returns some other kind of part or throws PartInitException; only
		// a MultiPageEditorPart fails the test.
		try {
			IEditorPart editor = IDE.openEditor(page(), file);
			assertFalse(editor.getClass().getName(), editor instanceof MultiPageEditorPart);
			page().closeEditor(editor, false);
		} catch (PartInitException e) {
			// refused as well
		}
	}

	private static IWorkbenchPage page() {
		// getActiveWorkbenchWindow returns null off the UI thread, so these tests must run on the
		// workbench's UI thread.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Makes a new project and a file with the given bytes; IProject.create throws when the project
	 * exists, which is why every test passes its own project name.
	 */
	private static IFile file(String project, String name, byte[] data) throws Exception {
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(project);
		p.create(null);
		p.open(null);
		IFile f = p.getFile(name);
		f.create(new ByteArrayInputStream(data), true, null);
		return f;
	}

	private static MultiPageEditorPart open(IFile file) throws Exception {
		return (MultiPageEditorPart) IDE.openEditor(page(), file);
	}

	private static Object call(MultiPageEditorPart editor, String name, Object... args) throws Exception {
		// Looks the method up on MultiPageEditorPart itself with either no parameters or a single
		// int, the shapes of getPageCount, getControl and setActivePage; setAccessible lifts their
		// protected access and invoke unboxes the Integer.
		Method m = MultiPageEditorPart.class.getDeclaredMethod(name, args.length == 0 ? new Class[0] : new Class[] { int.class });
		m.setAccessible(true);
		return m.invoke(editor, args);
	}

	private static int pageCount(MultiPageEditorPart editor) throws Exception {
		return (Integer) call(editor, "getPageCount");
	}

	private static Composite control(MultiPageEditorPart editor, int index) throws Exception {
		return (Composite) call(editor, "getControl", index);
	}

	private static void setActivePage(MultiPageEditorPart editor, int index) throws Exception {
		call(editor, "setActivePage", index);
	}

	/**
	 * Collects matches depth first, each control before its children, so get(0) means the first
	 * match in that walk; cell editor widgets are children of their Table and are found too.
	 */
	private static <T extends Control> List<T> all(Control c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c)) {
			found.add(type.cast(c));
		}
		if (c instanceof Composite) {
			for (Control child : ((Composite) c).getChildren()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** What the fields, combos and table cells under c show, in widget order. */
	private static String texts(Control c) {
		StringBuilder b = new StringBuilder();
		for (Control x : all(c, Control.class)) {
			// Widgets parented by a Table are cell editors; skipping them keeps an open editor
			// from adding a value the row also shows.
			if (x.getParent() instanceof Table) {
				continue; // a cell editor
			} else if (x instanceof Text) {
				b.append(((Text) x).getText()).append('|');
			} else if (x instanceof Combo) {
				b.append(((Combo) x).getText()).append('|');
			} else if (x instanceof Table) {
				for (TableItem item : ((Table) x).getItems()) {
					// Tables with no columns still have text at index 0, hence at least one cell
					// per row; a row c, cv, empty prints c|cv||.
					for (int k = 0; k < Math.max(1, ((Table) x).getColumnCount()); k++) {
						b.append(item.getText(k)).append('|');
					}
				}
			}
		}
		return b.toString();
	}

	private static String allTexts(MultiPageEditorPart editor) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < pageCount(editor); i++) {
			b.append(texts(control(editor, i))).append('\n');
		}
		return b.toString();
	}

	/** Runs the table's context menu entry, as a right click and a choice do. */
	private static void menu(Table table, String label) {
		Menu menu = table.getMenu();
		// Sends Show first, as the platform does before a menu appears, so any show listener can
		// update the items before they are read.
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems()) {
			// Prefix match on the first item in menu order; a label that prefixes an earlier item
			// would run that item instead.
			if (item.getText().startsWith(label)) {
				item.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		fail("no menu entry " + label);
	}

	private static void select(Table table, int row) {
		// setSelection alone fires no Selection event in SWT, so listeners are told by hand, with
		// the row's item.
		table.setSelection(row);
		Event e = new Event();
		e.item = table.getItem(row);
		table.notifyListeners(SWT.Selection, e);
	}

	/** Types into the cell editor that Add opened and presses Enter. */
	private static void type(Table table, String value) {
		Text cell = all(table, Text.class).get(0);
		cell.setText(value);
		cell.notifyListeners(SWT.DefaultSelection, new Event());
	}

	/** Clicks a cell of the selected row, which opens its cell editor. */
	private static void click(Table table, int row, int column) {
		select(table, row);
		// Runs pending UI events until none remain, so selection handling and layout have settled
		// before the cell bounds are measured.
		while (table.getDisplay().readAndDispatch()) {
		}
		Rectangle r = table.getItem(row).getBounds(column);
		Event e = new Event();
		e.button = 1;
		e.count = 1;
		// Aims at the cell's center: a cell at x 100 with width 80 is hit at x 140.
		e.x = r.x + r.width / 2;
		e.y = r.y + r.height / 2;
		table.notifyListeners(SWT.MouseDown, e);
	}

	/** Picks an entry of the open combo cell editor by its text and presses Enter. */
	private static void pick(Table table, String label) {
		for (CCombo combo : all(table, CCombo.class)) {
			// Several combo editors can be children of one table; only the visible one is treated
			// as open.
			if (combo.isVisible()) {
				int index = Arrays.asList(combo.getItems()).indexOf(label);
				assertTrue(label + " not in " + Arrays.asList(combo.getItems()), index >= 0);
				combo.select(index);
				combo.notifyListeners(SWT.DefaultSelection, new Event());
				return;
			}
		}
		fail("no combo cell editor open");
	}

	/** Presses OK on the next dialog that opens (a delete confirmation). */
	private static void pressOkOnNextDialog() {
		final Display display = Display.getCurrent();
		// Armed before the action that opens the dialog, since that dialog's own event loop is
		// what runs the timer; it rechecks every 200 ms.
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof Dialog && s.isVisible()) {
						for (Button b : all(s, Button.class)) {
							if (b.getText().equals("OK")) {
								b.notifyListeners(SWT.Selection, new Event());
								return;
							}
						}
					}
				}
				// No dialog yet: rearm, with no retry limit, until an OK button has been pressed.
				display.timerExec(200, this);
			}
		});
	}

	private static void assertValid(IFile file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Validating mode reports DTD violations, which plain parsing ignores.
		factory.setValidating(true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Every external entity, whatever its identifiers, resolves to the DTD resource next to
		// this class, so the check needs no network.
		builder.setEntityResolver((publicId, systemId) -> new InputSource(
				SettingEditorsTest.class.getResourceAsStream("web-app_2_3.dtd")));
		builder.setErrorHandler(new DefaultHandler() {
			// Rethrowing recoverable errors turns validity violations, which by default are only
			// reported, into test failures; fatal errors already throw.
			public void error(SAXParseException e) throws SAXParseException {
				throw e;
			}
		});
		builder.parse(file.getLocation().toFile());
	}

	/**
	 * Deletes the only filter, then the only servlet, and checks that Add on each other table of
	 * that page adds no row.
	 */
	@Test
	public void anInitParamOrRoleRefAddedAfterTheLastFilterOrServletIsDeletedGoesNowhere() throws Exception {
		IFile file = file("deletedlast", "web.xml", ("<?xml version=\"1.0\"?>\n" + DOCTYPE + "<web-app>"
				+ "<filter><filter-name>f1</filter-name><filter-class>a.F</filter-class></filter>"
				+ "<servlet><servlet-name>s1</servlet-name><servlet-class>a.S</servlet-class></servlet>"
				+ "</web-app>").getBytes("UTF-8"));
		MultiPageEditorPart editor = open(file);
		for (int page : new int[] { 2, 5 }) { // filters, components: the list, then its init params or role refs
			List<Table> tables = all(control(editor, page), Table.class);
			select(tables.get(0), 0);
			pressOkOnNextDialog();
			menu(tables.get(0), "Delete");
			for (Table table : tables.subList(1, tables.size())) {
				menu(table, "Add");
				assertEquals(0, table.getItemCount());
			}
		}
		page().closeEditor(editor, false);
	}

	/**
	 * Writes a filter, a servlet and an application model into an in-memory DOM through their XML
	 * streams, then reads each into a new model and compares the values, with no editor or
	 * workspace involved.
	 */
	@Test
	public void modelStreamsReadBackWhatTheyWrite() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		XmlNode root = new XmlNode(doc.appendChild(doc.createElement("web-app")));
		FilterModel filter = new FilterModel(); // no icon child
		filter.setFilterName("f1");
		filter.setFilterClass("a.F");
		filter.write(root.addNode("filter"), new FilterXmlStream());
		ServletModel servlet = new ServletModel(); // no run-as child
		servlet.setServletName("s1");
		servlet.setLoadOnStartup("1");
		servlet.write(root.addNode("servlet"), new ServletXmlStream());
		ApplicationModel application = new ApplicationModel();
		application.setClientCharset("UTF-8");
		application.setBrowseCache("true");
		application.setLoginLock("false");
		application.write(root.addNode("application"), new ApplicationXmlStream());

		// New instances, so every value checked comes from the DOM and not from the objects that
		// wrote it.
		filter = new FilterModel();
		filter.read(root.lookup("filter"), new FilterXmlStream());
		servlet = new ServletModel();
		servlet.read(root.lookup("servlet"), new ServletXmlStream());
		application = new ApplicationModel();
		application.read(root.lookup("application"), new ApplicationXmlStream());
		assertEquals("f1 a.F 1 UTF-8 true false", filter.getFilterName() + " " + filter.getFilterClass() + " "
				+ servlet.getLoadOnStartup() + " " + application.getClientCharset() + " "
				+ application.getBrowseCache() + " " + application.getLoginLock());
	}
}
