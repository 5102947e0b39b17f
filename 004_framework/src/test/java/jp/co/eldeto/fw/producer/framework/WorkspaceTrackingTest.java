/*
 * Checks that creating and deleting .iax, .itx and common.ipx files updates both the in-memory
 * entry of the project and apps.store on disk. The assertions come right after each write or
 * delete with no waiting, so the test relies on the workspace listener having done its work by the
 * time the call returns.
 */
package jp.co.eldeto.fw.producer.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.junit.Test;

/** The workspace listener keeps the stock of .iax/.itx/common.ipx files and apps.store in step. */
public class WorkspaceTrackingTest {

	@Test
	public void addedAndRemovedFilesAreTracked() throws Exception {
		IProject p = FrameworkFixture.project("tracked").getProject();
		FrameworkFixture.write(p.getFile("orders.iax"), "<application-config/>");
		FrameworkFixture.write(p.getFile("orders.itx"), "<presentation/>");
		FrameworkFixture.write(p.getFile("common.ipx"), "<project/>");
		// The entry is fetched once and checked again after the delete, so that same object must
		// reflect the removal.
		FrameworkEntry entry = FrameworkPlugin.getStocker().getProject(p);
		assertTrue(Arrays.asList(entry.getAppFiles()).contains("/tracked/orders.iax"));
		assertTrue(Arrays.asList(entry.getTemplateFiles()).contains("/tracked/orders.itx"));
		assertEquals("/tracked/common.ipx", entry.getCommonFile());
		// The store is read from disk, so the paths must be saved to the file and not only kept in
		// memory.
		String store = new String(Files.readAllBytes(FrameworkPlugin.getApplicationFile().toPath()), "UTF-8");
		assertTrue(store, store.contains("/tracked/orders.iax") && store.contains("/tracked/orders.itx"));

		// Deleting through the workspace, rather than through java.io, is what lets the listener
		// see the removal.
		p.getFile("orders.iax").delete(true, null);
		assertFalse(Arrays.asList(entry.getAppFiles()).contains("/tracked/orders.iax"));
		store = new String(Files.readAllBytes(FrameworkPlugin.getApplicationFile().toPath()), "UTF-8");
		assertFalse(store, store.contains("/tracked/orders.iax"));
	}
}
