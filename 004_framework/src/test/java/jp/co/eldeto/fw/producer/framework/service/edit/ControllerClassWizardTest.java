/*
 * Drives wizard pages of the service editor inside the running workbench. The first test writes
 * stub runtime types into a fixture project and finds the controller class property descriptor. It
 * then fills each wizard page through setters and reflection, runs finish, and checks the
 * generated Java source. The other two tests build a single page in a throwaway child shell, which
 * the finally block always disposes. The set and checkBox helpers depend on the pages' private
 * field names and widget layout.
 */
package jp.co.eldeto.fw.producer.framework.service.edit;

import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.read;
import static jp.co.eldeto.fw.producer.framework.FrameworkFixture.write;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.properties.ClassPropertyDescriptor;
import jp.co.eldeto.fw.producer.core.wizards.ClassTypeSelectionWizardPage;
import jp.co.eldeto.fw.producer.core.wizards.NewClassCreationWizard;
import jp.co.eldeto.fw.producer.framework.FrameworkFixture;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.application.models.ApplicationModel;
import jp.co.eldeto.fw.producer.framework.event.dialog.NewListenerAdditionWizardPage;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.framework.flow.dialogs.NewViewConverterAdditionWizardPage;
import jp.co.eldeto.fw.producer.framework.flow.models.ForwardRefMappingWire;
import jp.co.eldeto.fw.producer.framework.flow.models.ViewConverterModel;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.ui.wizards.NewClassWizardPage;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** The "New..." class wizard of a service: a controller class with the check and service stubs. */
public class ControllerClassWizardTest {

	@Test
	public void wizardWritesControllerWithStubs() throws Exception {
		IProject p = FrameworkFixture.project("ctrl").getProject();
		// the runtime's controller types, as a user project has them on its class path
		p.getFolder("src/jp").create(true, true, null);
		String base = "src/jp/co/eldeto/framework/base/service/";
		for (String d : new String[] { "src/jp/co", "src/jp/co/eldeto", "src/jp/co/eldeto/framework", "src/jp/co/eldeto/framework/base", base }) {
			if (!p.getFolder(d).exists()) p.getFolder(d).create(true, true, null);
		}
		// These three stub types give the generated controller a superclass and an interface whose
		// check and service methods it must implement.
		String pkg = "package jp.co.eldeto.framework.base.service;\n";
		write(p.getFile(base + "ServiceResult.java"), pkg + "public interface ServiceResult {}\n");
		write(p.getFile(base + "ServiceController.java"), pkg + "public interface ServiceController {\n"
				+ " void check(java.util.Map request) throws Exception;\n ServiceResult service(java.util.Map request) throws Exception;\n}\n");
		write(p.getFile(base + "AbstractServiceController.java"), pkg + "public abstract class AbstractServiceController implements ServiceController {}\n");

		ControllerModel controller = new ControllerModel();
		ClassPropertyDescriptor cpd = null;
		// If several descriptors carry the controller label, the last one wins; if none does, cpd
		// stays null and the wizard call below throws.
		for (Object d : controller.getPropertyDescriptors()) {
			if (d instanceof ClassPropertyDescriptor && FwConst.CONTROLLER_CLASS_LABEL.equals(((ClassPropertyDescriptor) d).getDisplayName())) {
				cpd = (ClassPropertyDescriptor) d;
			}
		}
		NewClassCreationWizard wizard = cpd.createNewClassCreationWizard(cpd);
		IPackageFragmentRoot root = CorePlugin.getSourcePackage();
		// The source package root is the initial selection, so the new class is placed under it.
		wizard.init(PlatformUI.getWorkbench(), new StructuredSelection(root));
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// create() builds the page controls, and the page setters below work on those built pages.
		dialog.create();
		for (IWizardPage page : wizard.getPages()) {
			// Each page is matched by type, so a page the wizard does not contain is simply left
			// as it is.
			if (page instanceof ClassTypeSelectionWizardPage) {
				set(page, ClassTypeSelectionWizardPage.class, "kind", ClassTypeSelectionWizardPage.KIND_NEW);
			} else if (page instanceof NewControllerClassCreationWizardPage) {
				NewClassWizardPage typePage = (NewClassWizardPage) page;
				// Package a.ctrl with type OrderController gives the path
				// src/a/ctrl/OrderController.java, which is read after finish.
				typePage.setPackageFragment(root.getPackageFragment("a.ctrl"), true);
				typePage.setTypeName("OrderController", true);
			} else if (page instanceof ControllerAdditionWizardPage) {
				set(page, ControllerAdditionWizardPage.class, "isCheckStub", true);
				set(page, ControllerAdditionWizardPage.class, "isServiceStub", true);
				// the service fires an event of the application
				ApplicationModel app = new ApplicationModel();
				// Application a.Shop and key order must reappear as createEvent("a.Shop", "order")
				// in the generated source.
				app.setApplication("a.Shop");
				EventGroupModel event = new EventGroupModel();
				event.setEventKey("order");
				event.setEventClass("a.OrderEvent");
				app.getEventConfigModel().addChild(event);
				// The event goes straight into the page's private list, as though the user had
				// picked it.
				Field list = ControllerAdditionWizardPage.class.getDeclaredField("eventList");
				list.setAccessible(true);
				((java.util.List) list.get(page)).add(event);
			}
		}
		// errors gathers messages between closeDialogs and stopDialogs, and the finish only counts
		// as clean if it stays empty.
		StringBuilder errors = new StringBuilder();
		FrameworkFixture.closeDialogs(errors);
		assertTrue(wizard.performFinish());
		FrameworkFixture.stopDialogs();
		dialog.close();
		assertTrue(errors.toString(), errors.length() == 0);
		String java = read(p.getFile("src/a/ctrl/OrderController.java"));
		assertTrue(java, java.contains("class OrderController extends AbstractServiceController"));
		assertTrue(java, java.contains("void check(") && java.contains("ServiceResult service(") && java.contains("throws Exception"));
		assertTrue(java, java.contains("createEvent(\"a.Shop\", \"order\")"));
		// The false argument closes the opened editors without saving them.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
	}

