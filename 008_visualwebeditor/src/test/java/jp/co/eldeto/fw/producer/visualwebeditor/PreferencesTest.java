/*
 * Opens the plug-in's preference and property dialogs without blocking, changes their widgets by
 * setting values and firing Selection events directly, presses Apply and Close, and then checks
 * the preference store and files in the plug-in's install folder. find gathers widgets of a type,
 * page switches the dialog to a page by id, click toggles buttons, pressOk saves, and pluginFile
 * reads back what was written. The files in the plug-in folder outlive each test, so a value
 * written by one test can still be there in a later one.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.core.util.Util;
import jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.FormDesignPreferencePage;
import jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.TagPreferencePage;
import jp.co.eldeto.fw.producer.visualwebeditor.templates.TemplateContextTypeIdsVisualJSP;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

/** Job 5: the preference pages and the project's tag property page store their settings; the JSP templates are offered. */
public class PreferencesTest {

	/**
	 * Pre-order search that adds every matching control to found and returns that same list, so
	 * callers can chain get(0) on the first match in tree order.
	 */
	private static <T extends Control> List<T> find(Control c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				find(child, type, found);
		return found;
	}

	private static void click(Button b) {
		// A checkbox is flipped (checked becomes unchecked and back), while a radio button is
		// always set to selected, as a real click would do.
		b.setSelection(!b.getSelection() || (b.getStyle() & SWT.RADIO) != 0);
		b.notifyListeners(SWT.Selection, null);
	}

	private static String pluginFile(String name) throws Exception {
		// Reads the named file from the plug-in's install folder and decodes it as UTF-8.
		return new String(Files.readAllBytes(new File(Util.getPluginOSPathString(VisualEditorPlugin.getDefault()), name).toPath()), "UTF-8");
	}

	/**
	 * Selecting the node whose id matches makes the dialog show that page and build its control;
	 * if no id matches, the control of the page already shown is returned.
	 */
	private static Control page(PreferenceDialog dialog, String id) {
		for (Object node : dialog.getPreferenceManager().getElements(org.eclipse.jface.preference.PreferenceManager.PRE_ORDER))
			if (((org.eclipse.jface.preference.IPreferenceNode) node).getId().equals(id))
				dialog.getTreeViewer().setSelection(new org.eclipse.jface.viewers.StructuredSelection(node), true);
		return ((PreferencePage) dialog.getSelectedPage()).getControl();
	}

	private static void pressOk(PreferenceDialog dialog) {
		// The "&" is removed so a mnemonic marker in the label does not stop the match.
		for (Button b : find(dialog.getShell(), Button.class, new ArrayList<>()))
			if (b.getText().replace("&", "").startsWith("Apply and Close"))
				b.notifyListeners(SWT.Selection, null);
	}

	@org.junit.After
	public void restore() {
		new SourcePageTest().closeEditors();
	}

