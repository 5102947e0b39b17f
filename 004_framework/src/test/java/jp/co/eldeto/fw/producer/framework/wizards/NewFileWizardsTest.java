/*
 * Runs the File > New wizards for application, presentation and view JSP files in a fixture
 * project and checks the files they write. Each test builds the wizard on the project selection,
 * creates the dialog so its pages exist, and sets a file name on a page. It then calls
 * performFinish directly and reads the result. The first two tests also confirm that the wizard id
 * is registered. The helpers forward to the shared fixture, and each test uses the project named
 * wizards.
 */
package jp.co.eldeto.fw.producer.framework.wizards;

import static org.junit.Assert.assertTrue;

import jp.co.eldeto.fw.producer.framework.editors.FrameworkPageEditor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** File > New: the application and presentation wizards. */
public class NewFileWizardsTest {

	@Test
	public void applicationWizardCreatesAndOpensIax() throws Exception {
		IProject p = project();
		// The wizard must be registered under this id in the new-wizard registry, not merely
		// constructible.
		assertTrue(PlatformUI.getWorkbench().getNewWizardRegistry()
				.findWizard("jp.co.intramart.fw.producer.framework.wizards.ApplicationCreationWizard") != null);
		ApplicationCreationWizard wizard = new ApplicationCreationWizard();
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(p));
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// The pages are only filled in after create() has built them.
		dialog.create();
		((ApplicationCreationWizardPage) wizard.getPages()[0]).setFileName("sales");
		assertTrue(wizard.performFinish());
		dialog.close();
		// The name sales gets the .iax extension and lands at the project root, which is the
		// selection passed to init.
		IFile file = p.getFile("sales.iax");
		String text = read(file);
		assertTrue(text, text.contains("<application-config>") && text.contains("<application-id>sales</application-id>"));
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// The editor may appear after finish returns, so the test polls, with 10000 as the limit,
		// until the active editor is a FrameworkPageEditor.
		assertTrue(wait(() -> page.getActiveEditor() instanceof FrameworkPageEditor));
		page.closeAllEditors(false);
	}

	@Test
	public void presentationWizardCreatesItx() throws Exception {
		IProject p = project();
		assertTrue(PlatformUI.getWorkbench().getNewWizardRegistry()
				.findWizard("jp.co.intramart.fw.producer.framework.wizards.TemplateCreationWizard") != null);
		TemplateCreationWizard wizard = new TemplateCreationWizard();
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(p));
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.create();
		((TemplateCreationWizardPage) wizard.getPages()[0]).setFileName("menu");
		assertTrue(wizard.performFinish());
		dialog.close();
		// The name menu becomes menu.itx, and it also fills display-name.
		String text = read(p.getFile("menu.itx"));
		assertTrue(text, text.contains("<presentation>") && text.contains("<display-name>menu</display-name>"));
	}

	@Test
	public void viewJspWizardCreatesJsp() throws Exception {
		IProject p = project();
		jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel comp = new jp.co.eldeto.fw.producer.framework.layer.models.PanelCompModel();
		// The component's path names the JSP that the wizard is built for.
		comp.setPath("/order.jsp");
		ViewJspCreationWizard wizard = new ViewJspCreationWizard(comp);
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(p));
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.create();
		// btnNew is private, so reflection reaches the first page's create-new button. The
		// explicit notify lets the page's listener see the selection.
		java.lang.reflect.Field f = ViewTypeSelectionWizardPage.class.getDeclaredField("btnNew");
		f.setAccessible(true);
		org.eclipse.swt.widgets.Button createNew = (org.eclipse.swt.widgets.Button) f.get(wizard.getPages()[0]);
		createNew.setSelection(true);
		createNew.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
		((ViewJspCreationWizardPage) wizard.getPages()[1]).setFileName("/order.jsp");
		assertTrue(wizard.performFinish());
		dialog.close();
		String jsp = read(p.getFile("webapp/order.jsp"));
		// Only one tag-like character is required, so any markup content passes.
		assertTrue(jsp, jsp.contains("<"));
	}

	private static IProject project() throws Exception {
		return jp.co.eldeto.fw.producer.framework.FrameworkFixture.project("wizards").getProject();
	}

	private static String read(IFile f) throws Exception {
		return jp.co.eldeto.fw.producer.framework.FrameworkFixture.read(f);
	}

	/**
	 * Polls the condition through the fixture with 10000 as the limit and returns whether it
	 * became true.
	 */
	private static boolean wait(java.util.function.BooleanSupplier c) {
		return jp.co.eldeto.fw.producer.framework.FrameworkFixture.waitFor(c, 10000);
	}
}
