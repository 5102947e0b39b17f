/*
 * Opens small HTML and JSP files in the visual editors on their Source page, edits the Source
 * page's structured document and checks what saving writes to disk. The static helpers are also
 * called by other tests: file must run before open, because it sets the preference that decides
 * which page the editor opens on. closeEditors runs before and after each test to discard open
 * editors and reset that preference.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import jp.co.eldeto.fw.producer.visualwebeditor.core.AbstractVisualWebEditorManager;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.core.util.StringUtil;
import jp.co.eldeto.fw.producer.visualwebeditor.htmleditor.HTMLMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.jspeditor.JSPMultiPageEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.preferencepage.FormDesignPreferencePage;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 1: the visual JSP and HTML editors edit and save the source on their Source page. */
public class SourcePageTest {

	/**
	 * Has no page directive, so the last test can check that no page encoding is found.
	 */
	static final String PAGE = "<html>\n<head>\n<title>t</title>\n</head>\n<body>\n<p>Hello</p>\n</body>\n</html>\n";

	/** A project with the given file, the editors set to open on their Source page. */
	static IFile file(String project, String name, String text) throws Exception {
		// Value 1 opens the editor on its Source page; it is reset in closeEditors.
		VisualEditorPlugin.getDefault().getPreferenceStore().setValue(FormDesignPreferencePage.PREFERENCE_DESIGN, 1);
		IProject p = ResourcesPlugin.getWorkspace().getRoot().getProject(project);
		// The project is created and opened as needed, and an existing file is deleted, so each
		// call starts from exactly the given text.
		if (!p.exists())
			p.create(null);
		p.open(null);
		IFile f = p.getFile(name);
		if (f.exists())
			f.delete(true, null);
		f.create(new ByteArrayInputStream(text.getBytes("UTF-8")), true, null);
		// Setting the charset makes the editor read and write the file as the UTF-8 bytes created
		// above.
		f.setCharset("UTF-8", null);
		return f;
	}

	static IEditorPart open(IFile f) throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		return IDE.openEditor(page, f, true);
	}

	static IStructuredDocument document(IEditorPart editor) {
		AbstractVisualWebEditorManager manager = ((IMultiEditor) editor).getManager();
		// Edits to this document are what the editor marks dirty and saves.
		return manager.getSourceEditor().getModel().getStructuredDocument();
	}

	static String read(IFile f) throws Exception {
		// force=true reads the file even if the workspace is out of sync with the disk.
		try (java.io.InputStream in = f.getContents(true)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Before
	@After
	public void closeEditors() {
		// false closes without saving, so a dirty editor left by a test does not prompt.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);
		VisualEditorPlugin.getDefault().getPreferenceStore().setToDefault(FormDesignPreferencePage.PREFERENCE_DESIGN);
	}

	@Test
	public void htmlEditorEditsAndSavesTheSource() throws Exception {
		IFile f = file("vweSource", "index.html", PAGE);
		IEditorPart editor = open(f);
		assertTrue(editor instanceof HTMLMultiPageEditor);
		assertEquals(HTMLMultiPageEditor.SOURCE_PAGE_IDX, ((IMultiEditor) editor).getActivePageIndex());
		IDocument doc = document(editor);
		assertEquals(PAGE, doc.get());
		// Replaces the 5 characters of "Hello".
		doc.replace(PAGE.indexOf("Hello"), 5, "Good bye");
		assertTrue(editor.isDirty());
		editor.doSave(null);
		assertFalse(editor.isDirty());
		assertEquals(PAGE.replace("Hello", "Good bye"), read(f));
	}

	@Test
	public void jspEditorRefusesToSaveWithoutLicence() throws Exception {
		String jsp = "<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"UTF-8\" %>\n" + PAGE;
		IFile f = file("vweSource", "index.jsp", jsp);
		IEditorPart editor = open(f);
		assertTrue(editor instanceof JSPMultiPageEditor);
		IDocument doc = document(editor);
		doc.replace(doc.get().indexOf("Hello"), 5, "Good bye");
		// Without a licence the JSP save is refused: the editor stays dirty and the file keeps its
		// bytes.
		editor.doSave(null);
		assertTrue(editor.isDirty());
		assertEquals(jsp, read(f));

		// The page encoding the save checks against the file's charset is read from and written into the directive.
		IStructuredDocument sdoc = document(editor);
		assertEquals("UTF-8", StringUtil.getPageEncoding(sdoc));
		// Only the pageEncoding value is rewritten; contentType's charset stays UTF-8.
		StringUtil.setPageEncoding(sdoc, "Shift_JIS");
		assertTrue(sdoc.get(), sdoc.get().startsWith("<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"Shift_JIS\""));
		assertEquals("Shift_JIS", StringUtil.getPageEncoding(sdoc));
		sdoc.set(PAGE);
		// With no directive the encoding is null, not an empty string.
		assertEquals(null, StringUtil.getPageEncoding(sdoc));
	}
}
