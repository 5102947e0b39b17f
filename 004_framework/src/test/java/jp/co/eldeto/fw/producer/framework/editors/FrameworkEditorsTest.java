/*
 * Opens the common (.ipx), application (.iax) and presentation (.itx) editors on files in test
 * projects and checks their tab counts, the dirty flag and that a save without a licence leaves
 * the file text unchanged. It also writes and reads each model through its project XML stream and
 * its runtime config stream, including the errors on an unwritable or malformed file. Further
 * tests drive single pieces: the Views tab's class generation, the service diagram, the content
 * panel tree, the convert and flow diagrams, and the stored handler definitions. All tests share
 * the active workbench page, and the After method stops any dialog handler and closes every editor
 * without saving.
 */
package jp.co.eldeto.fw.producer.framework.editors;

import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.closeDialogs;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.read;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;
import jp.co.eldeto.fw.producer.core.models.TreeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.ConnectionCommand;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.core.shapes.models.Wire;
import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkFixture;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlConfStream;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlStream;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlConfStream;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlStream;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentModel;
import jp.co.eldeto.fw.producer.framework.contents.models.ContentStructModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelContentModel;
import jp.co.eldeto.fw.producer.framework.contents.models.PanelTreeModel;
import jp.co.eldeto.fw.producer.framework.dao.models.ConnectorModel;
import jp.co.eldeto.fw.producer.framework.flow.edit.ConvertNodeEditPolicy;
import jp.co.eldeto.fw.producer.framework.flow.models.AppErrorWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ConvertItemModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowCompModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowPageModel;
import jp.co.eldeto.fw.producer.framework.flow.models.FlowSynchronizer;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingModel;
import jp.co.eldeto.fw.producer.framework.flow.models.StartPointModel;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelModel;
import jp.co.eldeto.fw.producer.framework.layer.models.PanelPointModel;
import jp.co.eldeto.fw.producer.framework.props.dialogs.HandlerDescriptionListDialog;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerDescriptionModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupModel;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerGroupPrpStream;
import jp.co.eldeto.fw.producer.framework.props.models.HandlerModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;
import jp.co.eldeto.fw.producer.framework.service.models.ServiceConfigModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateModel;
import jp.co.eldeto.fw.producer.framework.template.models.TemplateXmlStream;
import jp.co.eldeto.fw.producer.framework.view.models.ViewColumnModel;
import jp.co.eldeto.fw.producer.framework.view.models.ViewModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.After;
import org.junit.Test;

/**
 * The three editors opened on their files: their tabs, the dirty flag, the refused save without a licence, and the
 * model streams the save writes through.
 */
public class FrameworkEditorsTest {

	/**
	 * The active page of the running workbench, on which every editor here is opened and closed.
	 */
	private final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

	@After
	public void close() {
		// The dialog handler is stopped before the editors are closed, so no handler left by a
		// test acts on later shells.
		FrameworkFixture.stopDialogs();
		page.closeAllEditors(false);
	}

	@Test
	public void commonEditorRefusesSaveWithoutLicence() throws Exception {
		IProject p = FrameworkFixture.project("common").getProject();
		String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project><version>1.0</version></project>\n";
		IFile file = write(p.getFile("common.ipx"), text);
		CommonPageEditor editor = (CommonPageEditor) IDE.openEditor(page, file, true);
		// The common editor shows six tabs; showAllPages returns the errors met while showing each
		// tab, so an empty list means every tab opened.
		assertEquals(6, FrameworkFixture.pageCount(editor));
		assertTrue(FrameworkFixture.showAllPages(editor).isEmpty());
		assertEquals("1.0", editor.getModel().getVersion());
		editor.getModel().setVersion("2.0");
		assertTrue(editor.isDirty());
		// The save clears the dirty flag, yet without a licence the file keeps the exact text it
		// was opened with, still version 1.0.
		editor.doSave(new NullProgressMonitor());
		assertFalse(editor.isDirty());
		assertEquals(text, read(file));
	}

