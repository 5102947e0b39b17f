/*
 * Drives the project popup actions directly: each test builds a selection of a project or an .itx
 * file, answers the dialogs with FrameworkFixture timers and then checks the files that land in
 * the workspace. Each test uses its own project name, so files from one test cannot meet another's
 * asserts. importPresentation and collect fill in the import dialog by locating its text fields in
 * the widget tree.
 */
package jp.co.eldeto.fw.producer.framework.common.menus;

import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.answerDialogs;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.read;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.co.eldeto.fw.producer.core.util.XmlNode;
import jp.co.eldeto.fw.producer.core.util.XmlRegister;
import jp.co.eldeto.fw.producer.framework.FrameworkFixture;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlConfStream;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationXmlStream;
import jp.co.eldeto.fw.producer.framework.common.models.CommonModel;
import jp.co.eldeto.fw.producer.framework.common.models.CommonXmlConfStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

/** The project popups: import of application configs, copy of a presentation. */
public class ProjectPopupsTest {

	@Test
	public void importReadsServiceEventDataAndLocaleFiles() throws Exception {
		// config files as the editors write them, in a plain folder
		IProject from = FrameworkFixture.project("export").getProject();
		// The folder receives the source config files that the import reads back through a plain
		// java.io.File path.
		IFolder out = from.getFolder("out");
		out.create(true, true, null);
		ApplicationModel app = new ApplicationModel();
		app.setApplication("x.Sales");
		// The returned model is dropped, so this line matters only through what the call leaves in
		// the service locale config.
		app.getServiceLocaleConfigModel().getServiceModel("");
		// The ja locale carries an input error path that the import must keep; it is checked again
		// after the read-back.
		app.getServiceLocaleConfigModel().getServiceModel("ja").setInputError("/ja/input.jsp");
		app.write(out, new ApplicationXmlConfStream());
		CommonModel common = new CommonModel();
		common.write(out, new CommonXmlConfStream());

		IProject p = FrameworkFixture.project("import").getProject();
		ImportActionDelegate delegate = new ImportActionDelegate();
		// The action's selection is the target project; fileImport is then called directly,
		// without its dialog.
		delegate.selectionChanged(null, new StructuredSelection(p));
		// The package prefix replaces the application's own package: x.Sales imported under "a.b"
		// becomes a.b.Sales, which names both the .iax file and the application id.
		assertTrue(delegate.fileImport(new File(out.getLocation().toOSString()), "a.b"));

		IFile iax = p.getFile("a.b.Sales.iax");
		assertTrue(iax.exists());
		assertTrue(p.getFile("common.ipx").exists());
		ApplicationModel back = new ApplicationModel();
		// The written .iax is parsed back from its file-system location to compare field by field
		// with what was exported.
		back.read(new XmlNode(new XmlRegister(iax.getLocation().toFile()).getRoot()), new ApplicationXmlStream());
		assertEquals("a.b.Sales", back.getApplication());
		assertTrue(back.getServiceLocaleConfigModel().contains("ja"));
		assertEquals("/ja/input.jsp", back.getServiceLocaleConfigModel().getServiceModel("ja").getInputError());
		// A locale config lands under src in the folder of the new package, named after the simple
		// name and locale: a.b plus Sales and ja give src/a/b/service-config-Sales-ja.xml.
		assertTrue(p.getFile("src/a/b/service-config-Sales-ja.xml").exists());
	}

	@Test
	public void importPresentationWritesItxAndConfig() throws Exception {
		IProject p = FrameworkFixture.project("importpres").getProject();
		// createTempFile adds digits to the prefix, e.g. Order123.xml, so the names checked below
		// are derived rather than fixed.
		File xml = File.createTempFile("Order", ".xml");
		importPresentation(p, xml, "a.pres");
		// Dropping the four characters of ".xml" gives the base name: Order123.xml becomes
		// Order123, expected as Order123.itx with the application id a.pres.Order123.
		String name = xml.getName().substring(0, xml.getName().length() - 4);
		String itx = read(p.getFile(name + ".itx"));
		assertTrue(itx, itx.contains("<application-id>a.pres." + name + "</application-id>"));
		assertTrue(p.getFile("src/a/pres/" + name + ".xml").exists());
		xml.delete();
	}

