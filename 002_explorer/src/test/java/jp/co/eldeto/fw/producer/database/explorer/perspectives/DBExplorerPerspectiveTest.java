package jp.co.eldeto.fw.producer.database.explorer.perspectives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import jp.co.eldeto.fw.producer.database.explorer.ExplorerFixture;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/** Window > Perspective > DB Explorer opens with the explorer tree and the column view. */
public class DBExplorerPerspectiveTest {

	@Test
	public void perspectiveOpensWithItsViews() throws Exception {
		ExplorerFixture.openView();
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		assertEquals(DBExplorerPerspective.class.getName(), page.getPerspective().getId());
		assertNotNull(page.findView(DBExplorerPerspective.DBEXPLORER_VIEW));
		assertNotNull(page.findView(DBExplorerPerspective.TABLE_DATA_VIEW));
	}
}
