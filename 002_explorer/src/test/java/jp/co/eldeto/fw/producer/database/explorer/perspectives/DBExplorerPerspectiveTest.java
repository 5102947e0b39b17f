/*
 * Closes the perspective and hides both views, then reopens the perspective and checks that its
 * layout creates the two views again.
 */
package jp.co.eldeto.fw.producer.database.explorer.perspectives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** Window > Perspective > DB Explorer lays out the explorer tree and the column view on a page that shows neither. */
public class DBExplorerPerspectiveTest {

	@Test
	public void perspectiveOpensWithItsViews() throws Exception {
		String id = DBExplorerPerspective.class.getName();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		// Closes only this perspective, without saving, so the page stays open for the rest of the
		// test.
		page.closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(id), false, false);
		for (String view : new String[] { DBExplorerPerspective.DBEXPLORER_VIEW, DBExplorerPerspective.TABLE_DATA_VIEW }) {
			// A view that is not open is skipped, and afterwards neither view may be found.
			if (page.findViewReference(view) != null) {
				page.hideView(page.findViewReference(view));
			}
			assertNull(page.findViewReference(view));
		}
		PlatformUI.getWorkbench().showPerspective(id, window);
		// The switch happens in the same page, so the view references are looked up there.
		assertEquals(id, page.getPerspective().getId());
		assertNotNull(page.findViewReference(DBExplorerPerspective.DBEXPLORER_VIEW));
		assertNotNull(page.findViewReference(DBExplorerPerspective.TABLE_DATA_VIEW));
	}
}
