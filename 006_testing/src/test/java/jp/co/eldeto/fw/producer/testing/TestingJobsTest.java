/*
 * Runs the testing plugin inside a workbench: the new test case wizard on a project with core's
 * nature, the testing classpath container, and a RemoteTest run against a launched debug server.
 * compiledProject builds one shared project the first time either of the last two tests asks and
 * keeps it in the static compiled field, so they work in either order. Dialogs that would block
 * are answered by a timer armed before they open.
 */
package jp.co.eldeto.fw.producer.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.launcher.ServerLaunch;
import jp.co.eldeto.fw.producer.core.launcher.tabs.LaunchTabGroup;
import jp.co.eldeto.fw.producer.core.models.CoreProject;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** The test-case wizard, the testing container and a run of the test it makes against the debug server. */
public class TestingJobsTest {

	/**
	 * testRunsOnServer asserts isClient() is false and testFails always fails, so a run against a
	 * reachable server should give 2 runs, 0 errors and 1 failure carrying this message;
	 * clientSetUp reads the port that the run test puts in remote.test.port.
	 */
	private static final String REMOTE_TEST = "package sample;\n"
			+ "import jp.co.eldeto.fw.producer.testing.model.FrameworkTestCase;\n"
			+ "public class RemoteTest extends FrameworkTestCase {\n"
			+ "  protected void clientSetUp() { setPort(Integer.getInteger(\"remote.test.port\", 8080)); }\n"
			+ "  public void testRunsOnServer() { assertFalse(isClient()); }\n"
			+ "  public void testFails() { fail(\"failed on the server\"); }\n" + "}\n";

	/**
	 * Null until compiledProject finishes; if a build step throws, it stays null while
	 * RemoteProject already exists, so a later call fails on project creation.
	 */
	private static IJavaProject compiled;

