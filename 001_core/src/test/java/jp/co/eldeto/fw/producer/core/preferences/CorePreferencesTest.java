/*
 * Drives two preference pages inside a throwaway Shell: the project defaults page for encoding and
 * charset, and the license page with no key installed. setUp makes a child shell of the workbench
 * window for each test. tearDown disposes that shell and resets CorePlugin's default encoding and
 * charset to their initial values. The reset is needed because performOk stores the edited values
 * in the plug-in, where later tests would see them.
 */
package jp.co.eldeto.fw.producer.core.preferences;

import static jp.co.eldeto.fw.producer.core.CoreTestSupport.*;
import static org.junit.Assert.*;

import java.util.List;

import jp.co.eldeto.fw.producer.core.CoreConst;
import jp.co.eldeto.fw.producer.core.CorePlugin;
import jp.co.eldeto.fw.producer.core.models.specific.Specific;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Window > Preferences > Web Framework Tools: project defaults and the licence page (no key is made: runs unlicensed). */
public class CorePreferencesTest {

	private Shell shell;

	@Before
	public void setUp() {
		shell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
	}

	@After
	public void tearDown() {
		shell.dispose();
		// Without this reset, EUC-JP and Shift_JIS from the first test would stay the plug-in
		// defaults.
		CorePlugin.setDefaultEncodingAndCharset(CorePlugin.getInitializeDefaultEncoding(), CorePlugin.getInitializeDefaultCharset());
	}

	@Test
	public void projectDefaultsAreStoredAndRestored() {
		CoreProjectPreferencePage page = new CoreProjectPreferencePage();
		page.init(PlatformUI.getWorkbench());
		page.createControl(shell);
		// Combo 0 is the encoding and combo 1 the charset, counted in creation order within the
		// shell; the encoding starts at UTF-8.
		assertEquals("UTF-8", find(shell, Combo.class, 0).getText());
		find(shell, Combo.class, 0).setText("EUC-JP");
		find(shell, Combo.class, 1).setText("Shift_JIS");
		assertTrue(page.performOk());
		assertEquals("EUC-JP", CorePlugin.getDefaultEncoding());
		assertEquals("Shift_JIS", CorePlugin.getDefaultCharset());
		// A charset of a single space is not accepted, so the page becomes invalid.
		find(shell, Combo.class, 1).setText(" ");
		assertFalse(page.isValid());
		// performDefaults puts the charset combo back to UTF-8, which makes the page valid again.
		page.performDefaults();
		assertEquals("UTF-8", find(shell, Combo.class, 1).getText());
		assertTrue(page.isValid());
	}

	@Test
	public void unlicensedShowsTrialAndRefusesBadKey() throws Exception {
		CoreLicensePreferencePage page = new CoreLicensePreferencePage();
		page.init(PlatformUI.getWorkbench());
		page.createControl(shell);
		// Label 1 shows the license type, which is the trial value when no key is installed.
		assertEquals(CoreConst.CORE_LICENSE_TRIAL_VALUE, find(shell, Label.class, 1).getText());
		Button register = find(shell, Button.class, 0);
		assertFalse(register.isEnabled());
		// A well-formed but invalid key turns status label 2 to the invalid text, and the register
		// button stays disabled.
		find(shell, Text.class, 0).setText("DA12-3456-7890-1234");
		assertEquals(CoreConst.CORE_LICENSE_STATUS_INVALID, find(shell, Label.class, 2).getText());
		assertFalse(register.isEnabled());

		assertFalse(CorePlugin.isValidLicense(Specific.EDITION_LEVEL1));
		// checkLicense gives null for that same key at the first edition level.
		assertNull(CorePlugin.checkLicense("DA12-3456-7890-1234", Specific.EDITION_LEVEL1));
		Object[] result = new Object[1];
		// Unlicensed, displayLicenseMessage returns false, and its first shown message holds the
		// trial text.
		List<String> shown = answering(true, () -> CorePlugin.displayLicenseMessage(true, Specific.EDITION_LEVEL1), result);
		assertEquals(Boolean.FALSE, result[0]);
		assertTrue(shown.toString(), shown.get(0).contains(CoreConst.LICENCE_TRIAL_MSG));
	}
}