	@Test
	public void commonModelWritesProjectAndRuntimeFiles() throws Exception {
		IProject p = FrameworkFixture.project("common").getProject();
		CommonModel model = new CommonModel();
		model.setVersion("3.1");
		// Asking for locale ja adds it to the service model, which is why service-config-ja.xml is
		// expected among the runtime files.
		model.getServiceModel().getServiceModel("ja");
		ConnectorModel connector = new ConnectorModel();
		connector.setConnectorName("db");
		connector.setLink("x.Dao");
		connector.setResourceId("jdbc1");
		model.getConnectorModel().addChild(connector);
		XmlRegister reg = XmlRegister.newDocument("project");
		model.write(new XmlNode(reg.getRoot()), new CommonXmlStream());
		IFolder src = CoreProject.getCoreProject(p).getSrcFolder();
		// Writing to a folder through the runtime stream splits the model into the six config
		// files checked below.
		model.write(src, new CommonXmlConfStream());
		String[] files = { "session-config.xml", "data-config.xml", "service-config.xml", "service-config-ja.xml",
				"property-config.xml", "log-config.xml" };
		for (String name : files) {
			assertTrue(name, src.getFile(name).exists());
		}
		CommonModel back = new CommonModel();
		// Reading the project XML back must restore the version and the connector found by its
		// connector-name db.
		back.read(new XmlNode(reg.getRoot()),
				new CommonXmlStream());
		assertEquals("3.1", back.getVersion());
		assertEquals("x.Dao", ((ConnectorModel) back.getConnectorModel().getChild(ConnectorModel.class, "connector-name", "db")).getLink());
		CommonModel runtime = new CommonModel();
		// Reading the runtime files from the src folder on disk must restore locale ja and the
		// resource id jdbc1.
		runtime.read(src.getLocation().toFile(), new CommonXmlConfStream());
		assertTrue(runtime.getServiceModel().contains("ja"));
		assertEquals("jdbc1", ((ConnectorModel) runtime.getConnectorModel().getFirstChild(ConnectorModel.class)).getResourceId());
	}

	@Test
	public void applicationEditorRefusesSaveAndModelWritesConfigs() throws Exception {
		IProject p = FrameworkFixture.project("app").getProject();
		String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application-config><display-name>Sales</display-name>"
				+ "<application-id>a.b.Sales</application-id></application-config>\n";
		IFile file = write(p.getFile("a.b.Sales.iax"), text);
		FrameworkPageEditor editor = (FrameworkPageEditor) IDE.openEditor(page, file, true);
		// The application editor also shows six tabs, and its save is refused in the same way.
		assertEquals(6, FrameworkFixture.pageCount(editor));
		ApplicationModel model = editor.getModel();
		assertEquals("a.b.Sales", model.getApplication());
		model.setName("Sales desk");
		assertTrue(editor.isDirty());
		editor.doSave(new NullProgressMonitor());
		assertFalse(editor.isDirty());
		assertEquals(text, read(file));

		// Locales "" and "ja" give the default and the ja service files; every file name carries
		// Sales, the last part of the id a.b.Sales, and the files go to the folder a/b of the id's
		// package.
		model.getServiceLocaleConfigModel().getServiceModel("");
		model.getServiceLocaleConfigModel().getServiceModel("ja");
		IFolder pkg = CoreProject.getCoreProject(p).getSrcFolder().getFolder("a/b");
		model.write(pkg, new ApplicationXmlConfStream());
		for (String name : new String[] { "service-config-Sales.xml", "service-config-Sales-ja.xml", "event-config-Sales.xml",
				"data-config-Sales.xml" }) {
			assertTrue(name, pkg.getFile(name).exists());
		}
		XmlRegister reg = XmlRegister.newDocument("application-config");
		model.write(new XmlNode(reg.getRoot()), new ApplicationXmlStream());
		assertTrue(reg.toString(), reg.toString().contains("<display-name>Sales desk</display-name>"));
		ApplicationModel runtime = new ApplicationModel();
		// The application id and locale ja are set before reading, as the file names read are
		// built with Sales and the locale.
		runtime.setApplication("a.b.Sales");
		runtime.getServiceLocaleConfigModel().getServiceModel("ja");
		runtime.read(new File(pkg.getLocation().toOSString()), new ApplicationXmlConfStream());
		assertTrue(runtime.getServiceLocaleConfigModel().contains("ja"));
	}

