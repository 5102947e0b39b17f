/*
 * Drives the visual web editor's data binding wizards inside a running workbench and checks the
 * JSP text, generated Java sources and models they produce. The UI tests place a caret in the
 * source editor and start the message-tag tool. Runnables queued beforehand with asyncExec then
 * run inside each modal dialog's event loop, walk its widget tree and fire Selection events to
 * press buttons. The other tests set private fields and call private wizard methods by reflection,
 * so the pages can be built and read without a user. javaProject turns a workspace project into a
 * Java project, and the @After method closes every editor through SourcePageTest. Projects such as
 * vweBind are shared by several tests, so their files may already exist when a test starts.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.framework.event.models.EventGroupModel;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AddServiceControllerWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.AppDataBindModel;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.CreateImtagHelperBeanAddWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.DataBindDialogaddWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.HelperBeanModel;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.ServiceClassModel;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.update.AddServiceResultWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.update.DataBindForUpdateWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.databind.update.UpdateServiceClassModel;
import jp.co.eldeto.fw.producer.visualwebeditor.action.extend.ImartMessageAction;
import jp.co.eldeto.fw.producer.visualwebeditor.views.InvokeTool;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.internal.ui.wizards.dialogfields.DialogField;
import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.junit.After;
import org.junit.Test;

/** Job 6: the data binding wizards bind a value of the page into a tag and create the helper bean class. */
public class DataBindTest {

	/**
	 * Collects the control and all of its descendants into found, depth first with parents before
	 * children, and returns the same list so callers can pass a new one inline.
	 */
	private static List<Control> all(Control c, List<Control> found) {
		found.add(c);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				all(child, found);
		return found;
	}

	/**
	 * Presses the first button, in all's order, whose label equals the given text once the
	 * mnemonic '&' is removed, so "&Finish" matches "Finish". If no button matches, nothing
	 * happens and the dialog stays open.
	 */
	private static void press(Shell shell, String label) {
		for (Control c : all(shell, new ArrayList<>()))
			if (c instanceof Button && ((Button) c).getText().replace("&", "").equals(label)) {
				// The listeners are called directly and no real click is made. The event carries
				// no item or coordinates.
				c.notifyListeners(SWT.Selection, new Event());
				return;
			}
	}

	@Test
	public void dataBindingPutsAJspVariableIntoTheTag() throws Exception {
		// The declaration block is what puts the variable title in the wizard's JSP variables
		// tree.
		String jsp = "<%@ page pageEncoding=\"UTF-8\" %>\n<%! String title = \"t\"; %>\n" + SourcePageTest.PAGE;
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweBind", "bind.jsp", jsp));
		bindTitleIntoAMessage(editor, jsp);
		IDocument doc = SourcePageTest.document(editor);
		// The generated tag has a space before '=', and the whole document is the failure message.
		assertTrue(doc.get(), doc.get().contains("<imart:message id =\"<%=title%>\"/></body>"));
	}

	@Test
	public void dataBindingOpensForTwoHelperBeansOfOneClass() throws Exception {
		// A bean class compiled into the project's classes.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("vweBeans");
		// Deleting the project first means a run never starts from an earlier run's sources or
		// classes.
		if (project.exists())
			project.delete(true, null);
		IFile page = SourcePageTest.file("vweBeans", "beans.jsp", "");
		javaProject(project);
		project.getFolder("src/sample").create(true, true, null);
		project.getFolder("src/sample/beans").create(true, true, null);
		project.getFile("src/sample/beans/Item.java").create(new ByteArrayInputStream(
				"package sample.beans;\npublic class Item { public String getName() { return \"n\"; } }\n".getBytes()), true, null);
		// A full build writes Item.class to bin, and the assertion confirms it is there before the
		// editor looks up the helper beans' class.
		project.build(IncrementalProjectBuilder.FULL_BUILD, null);
		assertTrue(project.getFile("bin/sample/beans/Item.class").exists());

		// Two helper beans with the same class are the case under test, and the wizard must still
		// open and bind.
		String jsp = "<%@ page pageEncoding=\"UTF-8\" %>\n<%! String title = \"t\"; %>\n"
				+ "<imart:helperBean id=\"first\" class=\"sample.beans.Item\"/>\n<imart:helperBean id=\"second\" class=\"sample.beans.Item\"/>\n"
				+ SourcePageTest.PAGE;
		// Replaces the empty page only after the class is compiled, without keeping local history
		// (third argument false).
		page.setContents(new ByteArrayInputStream(jsp.getBytes("UTF-8")), true, false, null);
		IEditorPart editor = SourcePageTest.open(page);
		bindTitleIntoAMessage(editor, jsp);
		IDocument doc = SourcePageTest.document(editor);
		assertTrue(doc.get(), doc.get().contains("<imart:message id =\"<%=title%>\"/></body>"));
	}