	/** A Java project of core's nature: src, output web/WEB-INF/classes, web/WEB-INF/lib. */
	private static IJavaProject coreProject(String name) throws Exception {
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		p.create(null);
		p.open(null);
		IProjectDescription d = p.getDescription();
		d.setNatureIds(new String[] { JavaCore.NATURE_ID, CoreProject.NATURE_ID });
		p.setDescription(d, null);
		for (String f : new String[] { "src", "web", "web/WEB-INF", "web/WEB-INF/lib" }) {
			p.getFolder(f).create(true, true, null);
		}
		IJavaProject jp = JavaCore.create(p);
		// The output folder web/WEB-INF/classes is where the compiled RemoteTest.class is checked
		// and where the run's class loader looks.
		jp.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(p.getFullPath().append("src")),
				JavaCore.newContainerEntry(JavaRuntime.newDefaultJREContainerPath()) },
				p.getFullPath().append("web/WEB-INF/classes"), null);
		return jp;
	}

	/** Adds the container (as Build Path > Add Library does), writes RemoteTest and builds. */
	private static IJavaProject compiledProject() throws Exception {
		if (compiled == null) {
			IJavaProject jp = coreProject("RemoteProject");
			// Configures the project from the debugserver bundle's server folder;
			// FileLocator.toFileURL gives a file-system path even if the bundle is packed.
			CoreProject.getCoreProject(jp).fullConfiguration(new File(FileLocator.toFileURL(
					Platform.getBundle("jp.co.eldeto.fw.producer.debugserver").getEntry("server")).getPath()).getAbsolutePath(), null);
			List<IClasspathEntry> cp = new ArrayList<IClasspathEntry>(Arrays.asList(jp.getRawClasspath()));
			// The entry comes from the container page, as a user's pick would.
			cp.add(new TestingFrameworkContainerPage().getSelection());
			jp.setRawClasspath(cp.toArray(new IClasspathEntry[cp.size()]), null);
			jp.getProject().getFolder("src/sample").create(true, true, null);
			jp.getProject().getFile("src/sample/RemoteTest.java").create(new ByteArrayInputStream(REMOTE_TEST.getBytes("UTF-8")), true, null);
			// A full build compiles RemoteTest against the container's jars; errors() then reads
			// any problem markers it left.
			jp.getProject().build(IncrementalProjectBuilder.FULL_BUILD, null);
			compiled = jp;
		}
		return compiled;
	}

	private static List<String> errors(IProject p) throws Exception {
		List<String> errors = new ArrayList<String>();
		for (IMarker m : p.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE)) {
			// Markers without a severity read as 0, SEVERITY_INFO, so they are not counted; only
			// errors are collected, warnings pass.
			if (m.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR) errors.add(String.valueOf(m.getAttribute(IMarker.MESSAGE)));
		}
		return errors;
	}

	/** Presses the default button (Yes) of the next question dialog. */
	private static void answerNextQuestion(final Display display) {
		// Checks every 100 ms for at most 100 tries, about 10 seconds, then gives up silently.
		display.timerExec(100, new Runnable() {
			int tries = 100;
			public void run() {
				for (Shell s : display.getShells()) {
					if (s.getData() instanceof MessageDialog && s.isVisible()) {
						s.getDefaultButton().notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				if (--tries > 0) display.timerExec(100, this);
			}
		});
	}

	@Test
	public void wizardCreatesFrameworkTestCaseAndAddsTheContainer() throws Exception {
		IJavaProject jp = coreProject("WizardProject");
		IPackageFragmentRoot root = jp.getPackageFragmentRoot(jp.getProject().getFolder("src"));
		TestingFrameworkTestCaseWizard wizard = new TestingFrameworkTestCaseWizard();
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(root));
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// Armed before open, so a question raised during open or performFinish, whose nested event
		// loop runs the timer, is answered.
		answerNextQuestion(Display.getCurrent());
		dialog.setBlockOnOpen(false);
		dialog.open();
		NewClassWizardPage page = (NewClassWizardPage) wizard.getPages()[0];
		page.setPackageFragment(root.getPackageFragment("sample"), true);
		page.setTypeName("SampleTest", true);
		assertTrue(wizard.performFinish());
		dialog.close();

		ICompilationUnit cu = root.getPackageFragment("sample").getCompilationUnit("SampleTest.java");
		assertTrue(cu.exists());
		assertEquals("FrameworkTestCase", cu.getType("SampleTest").getSuperclassName());
		assertTrue(cu.getImport(TestingPlugin.TEST_SUPERCLASS_NAME).exists());
		assertTrue(Arrays.asList(jp.getRawClasspath()).contains(JavaCore.newContainerEntry(new Path(TestingFrameworkContainer.TESTING_FRAMEWORK_CONTAINER_ID))));
	}

	@Test
	public void containerCopiesTheJarIntoWebInfAndTheTestCompiles() throws Exception {
		IJavaProject jp = compiledProject();
		IResource jar = jp.getProject().getFile("web/WEB-INF/lib/testcase.jar");
		assertTrue(jar.exists());
		List<String> resolved = new ArrayList<String>();
		// Only the last path segment of each resolved entry is kept, e.g. testcase.jar.
		for (IClasspathEntry e : jp.getResolvedClasspath(true)) resolved.add(e.getPath().lastSegment());
		assertTrue(resolved.toString(), resolved.contains("testcase.jar"));
		assertTrue(resolved.toString(), resolved.stream().anyMatch(n -> n.contains("junit")));
		assertEquals(new ArrayList<String>(), errors(jp.getProject()));
		assertTrue(jp.getProject().getFile("web/WEB-INF/classes/sample/RemoteTest.class").exists());
	}

	@Test
	public void runPostsEachTestToTheDebugServerAndReportsItsResult() throws Exception {
		IProject p = compiledProject().getProject();
		int port;
		// Port 0 lets the system choose a free port; the socket closes at once so the server can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		IFile http = p.getFile(CoreConst.SERVER_CONF_HTTP_PATH);
		String conf = new String(Files.readAllBytes(http.getLocation().toFile().toPath()), "UTF-8");
		// Rewrites the server's HTTP port in its configuration; if the text port="8080" is absent,
		// the file is written back unchanged.
		http.setContents(new ByteArrayInputStream(conf.replace("port=\"8080\"", "port=\"" + port + "\"").getBytes("UTF-8")), true, false, null);
		// Read by RemoteTest.clientSetUp in place of its 8080 default; cleared in finally.
		System.setProperty("remote.test.port", String.valueOf(port));

		// Run > Run Configurations > Debug Server on the project, with the tab group's defaults
		ILaunchConfigurationWorkingCopy wc = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType(ServerLaunch.ID).newInstance(null, "server");
		LaunchTabGroup group = new LaunchTabGroup();
		group.createTabs(null, ILaunchManager.RUN_MODE);
		// createTabs takes a null dialog, then setDefaults fills the working copy before the
		// project name is set.
		group.setDefaults(wc);
		wc.setAttribute(IJavaLaunchConfigurationConstants.ATTR_PROJECT_NAME, p.getName());
		ILaunch launch = wc.launch(ILaunchManager.RUN_MODE, null);
		// the web application's classes and WEB-INF/lib, as the project's build path has them, below JUnit
		List<URL> urls = new ArrayList<URL>();
		urls.add(p.getFolder("web/WEB-INF/classes").getLocation().toFile().toURI().toURL());
		for (IResource jar : p.getFolder("web/WEB-INF/lib").members()) urls.add(jar.getLocation().toFile().toURI().toURL());
		// With the test's loader as parent, parent-first delegation supplies JUnit from there,
		// while sample.RemoteTest is found only in the project's classes folder.
		URLClassLoader client = new URLClassLoader(urls.toArray(new URL[urls.size()]), getClass().getClassLoader());
		try {
			// Polls for up to 60 seconds until a TCP connection succeeds or the launch ends; UI
			// events are dispatched between tries, and the thread sleeps 50 ms only when no event
			// was waiting. A timeout ends the loop without failing.
			for (long end = System.currentTimeMillis() + 60000; !launch.isTerminated() && System.currentTimeMillis() < end;) {
				try (Socket up = new Socket("localhost", port)) {
					break;
				} catch (IOException e) {
					if (!Display.getCurrent().readAndDispatch()) Thread.sleep(50);
				}
			}
			TestResult result = new TestResult();
			new TestSuite(client.loadClass("sample.RemoteTest")).run(result);
			assertEquals(2, result.runCount());
			// The message is the first error's exception, or null when there is none.
			assertEquals(String.valueOf(result.errorCount() > 0 ? result.errors().nextElement().thrownException() : null), 0, result.errorCount());
			assertEquals(1, result.failureCount());
			assertEquals("failed on the server", result.failures().nextElement().exceptionMessage());

			// no server: the test still counts as run, with the connection error
			launch.terminate();
			result = new TestResult();
			// With the server stopped, one test is run alone; it must count as run, with the
			// failed connection recorded as an error, not a failure.
			new TestSuite(client.loadClass("sample.RemoteTest")).tests().nextElement().run(result);
			assertEquals(1, result.runCount());
			assertEquals(1, result.errorCount());
		} finally {
			// Stops the server even when an assertion failed earlier, and removes the port
			// property so other tests get the default.
			if (!launch.isTerminated()) launch.terminate();
			client.close();
			System.clearProperty("remote.test.port");
		}
	}
}