	@Test
	public void configStreamsThrowWhenAFileCannotBeWritten() throws Exception {
		IFolder src = CoreProject.getCoreProject(FrameworkFixture.project("savefail").getProject()).getSrcFolder();
		// a folder stands where data-config.xml and data-config-Sales.xml go
		src.getFolder("data-config.xml").create(true, true, null);
		src.getFolder("data-config-Sales.xml").create(true, true, null);
		ApplicationModel app = new ApplicationModel();
		app.setApplication("Sales");
		assertEachFails("save", org.eclipse.core.runtime.CoreException.class, () -> new CommonModel().write(src, new CommonXmlConfStream()),
				() -> app.write(src, new ApplicationXmlConfStream()));
	}

	@Test
	public void configStreamsThrowOnAMalformedFile() throws Exception {
		File dir = java.nio.file.Files.createTempDirectory("conf").toFile();
		// Each file holds only an opening root tag; each read must surface this as an
		// IllegalStateException wrapping a ConvertReadException.
		java.nio.file.Files.write(new File(dir, "session-config.xml").toPath(), "<session-config>".getBytes());
		java.nio.file.Files.write(new File(dir, "event-config-Sales.xml").toPath(), "<event-config>".getBytes());
		ApplicationModel app = new ApplicationModel();
		app.setApplication("Sales");
		assertEachFails("read", jp.co.eldeto.framework.util.convert.exception.ConvertReadException.class,
				() -> new CommonModel().read(dir, new CommonXmlConfStream()), () -> app.read(dir, new ApplicationXmlConfStream()));
	}

	/** Runs each step and checks that it throws an IllegalStateException caused by a cause; what names the step in the failure. */
	private static void assertEachFails(String what, Class<?> cause, Runnable... steps) {
		// fail throws an AssertionError, which the catch below does not take, so a step that
		// returns normally fails the test, as does any exception of another type.
		for (Runnable step : steps) {
			try {
				step.run();
				fail(what + " reported as done");
			} catch (IllegalStateException e) {
				assertTrue(e.toString(), cause.isInstance(e.getCause()));
			}
		}
	}

	@Test
	public void presentationEditorOpensAndModelRoundTrips() throws Exception {
		IProject p = FrameworkFixture.project("pres").getProject();
		String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<presentation><display-name>menu</display-name>"
				+ "<application-id>a.b.Menu</application-id></presentation>\n";
		IFile file = write(p.getFile("menu.itx"), text);
		TemplatePageEditor editor = (TemplatePageEditor) IDE.openEditor(page, file, true);
		// The presentation editor shows at least seven tabs.
		assertTrue(FrameworkFixture.pageCount(editor) >= 7);
		java.util.List<String> errors = FrameworkFixture.showAllPages(editor);
		assertTrue(errors.toString(), errors.isEmpty());
		TemplateModel model = editor.getModel();
		assertEquals("a.b.Menu", model.getApplication());
		model.setName("Main menu");
		assertTrue(editor.isDirty());
		StringBuilder dialogs = new StringBuilder();
		// The builder is handed to closeDialogs before the save; the check after the save expects
		// text in it, the licence message the save shows.
		closeDialogs(dialogs);
		editor.doSave(new NullProgressMonitor());
		assertTrue("licence message shown", dialogs.length() > 0);
		assertFalse(editor.isDirty());
		assertEquals(text, read(file));
		XmlRegister reg = XmlRegister.newDocument("presentation");
		model.write(new XmlNode(reg.getRoot()), new TemplateXmlStream());
		TemplateModel back = new TemplateModel();
		back.read(new XmlNode(reg.getRoot()),
				new TemplateXmlStream());
		assertEquals("Main menu", back.getName());
	}

