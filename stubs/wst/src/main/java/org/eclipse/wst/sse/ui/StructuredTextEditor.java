// Stand-in for WTP's org.eclipse.wst.sse.ui.StructuredTextEditor: a text editor for HTML/JSP whose document carries a DOM model.
package org.eclipse.wst.sse.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.wst.html.core.internal.format.HTMLFormatProcessorImpl;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.sse.ui.internal.StructuredTextViewer;

public class StructuredTextEditor extends TextEditor {
	private static final StructuredDocumentProvider PROVIDER = new StructuredDocumentProvider();

	protected void initializeEditor() {
		super.initializeEditor();
		setDocumentProvider(PROVIDER);
	}

	public IStructuredModel getModel() {
		if (getDocumentProvider() == null || getEditorInput() == null)
			return null;
		IDocument document = getDocumentProvider().getDocument(getEditorInput());
		return document instanceof BasicStructuredDocument ? ((BasicStructuredDocument) document).getModel() : null;
	}

	public StructuredTextViewer getTextViewer() {
		return (StructuredTextViewer) getSourceViewer();
	}

	public IEditorPart getEditorPart() {
		return this;
	}

	protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles) {
		StructuredTextViewer viewer = createStructedTextViewer(parent, ruler, styles);
		getSourceViewerDecorationSupport(viewer);
		return viewer;
	}

	protected StructuredTextViewer createStructedTextViewer(Composite parent, IVerticalRuler verticalRuler, int styles) {
		return new StructuredTextViewer(parent, verticalRuler, getOverviewRuler(), isOverviewRulerVisible(), styles);
	}

	protected void createActions() {
		super.createActions();
		Action format = new Action("Format") {
			public void run() {
				new HTMLFormatProcessorImpl().formatModel(getModel());
			}
		};
		setAction("FormatDocument", format);
		Action formatActive = new Action("Format Active Elements") {
			public void run() {
				org.eclipse.jface.text.ITextSelection s = (org.eclipse.jface.text.ITextSelection) getSelectionProvider().getSelection();
				new HTMLFormatProcessorImpl().formatModel(getModel(), s.getOffset(), s.getLength());
			}
		};
		setAction("FormatActiveElements", formatActive);
		setAction("Preferences.ContextAction", new Action("Preferences...") {
			public void run() {
				PreferencesUtil.createPreferenceDialogOn(getSite().getShell(), null, null, null).open();
			}
		});
	}

	public <T> T getAdapter(Class<T> required) {
		if (IStructuredModel.class.equals(required))
			return required.cast(getModel());
		return super.getAdapter(required);
	}
}