	/** Inserts a message tag before </body> and binds the JSP variable title into it through the data binding wizard. */
	private static void bindTitleIntoAMessage(IEditorPart editor, String jsp) throws Exception {
		// A zero-length selection at the index of "</body>" puts the caret just before that tag,
		// so the new tag appears as "...\"/></body>" in the assertions.
		int at = jsp.indexOf("</body>");
		((IMultiEditor) editor).getManager().getSourceEditor().getSelectionProvider().setSelection(new TextSelection(at, 0));
		Display display = Display.getDefault();
		// activate opens the tag wizard modally and blocks in its event loop, and this runnable
		// runs inside that loop while the wizard shell is active. It queues the inner runnable
		// before pressing "Data Bind...", so the inner one runs inside the nested binding dialog's
		// loop. Finish on the outer wizard is pressed only after that dialog has closed.
		display.asyncExec(() -> {
			Shell wizard = display.getActiveShell();
			display.asyncExec(() -> {
				// The data binding wizard: the JSP variables tab lists the page's declarations.
				Shell binding = display.getActiveShell();
				// Every tree of the binding dialog is searched for the row "title". The Selection
				// event carries the row in e.item, and a FocusIn follows as a click into the tree
				// would give.
				for (Control c : all(binding, new ArrayList<>()))
					if (c instanceof Tree)
						for (TreeItem item : ((Tree) c).getItems())
							if (item.getText().equals("title")) {
								((Tree) c).setSelection(item);
								Event e = new Event();
								e.item = item;
								c.notifyListeners(SWT.Selection, e);
								c.notifyListeners(SWT.FocusIn, new Event());
							}
				press(binding, "Finish");
			});
			press(wizard, "Data Bind...");
			press(wizard, "Finish");
		});
		// Returns only after the queued runnables have finished and closed both dialogs.
		new InvokeTool(new ImartMessageAction()).activate();
	}

