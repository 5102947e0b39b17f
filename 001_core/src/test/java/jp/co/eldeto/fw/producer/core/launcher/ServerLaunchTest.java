/*
 * Launches the debug server configuration type on a core project, then checks both the running
 * server and the classpath from CoreClasspathProvider. The configuration helper builds a working
 * copy from LaunchTabGroup defaults and points it at the project. One test launches that copy and
 * polls it over HTTP. The other asks the provider for the unresolved classpath. The launch is kept
 * in a field so tearDown can terminate it before the projects are deleted.
 */
package jp.co.eldeto.fw.producer.core.launcher;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.launcher.tabs.LaunchTabGroup;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.IRuntimeClasspathEntry;
import org.junit.After;
import org.junit.Test;

/** Run > Run Configurations > Web Framework Tools Debug Server: starts the server stand-in on the project, with core's classpath. */
public class ServerLaunchTest {

	/**
	 * Only the launching test sets this field; otherwise it stays null, which tearDown checks
	 * before terminating.
	 */
	private ILaunch launch;

	@After
	public void tearDown() throws Exception {
		if (launch != null) {
			launch.terminate();
		}
		deleteProjects();
	}

	private ILaunchConfigurationWorkingCopy configuration(CoreProject cp) throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// A null container makes a local configuration that is stored in no project.
		ILaunchConfigurationWorkingCopy wc = manager.getLaunchConfigurationType(ServerLaunch.ID).newInstance(null, "server");
		LaunchTabGroup group = new LaunchTabGroup();
		// createTabs must run first, because setDefaults and getTabs below work on the tabs it
		// makes.
		group.createTabs(null, ILaunchManager.RUN_MODE);
		group.setDefaults(wc);
		ILaunchConfigurationTab main = group.getTabs()[0];
		assertEquals(CoreConst.JAVA_MAIN_TAB_LABEL, main.getName());
		// The project name is set after setDefaults, so the defaults cannot overwrite it.
		wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, cp.getProject().getName());
		return wc;
	}

	/**
	 * Turns each entry's path into a string so the tests can look up plain File paths with
	 * contains.
	 */
	private static List<String> paths(IRuntimeClasspathEntry[] entries) {
		List<String> list = new ArrayList<String>();
		for (IRuntimeClasspathEntry e : entries) {
			list.add(e.getPath().toString());
		}
		return list;
	}

	@Test
	public void startsServerOnProjectWebRoot() throws Exception {
		CoreProject cp = coreProject("Run1", serverHome());
		cp.getProject().getFile("web/hello.txt").create(new ByteArrayInputStream("hello from the project".getBytes()), true, null);
		int port;
		// Binding port 0 gets a free port from the system; the socket is closed at once so the
		// server can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		IFile http = cp.getProject().getFile(CoreConst.SERVER_CONF_HTTP_PATH);
		// Rewrites the project's HTTP configuration so the server listens on the free port instead
		// of 8080.
		http.setContents(new ByteArrayInputStream(read(http).replace("port=\"8080\"", "port=\"" + port + "\"").getBytes("UTF-8")), true, false, null);
		// Deleting this configuration lets the later assertion show that launching copies it back.
		cp.getProject().getFile(CoreConst.SERVER_CONF_IMART_PATH).delete(true, null);

		launch = configuration(cp).launch(ILaunchManager.RUN_MODE, null);
		URL hello = new URL("http://localhost:" + port + "/imart/hello.txt");
		// Polls for up to 60000 ms. A failed connection ends the wait only once the launch has
		// terminated, so a server that dies stops the wait early and the read below then fails.
		assertTrue("server answers", waitFor(() -> {
			try (InputStream in = hello.openStream()) {
				return true;
			} catch (java.io.IOException e) {
				return launch.isTerminated();
			}
		}, 60000));
		try (InputStream in = hello.openStream()) {
			// The server returns the file written into the project's web folder at the start, so
			// its document root is the project's.
			assertEquals("hello from the project", new String(in.readAllBytes(), "UTF-8"));
		}
		assertTrue("imart configuration copied again", cp.getProject().getFile(CoreConst.SERVER_CONF_IMART_PATH).exists());
		String root = read(http);
		// The HTTP configuration's document root must be a merge entry that begins with the
		// project's web app folder location.
		assertTrue(root, root.contains("merge:(" + cp.getWebAppFolder().getLocation().toString() + ";"));
	}

	@Test
	public void classpathHasServerArchivesAndFolders() throws Exception {
		// A copy is used because this test overwrites bin/httpd-conf.xml.
		File server = copyOfServer();
		CoreProject cp = coreProject("Run2", server.getPath());
		ILaunchConfigurationWorkingCopy wc = configuration(cp);
		List<String> cpaths = paths(new CoreClasspathProvider().computeUnresolvedClasspath(wc));
		// The first file in lib serves as a sample archive that must appear on the classpath.
		String lib = new File(server, "lib").listFiles()[0].getPath();
		assertTrue(cpaths.toString(), cpaths.contains(lib));
		assertTrue(cpaths.contains(new File(server, "bin").getPath()));
		assertTrue(cpaths.contains(new File(server, "conf").getPath()));

		// no <java><classpath><archive> in httpd-conf.xml: the folders and lib/ still count, no null
		Files.write(new File(server, "bin/httpd-conf.xml").toPath(), "<httpd/>".getBytes("UTF-8"));
		// Recomputed after httpd-conf.xml was reduced to a bare root element; the lib archive and
		// the bin folder are still expected.
		cpaths = paths(new CoreClasspathProvider().computeUnresolvedClasspath(wc));
		assertTrue(cpaths.toString(), cpaths.contains(lib));
		assertTrue(cpaths.contains(new File(server, "bin").getPath()));
	}
}