	/** Writes a presentation file to xml and imports it into package pkg of p with the import popup's dialog. */
	private static void importPresentation(IProject p, File xml, String pkg) throws Exception {
		// The file holds a minimal presentation with only a display name, enough for the import to
		// build the .itx.
		java.nio.file.Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<presentation>"
				+ "<display-name>Order entry</display-name></presentation>\n").getBytes("UTF-8"));
		ImportPresentationActionDelegate action = new ImportPresentationActionDelegate();
		// The action gets the active workbench part, as the platform hands it over before running
		// an action.
		action.setActivePart(null, jp.co.eldeto.fw.producer.core.CorePlugin.getActivePage().getActivePart());
		action.selectionChanged(null, new StructuredSelection(p));
		// The handler is registered before run, because run does not return while its dialog is
		// open; the timer fires inside that dialog's event loop.
		FrameworkFixture.handleDialogs(s -> {
			java.util.List<org.eclipse.swt.widgets.Text> texts = new java.util.ArrayList<>();
			collect(s, texts);
			// The import dialog is recognised by having exactly two Text fields, first the file
			// path and then the package; any other shell, such as a message box, is closed.
			if (texts.size() == 2) {
				texts.get(0).setText(xml.getPath());
				texts.get(1).setText(pkg);
				// Notifying the Selection listeners of the default button acts as a click on OK.
				s.getDefaultButton().notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			} else {
				s.close();
			}
		});
		try {
			action.run(null);
		} finally {
			// Raising the counter in finally stops the pending timer even when run throws, so it
			// cannot close shells opened by later tests.
			FrameworkFixture.stopDialogs();
		}
	}

	/**
	 * Walks the widget tree depth first and collects Text fields in child order, which is the
	 * order the indices at 959 and 960 rely on.
	 */
	private static void collect(org.eclipse.swt.widgets.Composite c, java.util.List<org.eclipse.swt.widgets.Text> texts) {
		for (org.eclipse.swt.widgets.Control child : c.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Text) {
				texts.add((org.eclipse.swt.widgets.Text) child);
			} else if (child instanceof org.eclipse.swt.widgets.Composite) {
				collect((org.eclipse.swt.widgets.Composite) child, texts);
			}
		}
	}

	@Test
	public void copyPresentationWritesTheCopyAndItsConfig() throws Exception {
		IProject p = FrameworkFixture.project("copy").getProject();
		// The source has the application id a.Menu; the copy is expected as copy_menu.itx with the
		// id a.Menu_copy, and its config as src/a/Menu_copy.xml.
		IFile itx = write(p.getFile("menu.itx"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<presentation>"
				+ "<display-name>Menu</display-name><application-id>a.Menu</application-id></presentation>\n");
		CopyPresentationActionDelegate action = new CopyPresentationActionDelegate();
		action.setActivePart(null, jp.co.eldeto.fw.producer.core.CorePlugin.getActivePage().getActivePart());
		action.selectionChanged(null, new StructuredSelection(itx));
		StringBuilder dialogs = new StringBuilder();
		// Answering with OK accepts whatever the copy dialog proposes, which is where the expected
		// copy names come from.
		answerDialogs(dialogs, true);
		action.run(null);
		FrameworkFixture.stopDialogs();
		// The recorded titles prove at least one dialog opened, so the copy went through the
		// dialog path.
		assertTrue(dialogs.toString(), dialogs.length() > 0);
		String copy = read(p.getFile("copy_menu.itx"));
		assertTrue(copy, copy.contains("<application-id>a.Menu_copy</application-id>"));
		assertTrue(p.getFile("src/a/Menu_copy.xml").exists());
	}

	@Test
	public void importPresentationTakesAFileNameWithoutExtension() throws Exception {
		IProject p = FrameworkFixture.project("importnodot").getProject();
		// An empty suffix gives a name without a dot, e.g. Order123, so the whole name must become
		// the .itx name and the last part of the id.
		File xml = File.createTempFile("Order", "");
		try {
			importPresentation(p, xml, "a.nodot");
		} finally {
			xml.delete();
		}
		// The name is still known after the temp file is deleted, because the .itx was already
		// written into the project.
		String itx = read(p.getFile(xml.getName() + ".itx"));
		assertTrue(itx, itx.contains("<application-id>a.nodot." + xml.getName() + "</application-id>"));
	}
}
