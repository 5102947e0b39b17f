/*
 * Drives the editor's element actions and wizards on the workbench UI thread and checks the markup
 * they write into an open page's source document. Each test opens a file through SourcePageTest,
 * places the cursor with caret, runs an action or dialog, and reads the document back. Dialogs are
 * answered by walking their widget tree with collect, setting fields and firing Selection directly
 * on buttons. answerWizard is called before activate so that its queued task runs once the
 * action's dialog is showing and is the active shell.
 */
package jp.co.eldeto.fw.producer.visualwebeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import jp.co.eldeto.fw.producer.visualwebeditor.action.CreateHrAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.CreateTextAction;
import jp.co.eldeto.fw.producer.visualwebeditor.action.extend.JspForwardAction;
import jp.co.eldeto.fw.producer.visualwebeditor.core.IMultiEditor;
import jp.co.eldeto.fw.producer.visualwebeditor.views.InvokeTool;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateImartJ2eeFrameWizard;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.CreateLinkWizardPage;
import jp.co.eldeto.fw.producer.visualwebeditor.wizard.FileSelectDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.junit.After;
import org.junit.Test;

/** Job 2: with the Source page active, the element actions (run from the palette) insert their markup at the cursor. */
public class ElementActionTest {

	/**
	 * Runs after every test so editors opened by one test do not stay open for the next.
	 */
	@After
	public void closeEditors() {
		new SourcePageTest().closeEditors();
	}

	/** When the action's wizard opens, types the values into its text fields in order and presses Finish. */
	static void answerWizard(String... values) {
		// asyncExec defers the work until the display next processes events, which the modal
		// wizard opened by the following activate call does; getActiveShell is then expected to be
		// that wizard.
		Display.getDefault().asyncExec(() -> {
			Shell shell = Display.getDefault().getActiveShell();
			List<Control> all = new ArrayList<>();
			collect(shell, all);
			// Values are used in widget-tree order by editable Text fields only, and fields past
			// values.length keep their text, so ("q", "v", "10", "20") fills the first four
			// editable fields.
			int i = 0;
			for (Control c : all)
				if (c instanceof Text && ((Text) c).getEditable() && i < values.length)
					((Text) c).setText(values[i++]);
			// The "&" is stripped because mnemonic markers in a label would break the comparison
			// with "Finish".
			for (Control c : all)
				if (c instanceof Button && ((Button) c).getText().replace("&", "").equals("Finish"))
					((Button) c).notifyListeners(SWT.Selection, null);
		});
	}

	/**
	 * Pre-order walk, with the parent before its children, so the list follows the on-screen tree
	 * order that answerWizard relies on.
	 */
	private static void collect(Control c, List<Control> all) {
		all.add(c);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				collect(child, all);
	}

	/**
	 * A zero-length selection is a bare cursor at offset, which the actions use as the insert
	 * position.
	 */
	private static void caret(IEditorPart editor, int offset) {
		((IMultiEditor) editor).getManager().getSourceEditor().getSelectionProvider().setSelection(new TextSelection(offset, 0));
	}

	@Test
	public void elementActionsInsertAtTheCursor() throws Exception {
		String jsp = "<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"UTF-8\" %>\n" + SourcePageTest.PAGE;
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweActions", "form.jsp", jsp));
		IDocument doc = SourcePageTest.document(editor);
		// Every step resets the cursor to this same offset, so each insertion lands before the
		// markup inserted by the step before: first <hr>, then the input ahead of <hr>, then the
		// forward ahead of the input.
		int at = jsp.indexOf("</body>");

		caret(editor, at);
		new InvokeTool(new CreateHrAction()).activate();
		assertEquals(jsp.substring(0, at) + "<hr>" + jsp.substring(at), doc.get());

		caret(editor, at);
		answerWizard("q", "v", "10", "20");
		new InvokeTool(new CreateTextAction()).activate();
		// The input directly followed by <hr> confirms it was placed at the old offset, ahead of
		// the earlier insertion.
		assertTrue(doc.get(), doc.get().contains("<input type=\"text\" name=\"q\" value=\"v\" size=\"10\" maxlength=\"20\"><hr></body>"));

		caret(editor, at);
		answerWizard("next.jsp");
		new InvokeTool(new JspForwardAction()).activate();
		assertTrue(doc.get(), doc.get().contains("<jsp:forward page=\"next.jsp\"/><input"));
	}