	@Test
	public void viewConverterChoiceHoldsWhilePageIsHidden() {
		// A child shell of the workbench window hosts the page on its own, with no wizard around
		// it.
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			NewViewConverterAdditionWizardPage page = new NewViewConverterAdditionWizardPage(new ForwardRefMappingWire(), new ViewConverterModel());
			page.createControl(shell);
			// the user ticks "create the conversion", then goes back to an earlier page: this page is not shown
			Button check = checkBox(shell);
			check.setSelection(true);
			// setSelection fires no event, so the page's listener is notified by hand.
			// isCreateMethod must then report the tick even though the page is never shown.
			check.notifyListeners(SWT.Selection, new Event());
			assertTrue(page.isCreateMethod());
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void listenerPageBuiltWithoutDescriptorCreatesControls() {
		Shell shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		try {
			// A null third argument builds the page with no descriptor, and createControl must
			// still produce a control.
			NewListenerAdditionWizardPage page = new NewListenerAdditionWizardPage("listener", "Listener", null);
			page.createControl(shell);
			assertTrue(page.getControl() != null);
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Searches depth first in child order and returns the first check-style button, or null when
	 * the tree has none. A match inside an earlier child's subtree wins over a later sibling.
	 */
	private static Button checkBox(Composite parent) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && (c.getStyle() & SWT.CHECK) != 0) {
				return (Button) c;
			}
			Button b = c instanceof Composite ? checkBox((Composite) c) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/**
	 * The field is looked up on c rather than on o's runtime class, so the caller names the class
	 * that declares the private field.
	 */
	private static void set(Object o, Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}
}
