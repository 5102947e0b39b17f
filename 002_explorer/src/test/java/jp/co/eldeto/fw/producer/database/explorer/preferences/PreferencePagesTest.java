/*
 * Opens each DB Explorer preference page in a real preferences dialog, changes its values, presses
 * OK and checks the plugin's stored value. It then reopens the page to check that the page reads
 * the value back and that Restore Defaults followed by OK stores the defaults.
 */
package jp.co.eldeto.fw.producer.database.explorer.preferences;

import static jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture.field;
import static jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture.press;
import static org.junit.Assert.*;

import jp.co.eldeto.fw.producer.database.explorer.DBExplorerPlugin;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

/** Window > Preferences > DB Explorer: the page size and the character codes are stored and read back. */
public class PreferencePagesTest {

	private static PreferenceDialog open(Class<?> page) {
		// The page id passed is the page class's full name.
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null, page.getName(), null, null);
		// The dialog does not block, so the test goes on while it is open.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	@Test
	public void pageRowsAreStoredAndReadBack() {
		PreferenceDialog dialog = open(PageRowPreferencePage.class);
		PageRowPreferencePage page = (PageRowPreferencePage) dialog.getSelectedPage();
		// Zero and a non-number are rejected; a positive number such as 25 is accepted.
		page.setPageRow("0");
		assertFalse(page.isValid());
		page.setPageRow("x");
		assertFalse(page.isValid());
		page.setPageRow("25");
		assertTrue(page.isValid());
		// Button 0 is OK, which stores the page's values.
		press(dialog, 0);
		assertEquals(25, DBExplorerPlugin.getPreferenceValue(false));

		dialog = open(PageRowPreferencePage.class);
		page = (PageRowPreferencePage) dialog.getSelectedPage();
		assertEquals("25", page.getPageRow());
		// The defaults are loaded into the page and then stored with OK.
		page.performDefaults();
		press(dialog, 0);
		assertEquals(DBExplorerPlugin.DEFAULT_PAGE_ROWS, DBExplorerPlugin.getPreferenceValue(false));
	}

	@Test
	public void characterCodesAreStoredAndRestoreDefaultsResetsThem() {
		PreferenceDialog dialog = open(DBExplorerDBCodePreferencePage.class);
		// The page's combos are private fields and are filled below as typing would fill them.
		DBExplorerDBCodePreferencePage page = (DBExplorerDBCodePreferencePage) dialog.getSelectedPage();
		((Combo) field(page, "postgresCodeCombo")).setText("UTF-8");
		((Combo) field(page, "oracleCodeCombo")).setText("EUC-JP");
		press(dialog, 0);
		assertEquals("UTF-8", DBExplorerPlugin.getPreferenceDBPostgresCode(false));
		assertEquals("EUC-JP", DBExplorerPlugin.getPreferenceDBOracleCode(false));

		dialog = open(DBExplorerDBCodePreferencePage.class);
		page = (DBExplorerDBCodePreferencePage) dialog.getSelectedPage();
		// Only the PostgreSQL combo is checked on reopen.
		assertEquals("UTF-8", ((Combo) field(page, "postgresCodeCombo")).getText());
		page.performDefaults();
		press(dialog, 0);
		assertEquals(DBExplorerPlugin.DEFAULT_CODE_DB_POSTGRES, DBExplorerPlugin.getPreferenceDBPostgresCode(false));
		assertEquals(DBExplorerPlugin.DEFAULT_CODE_DB_ORACLE, DBExplorerPlugin.getPreferenceDBOracleCode(false));
	}
}
