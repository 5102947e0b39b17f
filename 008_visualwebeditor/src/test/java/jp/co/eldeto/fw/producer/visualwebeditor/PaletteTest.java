/*
 * Checks that the palette view shows the drawers that fit the active editor. A JSP editor is
 * opened and activated with the view showing, the visible top-level drawers and the entries of the
 * html drawer are read from the palette root, and then activating an HTML editor must leave only
 * the html drawer visible.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.views.ViewPalette;

import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/** Job 4: the palette view shows the drawers of the active editor. */
public class PaletteTest {

	@After
	public void closeEditors() {
		new SourcePageTest().closeEditors();
	}

	/**
	 * Collects the labels of visible top-level containers in root order; hidden drawers are
	 * skipped, and every root child is cast to PaletteContainer.
	 */
	private static List<String> visibleDrawers() {
		List<String> labels = new ArrayList<>();
		for (Object o : ViewPalette.getPlatteViewRoot().getChildren())
			if (((PaletteContainer) o).isVisible())
				labels.add(((PaletteContainer) o).getLabel());
		return labels;
	}

	@Test
	public void paletteShowsTheDrawersOfTheActiveEditor() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart jsp = SourcePageTest.open(SourcePageTest.file("vwePalette", "a.jsp", SourcePageTest.PAGE));
		page.showView(ViewPalette.ID);
		// Activating after showView lets the open view see the JSP editor become active.
		page.activate(jsp);
		List<String> drawers = visibleDrawers();
		assertTrue(drawers.toString(), drawers.contains("html") && drawers.contains("jsp standard tag")
				&& drawers.contains("imart common tag") && drawers.contains("imart workflow tag"));
		// The index from visibleDrawers matches the root's children only if no hidden drawer comes
		// before "html".
		PaletteContainer html = (PaletteContainer) ViewPalette.getPlatteViewRoot().getChildren().get(drawers.indexOf("html"));
		List<String> entries = new ArrayList<>();
		for (Object e : html.getChildren())
			entries.add(((PaletteEntry) e).getLabel());
		assertTrue(entries.toString(), entries.contains("Table") && entries.contains("Text Field"));

		IEditorPart htmlEditor = SourcePageTest.open(SourcePageTest.file("vwePalette", "a.html", SourcePageTest.PAGE));
		page.activate(htmlEditor);
		// The list must hold exactly one label, "html", so every other drawer is hidden.
		assertEquals(List.of("html"), visibleDrawers());
	}
}
