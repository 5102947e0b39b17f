package jp.co.eldeto.fw.producer.framework;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/** A Java project with the producer nature (src, webapp/WEB-INF/classes), made the current project of core. */
public class FrameworkFixture {

	public static IJavaProject project(String name) throws CoreException {
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!p.exists()) {
			p.create(null);
		}
		p.open(null);
		if (!p.hasNature(JavaCore.NATURE_ID)) {
			IProjectDescription d = p.getDescription();
			d.setNatureIds(new String[] { JavaCore.NATURE_ID });
			p.setDescription(d, null);
			IFolder src = p.getFolder("src");
			src.create(true, true, null);
			p.getFolder("webapp").create(true, true, null);
			p.getFolder("webapp/WEB-INF").create(true, true, null);
			p.getFolder("webapp/WEB-INF/classes").create(true, true, null);
			IJavaProject jp = JavaCore.create(p);
			jp.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(src.getFullPath()),
					JavaCore.newContainerEntry(new Path("org.eclipse.jdt.launching.JRE_CONTAINER")) },
					p.getFolder("webapp/WEB-INF/classes").getFullPath(), null);
		}
		IJavaProject jp = JavaCore.create(p);
		CoreProject.addNature(jp);
		CorePlugin.setJavaProject(jp);
		return jp;
	}

	public static IFile write(IFile file, String text) throws CoreException {
		ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			file.setContents(in, true, false, null);
		} else {
			file.create(in, true, null);
		}
		return file;
	}

	public static String read(IFile file) throws Exception {
		file.refreshLocal(0, null);
		return new String(file.getContents().readAllBytes(), file.getCharset());
	}

	/** The number of tabs of a multi-page editor. */
	public static int pageCount(org.eclipse.ui.part.MultiPageEditorPart editor) throws Exception {
		java.lang.reflect.Method m = org.eclipse.ui.part.MultiPageEditorPart.class.getDeclaredMethod("getPageCount");
		m.setAccessible(true);
		return (Integer) m.invoke(editor);
	}

	/** Shows the given tab of a multi-page editor, as a click on the tab does. */
	public static void showPage(org.eclipse.ui.part.MultiPageEditorPart editor, int index) throws Exception {
		java.lang.reflect.Method m = org.eclipse.ui.part.MultiPageEditorPart.class.getDeclaredMethod("setActivePage", int.class);
		m.setAccessible(true);
		m.invoke(editor, index);
	}

	/** Shows every tab of the editor in turn and returns the errors logged meanwhile. */
	public static java.util.List<String> showAllPages(org.eclipse.ui.part.MultiPageEditorPart editor) throws Exception {
		java.util.List<String> errors = new java.util.ArrayList<>();
		org.eclipse.core.runtime.ILogListener listener = (status, plugin) -> {
			if (status.getSeverity() == org.eclipse.core.runtime.IStatus.ERROR) errors.add(status.getMessage());
		};
		org.eclipse.core.runtime.Platform.addLogListener(listener);
		try {
			for (int i = 0; i < pageCount(editor); i++) {
				showPage(editor, i);
			}
		} finally {
			org.eclipse.core.runtime.Platform.removeLogListener(listener);
		}
		return errors;
	}

	/** Runs the UI event loop until cond holds or the time is up. */
	public static boolean waitFor(java.util.function.BooleanSupplier cond, long millis) {
		Display d = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!d.readAndDispatch()) {
				d.sleep();
				d.wake();
			}
		}
		return cond.getAsBoolean();
	}

	private static int closing;

	/** Ends the dialog answering started by closeDialogs or answerDialogs. */
	public static void stopDialogs() {
		closing++;
	}

	/** For a few seconds, closes the dialogs that open (e.g. a message box) and records their titles. */
	public static void closeDialogs(StringBuilder titles) {
		answerDialogs(titles, false);
	}

	/** As closeDialogs, but presses the default button (OK) of each dialog when ok is set. */
	public static void answerDialogs(StringBuilder titles, boolean ok) {
		handleDialogs(s -> {
			titles.append(s.getText()).append('|');
			if (ok && s.getDefaultButton() != null) {
				s.getDefaultButton().notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			} else {
				s.close();
			}
		});
	}

	/** For a few seconds, hands each dialog that opens to answer (which must close it). */
	public static void handleDialogs(java.util.function.Consumer<Shell> answer) {
		int run = ++closing;
		Display d = Display.getCurrent();
		Shell main = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		d.timerExec(300, new Runnable() {
			int left = 30;

			public void run() {
				if (run != closing) {
					return;
				}
				for (Shell s : d.getShells()) {
					if (s != main && s.isVisible() && !s.isDisposed()) {
						answer.accept(s);
					}
				}
				if (--left > 0 && !d.isDisposed()) {
					d.timerExec(300, this);
				}
			}
		});
	}
}
