/*
 * Runs JUnit test classes from test fragments inside the running workbench and ends the process
 * with the result. runAll gathers the classes, runs them with JUnitCore and returns the exit code
 * that earlyStartup passes to halt. A listener writes the current test's start time and the
 * finished and failed counts into one-element arrays. A watchdog thread, started by watch before
 * core.run, reads those arrays every five seconds.
 */
package jp.co.eldeto.fw.producer.testsupport;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Started with the workbench when -Dwebtools.test=true: runs the *Test classes of every test fragment
 * (bundles named &lt;part&gt;.tests) on the UI thread, prints "N passed, N failed" and ends the process.
 */
public class TestRunner implements IStartup {

	public void earlyStartup() {
		if (!Boolean.getBoolean("webtools.test")) {
			return;
		}
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// Stays 1 if runAll throws, so an error before or during the run ends the process
				// as failed.
				int code = 1;
				try {
					code = runAll();
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					// halt runs no shutdown hooks and does not close the workbench, so output is
					// flushed by hand first.
					System.out.flush();
					System.err.flush();
					Runtime.getRuntime().halt(code);
				}
			}
		});
	}

	/**
	 * A test that leaves a modal dialog open blocks the run: after 3 minutes its dialogs are closed, so it fails;
	 * a test still stuck 3 minutes later ends the run as failed, with the UI thread's stack.
	 */
	private void watch(final long[] started, final int[] counts) {
		final long[] closedFor = new long[1];
		Thread watchdog = new Thread("test watchdog") {
			public void run() {
				while (true) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						return;
					}
					// started[0] stays 0 until the first test starts, so the watchdog waits; both
					// limits count from the current test's start, 360 s to give up and 180 s to
					// close dialogs.
					if (started[0] > 0 && System.currentTimeMillis() - started[0] > 360000) {
						for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
							if (t.getKey().getName().equals("main")) {
								for (StackTraceElement line : t.getValue()) {
									System.out.println("\tat " + line);
								}
							}
						}
						System.out.println("STUCK: the run ends here");
						// counts[0] counts every finished test, failed or not, so passed is
						// finished minus failed; the stuck test is added as one more failure.
						System.out.println((counts[0] - counts[1]) + " passed, " + (counts[1] + 1) + " failed");
						System.out.flush();
						Runtime.getRuntime().halt(1);
					}
					// closedFor holds the start time of the test whose dialogs were already
					// closed, so each test gets one close attempt.
					if (started[0] > 0 && System.currentTimeMillis() - started[0] > 180000 && closedFor[0] != started[0]) {
						closedFor[0] = started[0];
						System.out.println("TIMEOUT: closing the dialogs the test left open");
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								for (Shell shell : Display.getDefault().getShells()) {
									// Only shells with a parent, such as dialogs, are closed;
									// top-level windows stay open.
									if (shell.getParent() != null) {
										shell.close();
									}
								}
							}
						});
					}
				}
			}
		};
		watchdog.setDaemon(true);
		watchdog.start();
	}

	private int runAll() throws Exception {
		String only = System.getProperty("webtools.test.only", "");
		// An empty webtools.test.only keeps every class; "Foo|Bar" becomes .*(Foo|Bar).*, keeping
		// names that contain Foo or Bar.
		Pattern filter = Pattern.compile(only.length() == 0 ? ".*" : ".*(" + only + ").*");
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Bundle fragment : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles()) {
			String host = fragment.getHeaders().get("Fragment-Host");
			if (host == null || !fragment.getSymbolicName().endsWith(".tests")) {
				continue;
			}
			// Fragment-Host may list attributes after a semicolon, so only the part before it
			// names the host; fragment classes load through the host's class loader.
			Bundle owner = Platform.getBundle(host.split(";")[0].trim());
			Enumeration<URL> e = fragment.findEntries("/", "*Test.class", true);
			while (e != null && e.hasMoreElements()) {
				String path = e.nextElement().getPath();
				// A path such as /a/b/FooTest.class gives a.b.FooTest.
				String name = path.substring(1, path.length() - ".class".length()).replace('/', '.');
				// Names with $ are nested or anonymous classes and are skipped.
				if (name.indexOf('$') < 0 && filter.matcher(name).matches()) {
					classes.add(owner.loadClass(name));
				}
			}
		}
		System.out.println("Running " + classes.size() + " test classes");
		JUnitCore core = new JUnitCore();
		final long[] started = new long[1];
		final int[] counts = new int[2];
		core.addListener(new org.junit.runner.notification.RunListener() {
			public void testStarted(org.junit.runner.Description d) {
				System.out.println("TEST " + d.getDisplayName());
				started[0] = System.currentTimeMillis();
			}

			public void testFailure(Failure f) {
				counts[1]++;
				System.out.println("FAILED " + f.getTestHeader());
				System.out.println(f.getTrace());
			}

			public void testFinished(org.junit.runner.Description d) {
				counts[0]++;
			}
		});
		watch(started, counts);
		Result result = core.run(classes.toArray(new Class[classes.size()]));
		int failed = result.getFailureCount();
		System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
		// A run with no tests exits with 1, like one with failures.
		return failed == 0 && result.getRunCount() > 0 ? 0 : 1;
	}
}