	@Test
	public void projectTagPropertyPageStoresTheTags() throws Exception {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		org.eclipse.core.resources.IProject project = SourcePageTest.file("vwePrefs", "a.html", SourcePageTest.PAGE).getProject();
		PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(shell, project,
				"jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.TagPropertyPage", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		// Only checkboxes that are unchecked are clicked, so every tag option ends up checked.
		for (Button b : find(((PreferencePage) dialog.getSelectedPage()).getControl(), Button.class, new ArrayList<>()))
			if ((b.getStyle() & SWT.CHECK) != 0 && b.getSelection() == false)
				click(b);
		pressOk(dialog);
		assertTrue(pluginFile(TagPreferencePage.TAGVISIABLE_PROPERTY).contains("workflow=true"));
	}

	@Test
	public void preferencePagesStoreTheirSettings() throws Exception {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		// A stored level that is no item of its combo leaves the combo without a selection.
		Files.write(new File(Util.getPluginOSPathString(VisualEditorPlugin.getDefault()), "eldeto.properties").toPath(), "itemIllegal=Fatal\n".getBytes("UTF-8"));
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.";
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(shell, id + "FormDesignPreferencePage", null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();

		List<Button> radios = find(page(dialog, id + "FormDesignPreferencePage"), Button.class, new ArrayList<>());
		// The second button in tree order is chosen, and the design preference is then expected to
		// hold 1.
		click(radios.get(1));

		Control tags = page(dialog, id + "TagPreferencePage");
		List<Button> boxes = find(tags, Button.class, new ArrayList<>());
		for (Button b : boxes)
			if ((b.getStyle() & SWT.CHECK) != 0 && !b.getSelection())
				click(b);

		Control appearance = page(dialog, id + "AppearencePreferencePage");
		org.eclipse.swt.widgets.List items = find(appearance, org.eclipse.swt.widgets.List.class, new ArrayList<>()).get(0);
		// The selection event lets the page load item 5's settings; the check below expects this
		// item to be saved as jsp_keyword once Bold is toggled.
		items.select(5);
		items.notifyListeners(SWT.Selection, null);
		for (Button b : find(appearance, Button.class, new ArrayList<>()))
			if ((b.getStyle() & SWT.CHECK) != 0 && b.getText().equals("Bold"))
				click(b);

		Control warnings = page(dialog, id + "WarningAndErrorSettingPreferencePage");
		Combo first = find(warnings, Combo.class, new ArrayList<>()).get(0);
		// The first combo set to "Error" is expected to be written back as itemComplete=Error.
		first.select(first.indexOf("Error"));

		Control templates = page(dialog, id + "TemplatePreferencePage");
		org.eclipse.swt.widgets.List names = find(templates, org.eclipse.swt.widgets.List.class, new ArrayList<>()).get(0);
		// Only checks that "New JSP" is listed; the templates are not changed here.
		assertTrue(names.indexOf("New JSP") >= 0);

		pressOk(dialog);

		assertEquals(1, VisualEditorPlugin.getDefault().getPreferenceStore().getInt(FormDesignPreferencePage.PREFERENCE_DESIGN));
		assertTrue(pluginFile(TagPreferencePage.TAGVISIABLE_PROPERTY).contains("imart=true"));
		String colors = pluginFile("jsp_color_setting.xml");
		// Whitespace is removed so the XML's line breaks and indentation do not affect the match.
		assertTrue(colors, colors.replaceAll("\\s", "").contains("<bold>check</bold></jsp_keyword>"));
		assertTrue(pluginFile("eldeto.properties").contains("itemComplete=Error"));

		// The templates of the new-JSP context.
		Template[] offered = VisualEditorPlugin.getDefault().getTemplateStore().getTemplates(TemplateContextTypeIdsVisualJSP.NEW);
		// "New JSP" must be the first template offered in the new-JSP context.
		assertEquals("New JSP", offered[0].getName());
	}

	@Test
	public void cancellingATemplateEditKeepsTheTemplate() throws Exception {
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		String id = "jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.TemplatePreferencePage";
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(shell, id, null, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Control templates = page(dialog, id);
		org.eclipse.swt.widgets.List names = find(templates, org.eclipse.swt.widgets.List.class, new ArrayList<>()).get(0);
		names.select(names.indexOf("New JSP"));
		names.notifyListeners(SWT.Selection, null);
		// The edit window opens and is cancelled.
		shell.getDisplay().asyncExec(() -> {
			for (Shell window : shell.getDisplay().getShells())
				if ("Template Window".equals(window.getText()))
					for (Button b : find(window, Button.class, new ArrayList<>()))
						if (b.getText().trim().equals("Cancel"))
							b.notifyListeners(SWT.Selection, null);
		});
		for (Button b : find(templates, Button.class, new ArrayList<>()))
			if (b.getText().equals("Edit"))
				b.notifyListeners(SWT.Selection, null);
		// Saving after the cancelled edit must still write the original template to the file.
		pressOk(dialog);
		String saved = pluginFile("jsp_template.xml");
		// The saved file must still hold the template's name and body text, which includes
		// pageEncoding.
		assertTrue(saved, saved.contains("<name>New JSP</name>") && saved.contains("pageEncoding"));
	}
}