	/** The project as a Java project with its sources in src and its classes in bin. */
	private static IJavaProject javaProject(IProject project) throws Exception {
		// Sets the Java nature as the project's only nature, replacing any it had, then creates
		// src if needed. The classpath becomes src plus the JRE container, with output to bin,
		// which is where the build test looks for Item.class.
		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		project.setDescription(description, null);
		if (!project.getFolder("src").exists())
			project.getFolder("src").create(true, true, null);
		IJavaProject java = JavaCore.create(project);
		java.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(project.getFullPath().append("src")),
				JavaCore.newContainerEntry(new org.eclipse.core.runtime.Path("org.eclipse.jdt.launching.JRE_CONTAINER")) }, project.getFullPath().append("bin"), null);
		return java;
	}

	@After
	public void closeEditors() {
		// Reuses SourcePageTest's cleanup on a new instance.
		new SourcePageTest().closeEditors();
	}

	@Test
	public void helperBeanClassIsCreated() throws Exception {
		IFile page = SourcePageTest.file("vweBind", "order.jsp", SourcePageTest.PAGE);
		IProject project = page.getProject();
		javaProject(project);
		IEditorPart editor = SourcePageTest.open(page);

		// One String property named customer. The assertions expect it to appear in the source
		// together with a getCustomer() getter.
		HelperBeanModel bean = new HelperBeanModel();
		bean.setClassName("OrderBean");
		// The source folder is a workspace path, project name first, so the class ends up under
		// the project's src, where the test reads it.
		bean.setSourceFold("vweBind/src");
		bean.setPackageName("sample.bind");
		bean.setBeanId("order");
		List<String[]> items = new ArrayList<>();
		items.add(new String[] { "java.lang.String", "customer", "customer", "" });
		bean.setInfo(items);
		DataBindDialogaddWizard wizard = new DataBindDialogaddWizard(((IMultiEditor) editor).getManager());
		// The private method that writes the class is called directly, without building any wizard
		// page.
		Method add = DataBindDialogaddWizard.class.getDeclaredMethod("addHelperBeanClass", HelperBeanModel.class);
		add.setAccessible(true);
		add.invoke(wizard, bean);

		IFile created = project.getFile("src/sample/bind/OrderBean.java");
		assertTrue(created.exists());
		String source = SourcePageTest.read(created);
		assertTrue(source, source.contains("package sample.bind;") && source.contains("class OrderBean extends HelperBean")
				&& source.contains("customer") && source.contains("getCustomer()"));
	}

	@Test
	public void jspBeansAfterOneWithoutAClassAreListed() throws Exception {
		// The first bean gives only a type and no class. The test checks that the bean after it is
		// still listed.
		String jsp = "<%@ page pageEncoding=\"UTF-8\" %>\n<jsp:useBean id=\"first\" type=\"java.util.Date\"/>\n"
				+ "<jsp:useBean id=\"second\" class=\"java.util.Date\"/>\n" + SourcePageTest.PAGE;
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweBind", "usebean.jsp", jsp));
		((IMultiEditor) editor).getManager().getSourceEditor().getSelectionProvider().setSelection(new TextSelection(jsp.indexOf("</body>"), 0));
		List<String> listed = new ArrayList<>();
		Display display = Display.getDefault();
		display.asyncExec(() -> {
			Shell wizard = display.getActiveShell();
			display.asyncExec(() -> {
				Shell binding = display.getActiveShell();
				for (Control c : all(binding, new ArrayList<>()))
					if (c instanceof Tree)
						for (TreeItem item : ((Tree) c).getItems())
							listed.add(item.getText());
				// The item texts are copied before Cancel closes the binding dialog. The outer
				// wizard is then cancelled too, so nothing is inserted.
				press(binding, "Cancel");
			});
			press(wizard, "Data Bind...");
			press(wizard, "Cancel");
		});
		new InvokeTool(new ImartMessageAction()).activate();
		// listed holds the rows of every tree in the binding dialog. It was filled on the UI
		// thread inside the nested loops and is read here after activate has returned.
		assertTrue(listed.toString(), listed.contains("second"));
	}

	@Test
	public void aCharRequestParameterIsCheckedForLengthInCodeThatCompiles() {
		// The type is read at run time, as from a class or a config file.
		Map<String, String[]> entry = new HashMap<>();
		// new String gives an object that is not identical to the literal "char", so only a
		// comparison by value recognises the type.
		entry.put("getCode", new String[] { "code", "code", new String("char") });
		// The length check guards charAt(0), so a parameter that is empty or longer than one
		// character is not set.
		String check = "if(getRequest().getParameter(\"code\").length()==1) event.setCode(getRequest().getParameter(\"code\").charAt(0));";
		ServiceClassModel service = new ServiceClassModel();
		service.setEventEntryAttr(entry);
		assertEquals(check, service.getServiceControlerEntryAttr().get(0));
		UpdateServiceClassModel update = new UpdateServiceClassModel();
		update.setServiceControllorAttr(entry);
		update.setServiceControllorModelList(new ArrayList<>());
		// The update model writes the same statement with a "\n " prefix. Its controller model
		// list must be set, here to an empty list.
		assertEquals("\n " + check, update.getServiceControlerEntryAttr().get(0));
	}

	@Test
	public void theServiceControllerPageOpensOneEditorPerClickWhenItIsFilledAgain() throws Exception {
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweBind", "controller.jsp", SourcePageTest.PAGE));
		DataBindDialogaddWizard wizard = new DataBindDialogaddWizard(((IMultiEditor) editor).getManager());
		AddServiceControllerWizardPage page = new AddServiceControllerWizardPage();
		wizard.addPage(page);
		Shell shell = new Shell(Display.getDefault());
		try {
			// The page is built in a plain shell of 600x300 so that its table has real cell bounds
			// for the click below.
			page.createControl(shell);
			page.getControl().setSize(600, 300);
			shell.setSize(600, 300);
			shell.open();
			Map<String, String[]> attributes = new HashMap<>();
			attributes.put("getCode", new String[] { "getCode", "code", "java.lang.String" });
			// The wizard fills the page each time it asks for it, e.g. after Back and Next.
			page.initEventParameter(attributes);
			// The page is filled a second time, and one click must still make exactly one cell
			// editor.
			page.initEventParameter(attributes);
			Table table = (Table) ((Composite) page.getControl()).getChildren()[0];
			((Composite) page.getControl()).layout(true);
			// Dispatches every pending event so that layout and painting are done before the cell
			// bounds are read.
			while (shell.getDisplay().readAndDispatch())
				;
			// The cell is column 2 of the first row, and the click lands 2 pixels inside its
			// top-left corner.
			Rectangle cell = table.getItem(0).getBounds(2);
			Event click = new Event();
			click.x = cell.x + 2;
			click.y = cell.y + 2;
			table.notifyListeners(SWT.MouseDown, click);
			// Each cell editor is a Text child of the table. A count above one would mean the
			// click opened several editors.
			int editors = 0;
			for (Control c : table.getChildren())
				if (c instanceof Text)
					editors++;
			assertEquals(1, editors);
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Reads a field declared on the owner's own runtime class, not a superclass, after setting it
	 * when value is not null. A null value therefore only reads, and a field can't be cleared
	 * through this helper.
	 */
	private static Object field(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		if (value != null)
			f.set(owner, value);
		return f.get(owner);
	}

	@Test
	public void anEventGroupWhoseClassesAreNotCompiledGivesTheServiceTheirNames() throws Exception {
		IFile page = SourcePageTest.file("vweGroup", "group.jsp", SourcePageTest.PAGE);
		javaProject(page.getProject());
		IEditorPart editor = SourcePageTest.open(page);
		EventGroupModel group = new EventGroupModel();
		group.setEventClass("sample.MissingEvent");
		group.setEventResult("sample.MissingEventResult");
		Shell shell = new Shell(Display.getDefault());
		try {
			// The tree item holds an empty AppDataBindModel under the key "APP_MODEL", and it is
			// used as the display page's selected item.
			TreeItem item = new TreeItem(new Tree(shell, SWT.NONE), SWT.NONE);
			item.setData("APP_MODEL", new AppDataBindModel());
			// Each row holds a wizard, the field name of its display page and the field name of
			// its service group page, so the same steps run on the add and update wizards.
			Object[][] wizards = { { new DataBindDialogaddWizard(((IMultiEditor) editor).getManager()), "helperBeanBindDisplayPage", "helperBeanBindServiceGroupPage" },
					{ new DataBindForUpdateWizard(((IMultiEditor) editor).getManager()), "displaypage", "servicegroup" } };
			for (Object[] w : wizards) {
				((org.eclipse.jface.wizard.Wizard) w[0]).addPages();
				// Gets the display page from the wizard, then sets the event group and the tree
				// item on that page.
				field(field(w[0], (String) w[1], null), "selected", group);
				field(field(w[0], (String) w[1], null), "selectedItem", item);
				((IDialogPage) field(w[0], (String) w[2], null)).createControl(shell);
				// createServiceGroup is public and is found with getMethod. Its argument here is
				// 0.
				w[0].getClass().getMethod("createServiceGroup", int.class).invoke(w[0], 0);
				Object sm = field(w[0], "sm", null);
				// The group's event class was never compiled, yet the service model must still get
				// its name.
				assertEquals("sample.MissingEvent", sm.getClass().getMethod("getEventPath").invoke(sm));
			}
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void aMethodReferenceCanOnlyComeFromTheBrowseWizardThatGivesItsType() throws Exception {
		// The page is built in a shell. The custom button handler opens a modal dialog, which the
		// queued runnable inspects.
		CreateImtagHelperBeanAddWizardPage page = new CreateImtagHelperBeanAddWizardPage();
		Shell shell = new Shell(Display.getDefault());
		List<Boolean> typeable = new ArrayList<>();
		try {
			page.createControl(shell);
			Display display = Display.getDefault();
			display.asyncExec(() -> {
				Shell add = display.getActiveShell();
				List<Control> controls = all(add, new ArrayList<>());
				// Ends as the last Text in pre-order. Every check box on the way is turned on and
				// announced with a Selection event.
				Text reference = null;
				for (Control c : controls)
					if (c instanceof Text)
						reference = (Text) c;
					else if (c instanceof Button && (c.getStyle() & SWT.CHECK) != 0) {
						// Method-reference mode.
						((Button) c).setSelection(true);
						c.notifyListeners(SWT.Selection, new Event());
					}
				typeable.add(reference.getEnabled() && reference.getEditable());
				press(add, "Cancel");
			});
			Method addButton = CreateImtagHelperBeanAddWizardPage.class.getDeclaredMethod("dialogFieldCustomButtonPressed", DialogField.class, int.class);
			addButton.setAccessible(true);
			// Button index 0 is pressed with no dialog field. The call returns once the queued
			// runnable has cancelled the dialog.
			addButton.invoke(page, null, 0);
		} finally {
			shell.dispose();
		}
		// "[false]" shows the runnable ran exactly once and found the reference field disabled or
		// read-only.
		assertEquals("[false]", typeable.toString());
	}

	@Test
	public void aRenamedServiceResultIsFilledFromTheEventResultsGetter() throws Exception {
		IFile page = SourcePageTest.file("vweUpdate", "update.jsp", SourcePageTest.PAGE);
		javaProject(page.getProject());
		IEditorPart editor = SourcePageTest.open(page);
		DataBindForUpdateWizard wizard = new DataBindForUpdateWizard(((IMultiEditor) editor).getManager());
		wizard.addPages();
		// The update wizard's own model after addPages, which the result page reads when it fills
		// its table.
		UpdateServiceClassModel sm = (UpdateServiceClassModel) field(wizard, "sm", null);
		Map<String, String[]> results = new HashMap<>();
		// The event result getter getTotal, whose property is total of type String.
		results.put("getTotal", new String[] { "getTotal", "total", "String" });
		sm.setEvenetAttr(results);
		Shell shell = new Shell(Display.getDefault());
		try {
			((IDialogPage) field(wizard, "transitionPage", null)).createControl(shell);
			AddServiceResultWizardPage resultPage = (AddServiceResultWizardPage) field(wizard, "serviceResultpage", null);
			resultPage.createControl(shell);
			resultPage.initializeDefaults();
			// The service result is renamed, then Next.
			((Table) ((Composite) resultPage.getControl()).getChildren()[0]).getItem(0).setText(2, "sum");
			resultPage.getNextPage();
		} finally {
			shell.dispose();
		}
		// The names and paths the class generation needs, written under vweUpdate/src in package
		// sample.update.
		sm.setSourceFolder("vweUpdate/src");
		sm.setPackageName("sample.update");
		sm.setServiceControlClassName("SumController");
		sm.setServiceResultClassName("SumResult");
		sm.setServiceTransitionClassName("SumTransition");
		sm.setEventClassName("Ev");
		sm.setEventresultClassName("EvResult");
		sm.setEventPath("sample.Ev");
		sm.setEventResultPath("sample.EvResult");
		sm.setServiceControllorAttr(new HashMap<>());
		sm.setServiceControllorModelList(new ArrayList<>());
		// The private generation method takes the model, a progress monitor and an int, here 0.
		Method add = DataBindForUpdateWizard.class.getDeclaredMethod("addServiceClass", UpdateServiceClassModel.class, IProgressMonitor.class, int.class);
		add.setAccessible(true);
		add.invoke(wizard, sm, new NullProgressMonitor(), 0);
		String controller = SourcePageTest.read(page.getProject().getFile("src/sample/update/SumController.java"));
		// The controller copies the original getter's value into the renamed result property.
		assertTrue(controller, controller.contains("serviceResult.setSum(eventResult.getTotal());"));
	}
}
