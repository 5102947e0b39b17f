/*
 * Drives the project property page against core projects. The page helper creates the page for a
 * project inside a new child shell. The tests edit the server path text and the encoding and
 * charset combos, then call performOk through answering with a yes or no answer. For a valid new
 * server, yes restructures the project and shows a completion message; no keeps the existing
 * files. A folder that is not a server is refused and nothing is stored.
 */
package jp.co.eldeto.fw.producer.core.properties;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/** Project > Properties > Web Framework Tools: server path, encoding and charset; a new server re-runs the configuration. */
public class ProjectPropertyPageTest {

	/**
	 * The page helper sets this, so it may still be null if a test fails earlier; tearDown
	 * therefore checks it before disposing.
	 */
	private Shell shell;

	@After
	public void tearDown() throws Exception {
		if (shell != null) {
			shell.dispose();
		}
		deleteProjects();
	}

	private ProjectPropertyPage page(CoreProject cp) {
		shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		ProjectPropertyPage page = new ProjectPropertyPage();
		// The element is set before createControl because the created controls show this project's
		// values, such as the server path read back at once below.
		page.setElement(cp.getProject());
		page.createControl(shell);
		return page;
	}

	@Test
	public void newServerRestructuresProject() throws Exception {
		CoreProject cp = coreProject("Prop1", serverHome());
		File other = copyOfServer();
		// Marks the copy's web.xml with the word other so the test can tell which server the
		// project's web.xml came from.
		Files.write(new File(other, "doc/imart/WEB-INF/web.xml").toPath(), "<web-app><display-name>other</display-name></web-app>".getBytes("UTF-8"));
		ProjectPropertyPage page = page(cp);
		assertEquals(serverHome(), find(shell, Text.class, 0).getText());
		find(shell, Text.class, 0).setText(other.getPath());
		find(shell, Combo.class, 0).setText("EUC-JP");
		find(shell, Combo.class, 1).setText("ISO-2022-JP");
		assertTrue(page.isValid());
		List<String> shown = answering(true, () -> page.performOk(), null);

		// The two messages are the restructure question and the completion note.
		assertEquals(2, shown.size());
		assertTrue(shown.get(1), shown.get(1).contains(CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION));
		assertEquals(other.getPath(), cp.getServerPath());
		assertEquals("EUC-JP", cp.getEncoding());
		assertEquals("ISO-2022-JP", cp.getCharset());
		// The project's default resource charset follows the chosen encoding, EUC-JP, not the
		// charset.
		assertEquals("EUC-JP", cp.getProject().getDefaultCharset());
		assertTrue(read(cp.getProject().getFile("web/WEB-INF/web.xml")).contains("other"));
	}

	@Test
	public void declinedRestructureKeepsFilesAndShowsNoCompletion() throws Exception {
		CoreProject cp = coreProject("Prop2", serverHome());
		File other = copyOfServer();
		Files.write(new File(other, "doc/imart/WEB-INF/web.xml").toPath(), "<web-app/>".getBytes("UTF-8"));
		ProjectPropertyPage page = page(cp);
		find(shell, Text.class, 0).setText(other.getPath());
		// Answering no to the restructure question leaves only that one message.
		List<String> shown = answering(false, () -> page.performOk(), null);
		assertEquals(shown.toString(), 1, shown.size());
		// The new server path is stored even though the restructure was declined.
		assertEquals(other.getPath(), cp.getServerPath());
		// web.xml still has text from the original server, so no files were replaced.
		assertTrue(read(cp.getProject().getFile("web/WEB-INF/web.xml")).contains("debug"));
	}

	@Test
	public void folderThatIsNoServerIsRefused() throws Exception {
		CoreProject cp = coreProject("Prop3", serverHome());
		ProjectPropertyPage page = page(cp);
		// The temporary directory has no server layout, so the page is invalid.
		find(shell, Text.class, 0).setText(System.getProperty("java.io.tmpdir"));
		assertFalse(page.isValid());
		List<String> shown = answering(true, () -> page.performOk(), null);
		assertTrue(shown.toString(), shown.get(0).contains(CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE));
		// The refused path is not stored, and the project keeps its original server.
		assertEquals(serverHome(), cp.getServerPath());
	}

	@Test
	public void okWithFolderThatIsNoServerKeepsPageOpen() throws Exception {
		CoreProject cp = coreProject("Prop4", serverHome());
		ProjectPropertyPage page = page(cp);
		find(shell, Text.class, 0).setText(System.getProperty("java.io.tmpdir"));
		Object[] ok = new Object[1];
		answering(true, () -> page.performOk(), ok);
		// performOk returning false is what keeps the property dialog open.
		assertEquals(Boolean.FALSE, ok[0]);
	}
}
