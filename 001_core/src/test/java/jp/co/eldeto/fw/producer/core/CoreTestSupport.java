/*
 * Test helpers that create workspace projects, copy the server install out of a bundle, answer SWT
 * message dialogs and wait on the UI thread. coreProject builds on javaProject by adding the core
 * nature and saving settings. answering and waitFor must run on the display thread, because they
 * use Display.getCurrent() and pump its events through timers or readAndDispatch.
 */
package jp.co.eldeto.fw.producer.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Shared set-up for the core tests: projects, the debug-server stand-in, answering message dialogs. */
public class CoreTestSupport {

	/** The install folder of the debug-server stand-in (the server/ entry of its bundle). */
	public static String serverHome() throws IOException {
		// FileLocator.toFileURL makes the bundle entry available as a file on disk before its path
		// is taken.
		return new File(FileLocator.toFileURL(Platform.getBundle("jp.co.eldeto.fw.producer.debugserver").getEntry("server")).getPath())
				.getAbsolutePath();
	}

	/** A copy of the stand-in install in a temporary folder. */
	public static File copyOfServer() throws IOException {
		Path from = new File(serverHome()).toPath();
		Path to = Files.createTempDirectory("server");
		try (Stream<Path> all = Files.walk(from)) {
			for (Path p : (Iterable<Path>) all::iterator) {
				// Each path is rebuilt relative to the temporary folder. Files.walk visits parents
				// before children, so directories exist before their files are copied.
				Path t = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(t);
				} else {
					Files.copy(p, t);
				}
			}
		}
		return to.toFile();
	}

	/** A Java project with src/ and the output folder /name/web/WEB-INF/classes (or /name/WEB-INF/classes). */
	public static IJavaProject javaProject(String name, String web) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		IProjectDescription desc = project.getDescription();
		desc.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(desc, null);
		IJavaProject jp = JavaCore.create(project);
		IFolder src = project.getFolder("src");
		src.create(true, true, null);
		// With web null the output is /name/WEB-INF/classes. With "web", the folders web,
		// web/WEB-INF and classes are created in that order, because each parent must exist first.
		IFolder out = web == null ? project.getFolder("WEB-INF") : project.getFolder(web);
		if (web != null) {
			out.create(true, true, null);
			out = out.getFolder("WEB-INF");
		}
		out.create(true, true, null);
		out.getFolder("classes").create(true, true, null);
		jp.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()), JavaRuntime.getDefaultJREContainerEntry() },
				out.getFolder("classes").getFullPath(), null);
		return jp;
	}

	/** A configured core project on the given server install. */
	public static CoreProject coreProject(String name, String server) throws Exception {
		IJavaProject jp = javaProject(name, "web");
		// Settings are saved only after encoding, charset and server configuration have been set,
		// so the saved file includes all of them.
		CoreProject.addNature(jp);
		CoreProject cp = CoreProject.getCoreProject(jp);
		cp.setEncoding("UTF-8");
		cp.setCharset("UTF-8");
		cp.fullConfiguration(server, null);
		cp.savePropFile();
		return cp;
	}

	public static void deleteProjects() throws Exception {
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			// Contents on disk are deleted too, so the next test starts from an empty workspace.
			p.delete(true, true, null);
		}
	}

	/**
	 * Runs the action while answering every message dialog it opens (OK, or Cancel when ok is false).
	 * Returns the texts of the dialogs that were shown.
	 */
	public static <T> List<String> answering(boolean ok, Callable<T> action, Object[] result) throws Exception {
		final Display display = Display.getCurrent();
		final List<String> seen = new ArrayList<String>();
		final boolean[] done = { false };
		Runnable answer = new Runnable() {
			public void run() {
				// Once the action has returned, the next tick stops here without rescheduling,
				// which ends the polling.
				if (done[0]) {
					return;
				}
				for (Shell shell : display.getShells()) {
					// A JFace window stores itself as its shell's data, which is how a visible
					// message dialog is told apart from other shells.
					if (shell.getData() instanceof MessageDialog && shell.isVisible()) {
						StringBuilder text = new StringBuilder(shell.getText());
						Button choice = null;
						for (Control c : all(shell)) {
							if (c instanceof Label && ((Label) c).getText().length() > 0) {
								text.append('|').append(((Label) c).getText());
							}
							// OK means the shell's default button and Cancel is found by its
							// label; a dialog that has neither is simply closed.
							if (c instanceof Button && (ok ? shell.getDefaultButton() == c
									: IDialogConstants.CANCEL_LABEL.equals(((Button) c).getText()))) {
								choice = (Button) c;
							}
						}
						// Each recorded text is the title followed by every non-empty label,
						// joined with '|', as in "Confirm|Delete file?".
						seen.add(text.toString());
						if (choice == null) {
							shell.close();
						} else {
							choice.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
						}
					}
				}
				// Polls again every 100 ms; the modal loop of an open dialog keeps dispatching
				// these timers while the action is blocked inside it.
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, answer);
		try {
			Object r = action.call();
			if (result != null) {
				result[0] = r;
			}
		} finally {
			done[0] = true;
		}
		return seen;
	}

	/** Every control under the composite, depth first in creation order. */
	public static List<Control> all(Composite parent) {
		List<Control> list = new ArrayList<Control>();
		for (Control c : parent.getChildren()) {
			list.add(c);
			if (c instanceof Composite) {
				list.addAll(all((Composite) c));
			}
		}
		return list;
	}

	/** The index-th control of the type under the composite. */
	public static <C extends Control> C find(Composite parent, Class<C> type, int index) {
		for (Control c : all(parent)) {
			// index counts down only on matches, so index 0 returns the first control of that type
			// in depth-first order.
			if (type.isInstance(c) && index-- == 0) {
				return type.cast(c);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " #" + index);
	}

	/** Spins the event loop until the condition holds or the time is up. */
	public static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		Display display = Display.getCurrent();
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// When no event is waiting, the loop sleeps briefly instead of spinning; the deadline
			// is checked only between iterations.
			if (!display.readAndDispatch()) {
				Thread.sleep(20);
			}
		}
		return true;
	}

	public static String read(IResource file) throws IOException {
		// Reads straight from the file system through the resource's location and decodes the
		// bytes as UTF-8.
		return new String(Files.readAllBytes(file.getLocation().toFile().toPath()), "UTF-8");
	}
}