	@Test
	public void presentationViewsTabWritesViewClass() throws Exception {
		IProject p = FrameworkFixture.project("views").getProject();
		// One view a.view.OrderView with a text field amount is written into order.itx, so the
		// Views tab lists it when the editor opens.
		TemplateModel presentation = new TemplateModel();
		presentation.setName("order");
		presentation.setApplication("a.Order");
		ViewModel view = new ViewModel();
		view.setName("Order");
		view.setPackageName("a.view");
		view.setClassName("OrderView");
		view.setType("view");
		ViewColumnModel amount = new ViewColumnModel();
		amount.setField("amount");
		amount.setType(ViewColumnModel.FT_TEXT);
		view.addChild(amount);
		presentation.addChild(view);
		XmlRegister reg = XmlRegister.newDocument("presentation");
		presentation.write(new XmlNode(reg.getRoot()), new TemplateXmlStream());
		IFile file = write(p.getFile("order.itx"), reg.toString());
		TemplatePageEditor editor = (TemplatePageEditor) IDE.openEditor(page, file, true);
		FrameworkFixture.showAllPages(editor);
		// on the Views tab the user selects the view and picks "Create view class" from its menu
		Table views = viewList(editor.getSite().getShell());
		views.setSelection(0);
		Event select = new Event();
		select.item = views.getItem(0);
		views.notifyListeners(SWT.Selection, select);
		Menu menu = views.getMenu();
		// Show lets the menu's show listeners run before its items are searched, and Hide is sent
		// after the item is chosen.
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems()) {
			// The item is matched by its label from the message bundle, so the test follows
			// whatever text that key holds.
			if (item.getText().equals(Messages.getString("ViewGroupComposite.5"))) {
				item.notifyListeners(SWT.Selection, new Event());
			}
		}
		menu.notifyListeners(SWT.Hide, new Event());
		String java = read(p.getFile("src/a/view/OrderView.java"));
		assertTrue(java, java.contains("class OrderView") && java.contains("amount"));
	}

	/** The Views tab's list of views: the table that shows a ViewModel. */
	private static Table viewList(Composite parent) {
		// The Views tab's table is told apart from the editor's other tables by the ViewModel held
		// as data of its first item.
		return (Table) find(parent, c -> c instanceof Table && ((Table) c).getItemCount() > 0 && ((Table) c).getItem(0).getData() instanceof ViewModel);
	}

	@Test
	public void serviceDiagramOpensWithPageAndService() throws Exception {
		IProject p = FrameworkFixture.project("diagram").getProject();
		ApplicationModel app = new ApplicationModel();
		app.setApplication("a.Shop");
		app.setName("Shop");
		// The page and the controller go into the service model of the default locale "", the one
		// the diagram shows.
		ServiceConfigModel services = app.getServiceLocaleConfigModel().getServiceModel("");
		PageModel jsp = new PageModel();
		jsp.setPagePath("/shop/index.jsp");
		services.addChild(jsp);
		services.addChild(new ControllerModel());
		XmlRegister reg = XmlRegister.newDocument("application-config");
		app.write(new XmlNode(reg.getRoot()), new ApplicationXmlStream());
		IFile file = write(p.getFile("shop.iax"), reg.toString());
		FrameworkPageEditor editor = (FrameworkPageEditor) IDE.openEditor(page, file, true);
		closeDialogs(new StringBuilder()); // the SQL Builder tab refuses entry with no DAO function
		java.util.List<String> errors = FrameworkFixture.showAllPages(editor);
		ServiceConfigModel shown = editor.getModel().getServiceLocaleConfigModel().getServiceModel("");
		// After every tab has been shown, the model still holds exactly one page and one
		// controller, so showing the diagram neither adds nor drops nodes.
		assertEquals(1, shown.getChildren(PageModel.class).length);
		assertEquals(1, shown.getChildren(ControllerModel.class).length);
		assertTrue(errors.toString(), errors.isEmpty());
	}

	@Test
	public void commonEditorDoesNotOpenCutShortFile() throws Exception {
		// Whatever part the workbench gives back for the cut-short file, or null, must not be the
		// common editor.
		assertFalse(openCutShort("cut.ipx", "project") instanceof CommonPageEditor);
	}

	@Test
	public void presentationEditorDoesNotOpenCutShortFile() throws Exception {
		assertFalse(openCutShort("cut.itx", "presentation") instanceof TemplatePageEditor);
	}

	@Test
	public void applicationEditorDoesNotOpenCutShortFile() throws Exception {
		assertFalse(openCutShort("cut.iax", "application-config") instanceof FrameworkPageEditor);
	}

	/** Opens a file whose XML ends before its root element is closed; null when the workbench refuses it. */
	private IEditorPart openCutShort(String name, String root) throws Exception {
		IProject p = FrameworkFixture.project("cut").getProject();
		IFile file = write(p.getFile(name), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root
				+ "><display-name>menu</display-name>\n");
		// closeDialogs is called before opening, so an error dialog raised while the file is read
		// does not block the test.
		closeDialogs(new StringBuilder());
		try {
			return IDE.openEditor(page, file, true);
		} catch (PartInitException e) {
			return null;
		}
	}

	@Test
	public void contentTreeKeepsPanelSetOnPathOfUnusedStructure() throws Exception {
		ContentModel content = new ContentModel();
		PanelContentModel structs = content.getPanelContentModel();
		// left from an earlier panel whose panel point "main" was removed
		ContentStructModel unused = new ContentStructModel();
		unused.setPanelPath("/main");
		unused.setPanel("old");
		structs.addChild(unused);
		// The first child of the tree stands for body's panel point main at path /main; after sub
		// is set there, the structure found at /main must name sub, not the left-over panel old.
		PanelTreeModel tree = new PanelTreeModel(content);
		PanelModel body = new PanelModel();
		body.setPanel("body");
		PanelPointModel point = new PanelPointModel();
		point.setPanelPoint("main");
		body.addChild(point);
		tree.setPanelModel(body);
		PanelModel sub = new PanelModel();
		sub.setPanel("sub");
		((PanelTreeModel) tree.getChildren()[0]).setPanelModel(sub);
		ContentStructModel main = structs.getContentStructModel("/main");
		assertTrue(main != null && main.getPanel().equals("sub"));
	}

	@Test
	public void convertDiagramMovesSourceEndOfMappingLine() {
		// a mapping line from one item to another; the user drags its source end onto a third item
		ConvertItemModel from = new ConvertItemModel();
		ConvertItemModel to = new ConvertItemModel();
		ConvertItemModel other = new ConvertItemModel();
		Wire wire = new Wire();
		wire.setSource(from);
		wire.setTarget(to);
		wire.attach();
		// The command keeps the wire and names other as its new source, as a drag of the line's
		// source end does.
		ConnectionCommand move = new ConnectionCommand();
		move.setWire(wire);
		move.setSource(other);
		// The local subclass only makes the protected checkConnect callable from the test.
		class Policy extends ConvertNodeEditPolicy {
			Command check(ConnectionCommand cmd) {
				return checkConnect(cmd);
			}
		}
		// Getting back the same command means the move is allowed.
		assertSame(move, new Policy().check(move));
	}

	@Test
	public void flowResyncKeepsErrorMappingWire() {
		// a start point whose forward has an application error line to an error page
		FlowModel flow = new FlowModel();
		StartPointModel start = new StartPointModel();
		start.setStartPoint("s1");
		flow.addChild(start);
		FlowPageModel error = new FlowPageModel();
		error.setPage("/error.jsp");
		flow.addChild(error);
		ForwardModel forward = new ForwardModel();
		forward.setStartPoint("s1");
		flow.addChild(forward);
		// The application error line starts at the wire in, not at a shape; connect accepts it
		// because Wire is a ShapeModel.
		Wire in = connect(new Wire(), start, forward);
		connect(new AppErrorWire(), in, error);
		FlowCompModel diagram = new FlowCompModel();
		// The first synchronization builds the diagram from the flow; the action wire is the first
		// target connection of the forward mapping, and the error line shown is its first source
		// connection.
		new FlowSynchronizer(flow, diagram).excute();
		Wire action = (Wire) ((ForwardMappingModel) diagram.getFirstChild(ForwardMappingModel.class)).getTargetConnections().get(0);
		Object shown = action.getSourceConnections().get(0);
		// the diagram is shown again
		new FlowSynchronizer(flow, diagram).excute();
		// A second synchronization must keep exactly one error line on the action wire, and the
		// same object, so no duplicate is added and the shown line is not replaced.
		assertEquals(1, action.getSourceConnections().size());
		assertSame(shown, action.getSourceConnections().get(0));
	}

	private static Wire connect(Wire wire, ShapeModel source, ShapeModel target) {
		// Both ends are set with empty terminal names before attach is called.
		wire.setSource(source);
		wire.setTarget(target);
		wire.setSourceTerminal("");
		wire.setTargetTerminal("");
		wire.attach();
		return wire;
	}

	@Test
	public void changedViewConverterReplacesTheOldOne() {
		// as the property sheet sets the copy its converter dialog returns
		ForwardRefMappingModel ref = new ForwardRefMappingModel();
		// Setting a second converter must replace the first: one child left, and that child is the
		// new one.
		ref.setViewConverterModel(new ViewConverterModel());
		ViewConverterModel changed = new ViewConverterModel();
		ref.setViewConverterModel(changed);
		assertSame(changed, ref.getViewConverterModel());
		assertEquals(1, ref.getChildCount());
	}

	@Test
	public void handlerDescriptionDeleteRemovesTheStoredEntry() throws Exception {
		// as the handler list dialog does: its rows come from a copy of the definitions
		HandlerModel item = new HandlerModel("log");
		item.setName("Audit log");
		item.setHandler("a.AuditLogHandler");
		HandlerDescriptionModel.addHandlerDescription(item);
		TreeModel[] rows = HandlerDescriptionModel.getModel().getChildren();
		// The last row is the entry just added; after removing it through that row, a search by
		// its handler class must find nothing.
		HandlerDescriptionModel.removeHandlerDescription(
				(HandlerModel) rows[rows.length - 1]);
		assertEquals(null, HandlerDescriptionModel.findHandlerDescription("a.AuditLogHandler"));
	}

	@Test
	public void handlerDescriptionEditIsStored() throws Exception {
		HandlerDescriptionModel.getModel(); // loads the stored definitions, as the list dialog does first
		HandlerModel item = new HandlerModel("log");
		item.setName("Trace log");
		item.setHandler("a.TraceLogHandler");
		HandlerDescriptionModel.addHandlerDescription(item);
		// The list dialog opens without blocking, so the test can pick the row and drive the edit
		// dialog.
		HandlerDescriptionListDialog list = new HandlerDescriptionListDialog(page.getWorkbenchWindow().getShell(), new HandlerModel("log"));
		list.setBlockOnOpen(false);
		list.open();
		Table rows = (Table) find(list.getShell(), Table.class::isInstance);
		for (int i = 0; i < rows.getItemCount(); i++) {
			if (rows.getItem(i).getText().equals("Trace log")) rows.setSelection(i);
		}
		// the user double-clicks the row, renames it and presses OK
		int[] shown = { 0 };
		// The list shell is left alone; the first other shell is the edit dialog, whose first Text
		// gets the new name and whose default button is pressed through asyncExec, so the press
		// comes once the dialog has finished opening; any later shell is closed.
		FrameworkFixture.handleDialogs(s -> {
			if (s == list.getShell()) return;
			if (shown[0]++ > 0) {
				s.close();
				return;
			}
			((Text) find(s, Text.class::isInstance)).setText("Trace log 2");
			s.getDisplay().asyncExec(() -> s.getDefaultButton().notifyListeners(SWT.Selection, new Event()));
		});
		// DefaultSelection stands for the double-click that opens the edit dialog.
		rows.notifyListeners(SWT.DefaultSelection, new Event());
		list.close();
		HandlerModel stored = HandlerDescriptionModel.findHandlerDescription("a.TraceLogHandler");
		// The stored entry is removed before the assertion so the added definition does not stay
		// behind for later tests even when the name check fails.
		HandlerDescriptionModel.removeHandlerDescription(stored);
		assertEquals("Trace log 2", stored.getName());
	}

	@Test
	public void handlerPropertiesReadBackLogHandler() throws Exception {
		HandlerGroupModel group = new HandlerGroupModel();
		// init is called on both groups before use; the log handler written as properties text
		// must come back after java.util.Properties loads that text.
		group.init();
		group.getLogPropertyHandlerModel().setHandler("a.FileLogHandler");
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		group.write(new java.io.PrintStream(out, true), new HandlerGroupPrpStream());
		java.util.Properties props = new java.util.Properties();
		props.load(new java.io.ByteArrayInputStream(out.toByteArray()));
		HandlerGroupModel back = new HandlerGroupModel();
		back.init();
		back.read(props, new HandlerGroupPrpStream());
		assertEquals("a.FileLogHandler", back.getLogPropertyHandlerModel().getHandler());
	}

	/** The first control under parent that passes the test, depth first. */
	private static Control find(Composite parent, java.util.function.Predicate<Control> test) {
		// Children are checked before their own descendants, depth first, and null is returned
		// when no control passes.
		for (Control c : parent.getChildren()) {
			if (test.test(c)) return c;
			Control found = c instanceof Composite ? find((Composite) c, test) : null;
			if (found != null) return found;
		}
		return null;
	}
}
