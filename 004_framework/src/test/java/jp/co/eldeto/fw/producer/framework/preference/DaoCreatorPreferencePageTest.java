/*
 * Checks that the DAO creator preference page, opened in a real preference dialog, has exactly two
 * check boxes, and that ticking both and pressing OK writes true for both keys into the core
 * plug-in's preference store.
 */
package jp.co.eldeto.fw.producer.framework.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.eldeto.fw.producer.core.CorePlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

/** Window > Preferences: the DAO creator page stores its two settings in core's store. */
public class DaoCreatorPreferencePageTest {

	@Test
	public void pageStoresBothSettings() {
		IPreferenceStore store = CorePlugin.getDefault().getPreferenceStore();
		// Both keys start false, so a true read after the dialog can only have come from the page.
		store.setValue("DAO_JAVAEDITOR_OPENED", false);
		store.setValue("DATABIND_JAVAEDITOR_OPENED", false);
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"jp.co.intramart.fw.producer.framework.preference.DaoCreatorPreferencePage", null, null);
		// Without this, open() would run the event loop until the dialog closed and the test would
		// never go on.
		dialog.setBlockOnOpen(false);
		dialog.open();
		DaoCreatorPreferencePage page = (DaoCreatorPreferencePage) dialog.getSelectedPage();
		// The count must be exactly two, so adding or removing a check box on the page breaks this
		// test.
		int checked = check((Composite) page.getControl());
		assertTrue(checked == 2);
		assertTrue(page.performOk());
		dialog.close();
		assertTrue(store.getBoolean("DAO_JAVAEDITOR_OPENED"));
		assertTrue(store.getBoolean("DATABIND_JAVAEDITOR_OPENED"));
		// isDefault is false only when the stored value differs from the store's default, so this
		// also requires the default for this key to be something other than true.
		assertFalse(store.isDefault("DAO_JAVAEDITOR_OPENED"));
	}

	/** Ticks every check box below c, as a user click does. */
	private static int check(Composite c) {
		int n = 0;
		for (Control child : c.getChildren()) {
			if (child instanceof Button && (child.getStyle() & SWT.CHECK) != 0) {
				((Button) child).setSelection(true);
				// setSelection alone fires no SWT event, so the Selection listener is called by
				// hand as a real click would call it.
				child.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
				n++;
			} else if (child instanceof Composite) {
				// Check boxes inside nested composites are reached too, so the total covers the
				// whole page tree.
				n += check((Composite) child);
			}
		}
		return n;
	}
}
