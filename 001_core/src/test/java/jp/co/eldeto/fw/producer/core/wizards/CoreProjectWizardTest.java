/*
 * Runs the new project wizard in a WizardDialog. The open helper fills the project name on the
 * page named MainPage, and the server path and charset on DetailPage, leaving the encoding at its
 * default. Each test then calls performFinish through answering and closes the dialog itself. One
 * test checks the whole created project. The other checks that a folder without a server is
 * refused and that no project is left in the workspace.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/** File > New > Web Framework Tools Project. */
public class CoreProjectWizardTest {

	@After
	public void tearDown() throws Exception {
		deleteProjects();
	}

	private WizardDialog open(CoreProjectWizard wizard, String name, String server) {
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.create();
		// Text 0 on the main page is the project name field.
		find((Composite) wizard.getPage("MainPage").getControl(), Text.class, 0).setText(name);
		CoreProjectWizardPage detail = (CoreProjectWizardPage) wizard.getPage("DetailPage");
		detail.setDebugServerPath(server);
		// Only the charset combo is changed; the encoding keeps its UTF-8 default, which the first
		// test checks.
		find((Composite) detail.getControl(), Combo.class, 1).setText("Shift_JIS");
		return dialog;
	}

	@Test
	public void createsConfiguredWebProject() throws Exception {
		CoreProjectWizard wizard = new CoreProjectWizard();
		WizardDialog dialog = open(wizard, "Web1", serverHome());
		Object[] finished = new Object[1];
		answering(true, () -> wizard.performFinish(), finished);
		dialog.close();
		assertEquals(Boolean.TRUE, finished[0]);

		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Web1");
		CoreProject cp = CoreProject.getCoreProject(JavaCore.create(project));
		assertNotNull("nature", cp);
		// The server path chosen in the wizard is stored on the project.
		assertEquals(serverHome(), cp.getServerPath());
		assertEquals("UTF-8", cp.getEncoding());
		assertEquals("Shift_JIS", cp.getCharset());
		// No web folder is given, so the wizard uses webapp, and classes go to
		// webapp/WEB-INF/classes.
		assertEquals("/Web1/webapp/WEB-INF/classes", cp.getJavaProject().getOutputLocation().toString());
		assertTrue(project.getFile("webapp/WEB-INF/web.xml").exists());
		assertTrue(project.getFile(CoreConst.SERVER_CONF_HTTP_PATH).exists());
		assertTrue(project.getFile(CoreConst.SERVER_CONF_IMART_PATH).exists());
		// Besides web.xml and the server configurations, error pages and source files are expected
		// to be copied into the project too.
		assertTrue(project.getFile("webapp/j2ee/document/error/404.html").exists());
		assertTrue(project.getFile("src/app.dicon").exists());
		String props = read(project.getFile("src/property-config.xml"));
		// The copied property-config.xml must not contain the text false anywhere.
		assertFalse(props, props.contains("false"));
		assertTrue(project.getFile(CoreProject.COMMON_FILE).exists());
		// Finishing the wizard switches the active page to this plug-in's perspective.
		assertEquals("jp.co.intramart.fw.producer.perspective",
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId());
	}

	@Test
	public void refusesFolderThatIsNoDebugServer() throws Exception {
		CoreProjectWizard wizard = new CoreProjectWizard();
		WizardDialog dialog = open(wizard, "Web2", System.getProperty("java.io.tmpdir"));
		Object[] finished = new Object[1];
		List<String> shown = answering(true, () -> wizard.performFinish(), finished);
		dialog.close();
		// performFinish returns false, and its first shown message is the server error.
		assertEquals(Boolean.FALSE, finished[0]);
		assertTrue(shown.toString(), shown.get(0).contains(CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE));
		// A refused finish leaves no project named Web2 behind.
		assertFalse(ResourcesPlugin.getWorkspace().getRoot().getProject("Web2").exists());
	}
}
