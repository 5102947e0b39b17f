/*
 * Tests the Restructure Configuration action delegate and FileUtil.copyDirs. The run helper
 * selects a project and runs the delegate through answering with the given confirmation answer. It
 * returns the list that the tests treat as the messages shown. That count tells whether the
 * delegate stopped after its first message or went on to a second message reporting the outcome.
 * Each test builds its own project, and tearDown deletes them all.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.FileUtil;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.After;
import org.junit.Test;

/** Restructure Configuration popup on a project. */
public class ConvertActionTest {

	@After
	public void tearDown() throws Exception {
		deleteProjects();
	}

	private List<String> run(IProject project, boolean ok) throws Exception {
		ConvertActionDelegate delegate = new ConvertActionDelegate();
		delegate.selectionChanged(new Action() {}, new StructuredSelection(project));
		// The delegate's run returns nothing, so the lambda returns null, and no result holder is
		// passed because no test here reads a return value.
		return answering(ok, () -> { delegate.run(new Action() {}); return null; }, null);
	}

	@Test
	public void restructuresProjectFromServer() throws Exception {
		CoreProject cp = coreProject("Conv1", serverHome());
		// Deleting web.xml first lets the test prove that the restructure copied it back from the
		// server folder.
		cp.getProject().getFile("web/WEB-INF/web.xml").delete(true, null);
		List<String> shown = run(cp.getProject(), true);
		assertEquals(shown.toString(), 2, shown.size());
		assertTrue(shown.get(1).contains(CoreConst.WIZARD_PROJECT_MONITOR_TASK_RESTRUCT_COMPLETE_DESCRIPTION));
		assertTrue(cp.getProject().getFile("web/WEB-INF/web.xml").exists());
	}

	@Test
	public void refusesProjectWithoutNature() throws Exception {
		// A plain Java project lacks the core nature. One shown message and no web.xml mean the
		// delegate stopped before copying anything.
		IProject plain = javaProject("Conv2", "web").getProject();
		List<String> shown = run(plain, true);
		assertEquals(shown.toString(), 1, shown.size());
		assertFalse(plain.getFile("web/WEB-INF/web.xml").exists());
	}

	@Test
	public void reportsFailureWhenServerIsGone() throws Exception {
		// The server is copied so it can be renamed away without disturbing the shared server home
		// that other tests use.
		File server = copyOfServer();
		CoreProject cp = coreProject("Conv3", server.getAbsolutePath());
		// After the rename, the configured server path points at nothing, so the restructure is
		// expected to report the server error in its second message.
		assertTrue(server.renameTo(new File(server.getPath() + "-moved")));
		List<String> shown = run(cp.getProject(), true);
		assertEquals(shown.toString(), 2, shown.size());
		assertTrue(shown.get(1), shown.get(1).contains(CoreConst.PROLECT_DEBUG_SERVER_ERROR_MESSAGE));
	}

	@Test
	public void copyReportsAFileThatCouldNotBeCopied() throws Exception {
		IProject plain = javaProject("Conv4", "web").getProject();
		File[] files = new File(serverHome(), "conf").listFiles();
		assertTrue(files.length > 0);
		// The test expects false when copying into a folder that was never created, and true for
		// the project's existing web folder.
		assertFalse(FileUtil.copyDirs(files, plain.getFolder("missing"), true, new NullProgressMonitor()));
		assertTrue(FileUtil.copyDirs(files, plain.getFolder("web"), true, new NullProgressMonitor()));
	}
}
