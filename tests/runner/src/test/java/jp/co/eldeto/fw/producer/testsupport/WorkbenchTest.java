/*
 * Checks inside the running workbench each bundle named in the comma-separated property
 * webtools.bundles: fragments must be resolved, others must become active and, if they ship
 * plugin.xml, contribute extensions.
 */
package jp.co.eldeto.fw.producer.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.osgi.framework.Bundle;

/** The workbench is up with every built bundle of ours active and its plugin.xml in the registry. */
public class WorkbenchTest {

	@Test
	public void everyBuiltBundleIsActiveWithItsExtensions() throws Exception {
		assertTrue(PlatformUI.isWorkbenchRunning());
		String[] names = System.getProperty("webtools.bundles").split(",");
		// An empty property value splits into one empty name, so it fails here.
		assertTrue(names.length > 1);
		for (String name : names) {
			Bundle bundle = Platform.getBundle(name);
			assertNotNull(name + " is installed", bundle);
			if (bundle.getHeaders().get("Fragment-Host") != null) {
				// Fragments cannot be started, so they are only expected to be resolved.
				assertEquals(name + " is resolved", Bundle.RESOLVED, bundle.getState());
				continue;
			}
			// start() with no options ignores a lazy activation policy, so the bundle should reach
			// ACTIVE at once.
			bundle.start();
			assertEquals(name + " is active", Bundle.ACTIVE, bundle.getState());
			if (bundle.getEntry("plugin.xml") != null) {
				assertTrue(name + " has extensions in the registry", Platform.getExtensionRegistry()
						.getExtensions(ContributorFactoryOSGi.createContributor(bundle)).length > 0);
			}
		}
	}
}
