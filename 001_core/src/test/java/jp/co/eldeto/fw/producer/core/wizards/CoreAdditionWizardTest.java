/*
 * Runs the wizard that adds core support to an existing Java project, and checks that the
 * configuration step keeps library files the project already has. The first test opens the wizard
 * in a WizardDialog and picks the project on the first page. It then fills in the web folder,
 * server path, encoding and charset on the second page. Finally it calls performFinish through
 * answering and inspects the converted project. The second test skips the UI and calls addNature,
 * the encoding setters and addConfiguration directly, in that order.
 */
package jp.co.eldeto.fw.producer.core.wizards;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

import jp.co.eldeto.fw.producer.core.models.CoreProject;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/** File > New > Add Web Framework Tools Support, on an existing Java project. */
public class CoreAdditionWizardTest {

	@After
	public void tearDown() throws Exception {
		deleteProjects();
	}

	@Test
	public void addsSupportToJavaProject() throws Exception {
		IJavaProject jp = javaProject("Plain", null);
		CoreAdditionWizard wizard = new CoreAdditionWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.create();
		ProjectSelectionPage projects = (ProjectSelectionPage) wizard.getPages()[0];
		// Table rows are project names. setSelection alone fires no SWT event, so a Selection
		// event is sent by hand to let the page record the choice.
		Table table = find((Composite) projects.getControl(), Table.class, 0);
		for (TableItem item : table.getItems()) {
			if (item.getText().equals("Plain")) {
				table.setSelection(item);
				table.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			}
		}
		// The first page counts as complete only once a project has been chosen.
		assertTrue(projects.isPageComplete());
		CoreProjectWizardPage detail = (CoreProjectWizardPage) wizard.getPages()[1];
		find((Composite) detail.getControl(), Text.class, 0).setText("web");
		// The server path goes through the page's setter rather than a text field.
		detail.setDebugServerPath(serverHome());
		find((Composite) detail.getControl(), Combo.class, 0).setText("EUC-JP");
		find((Composite) detail.getControl(), Combo.class, 1).setText("Shift_JIS");
		Object[] finished = new Object[1];
		answering(true, () -> wizard.performFinish(), finished);
		// The dialog is closed here because performFinish was called directly, not through the
		// dialog's Finish button.
		dialog.close();

		assertEquals(Boolean.TRUE, finished[0]);
		CoreProject cp = CoreProject.getCoreProject(jp);
		assertNotNull(cp);
		// The Java output folder is moved under the chosen web folder, to web/WEB-INF/classes.
		assertEquals("/Plain/web/WEB-INF/classes", jp.getOutputLocation().toString());
		assertEquals("EUC-JP", cp.getEncoding());
		assertEquals("Shift_JIS", cp.getCharset());
		assertTrue(jp.getProject().getFile("web/WEB-INF/web.xml").exists());
		assertTrue(jp.getProject().getFile(CoreProject.COMMON_FILE).exists());
	}

	@Test
	public void addingSupportKeepsFilesInExistingWebInfLib() throws Exception {
		IJavaProject jp = javaProject("Keep", "web");
		IFolder lib = jp.getProject().getFolder("web/WEB-INF/lib");
		lib.create(true, true, null);
		// Takes the name of a library the server also provides, so the project's own file collides
		// with one that addConfiguration would copy.
		String name = new File(serverHome(), "doc/imart/WEB-INF/lib").list()[0];
		IFile own = lib.getFile(name);
		own.create(new ByteArrayInputStream("own copy".getBytes("UTF-8")), true, null);
		CoreProject.addNature(jp);
		CoreProject cp = CoreProject.getCoreProject(jp);
		cp.setEncoding("UTF-8");
		cp.setCharset("UTF-8");
		cp.addConfiguration(serverHome(), null);
		// The file must still hold its own text, so the existing library was not replaced by the
		// server's copy.
		assertEquals("own copy", read(own));
	}
}