	@Test
	public void theFramesetWizardNeedsRowsAndColsAndWritesBoth() throws Exception {
		String jsp = "<%@ page contentType=\"text/html; charset=UTF-8\" pageEncoding=\"UTF-8\" %>\n" + SourcePageTest.PAGE;
		IEditorPart editor = SourcePageTest.open(SourcePageTest.file("vweActions", "frames.jsp", jsp));
		caret(editor, jsp.indexOf("</body>"));
		WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), new CreateImartJ2eeFrameWizard(((IMultiEditor) editor).getManager()));
		// Without blocking, open returns at once, so this thread can fill the fields and press
		// Finish itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			List<Control> all = new ArrayList<>();
			collect(dialog.getShell(), all);
			// The rows and cols fields are filled; the application and service fields stay empty.
			String[] values = { "50%,*", "*" };
			int i = 0;
			for (Control c : all)
				if (c instanceof Text && ((Text) c).getEditable() && i < values.length)
					((Text) c).setText(values[i++]);
			for (Control c : all)
				if (c instanceof Button && ((Button) c).getText().replace("&", "").equals("Finish")) {
					// Finish must already be enabled with only rows and cols filled.
					assertTrue(c.isEnabled());
					c.notifyListeners(SWT.Selection, new Event());
				}
		} finally {
			// Closing in finally keeps a failed assertion from leaving the dialog open.
			dialog.close();
		}
		String text = SourcePageTest.document(editor).get();
		assertTrue(text, text.contains("<FRAMESET rows= '50%,*' cols= '*'> </FRAMESET></body>"));
	}

	@Test
	public void theLinkPageMadeWithoutAnEditorFileOpensTheFileDialog() throws Exception {
		IFile f = SourcePageTest.file("vweLink", "a.html", SourcePageTest.PAGE);
		IProjectDescription description = f.getProject().getDescription();
		// Replaces the project's nature list with the Java nature alone.
		description.setNatureIds(new String[] { JavaCore.NATURE_ID });
		f.getProject().setDescription(description, null);
		CreateLinkWizardPage page = new CreateLinkWizardPage();
		page.setManager(((IMultiEditor) SourcePageTest.open(f)).getManager());
		Shell shell = new Shell(Display.getDefault());
		List<String> opened = new ArrayList<>();
		try {
			page.createControl(shell);
			// Queued before Browse is pressed, so it runs inside the file dialog's event loop: it
			// records the title of a shell whose data is a FileSelectDialog and presses Cancel,
			// and return stops after the first Cancel.
			Display.getDefault().asyncExec(() -> {
				for (Shell dialog : Display.getDefault().getShells())
					if (dialog.getData() instanceof FileSelectDialog) {
						opened.add(dialog.getText());
						List<Control> buttons = new ArrayList<>();
						collect(dialog, buttons);
						for (Control c : buttons)
							if (c instanceof Button && ((Button) c).getText().equals("Cancel")) {
								c.notifyListeners(SWT.Selection, new Event());
								return;
							}
					}
			});
			List<Control> all = new ArrayList<>();
			collect(shell, all);
			for (Control c : all)
				if (c instanceof Button && ((Button) c).getText().equals("Browse..."))
					c.notifyListeners(SWT.Selection, new Event());
		} finally {
			shell.dispose();
		}
		// Exactly one file dialog must have opened, and its title must be "Create Link".
		assertEquals("[Create Link]", opened.toString());
	}
}
