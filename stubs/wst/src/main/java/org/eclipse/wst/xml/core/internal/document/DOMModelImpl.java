// Stand-in for WTP's org.eclipse.wst.xml.core.internal.document.DOMModelImpl: a structured document with its DOM kept in step.
package org.eclipse.wst.xml.core.internal.document;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.wst.sse.core.internal.model.FactoryRegistry;
import org.eclipse.wst.sse.core.internal.provisional.IModelStateListener;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.text.BasicStructuredDocument;
import org.eclipse.wst.sse.core.internal.undo.IStructuredTextUndoManager;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMDocument;
import org.eclipse.wst.xml.core.internal.provisional.document.IDOMModel;
import org.w3c.dom.Node;

public class DOMModelImpl implements IDOMModel, IDocumentListener {
	private BasicStructuredDocument fDocument;
	private final DocumentImpl fDom = new DocumentImpl(this);
	private final boolean fJSP;
	private String fBaseLocation;
	private final FactoryRegistry fRegistry = new FactoryRegistry();
	private final List<IModelStateListener> fListeners = new CopyOnWriteArrayList<>();
	private int fInternal;
	private int fBatch;
	private boolean fDirty;

	public DOMModelImpl(boolean jsp) {
		fJSP = jsp;
		setStructuredDocument(new BasicStructuredDocument());
	}

	public boolean isJSP() {
		return fJSP;
	}

	public void setStructuredDocument(BasicStructuredDocument document) {
		if (fDocument != null)
			fDocument.removeDocumentListener(this);
		fDocument = document;
		document.setModel(this);
		document.addDocumentListener(this);
		DOMBuilder.build(fDom, document);
	}

	public IStructuredDocument getStructuredDocument() {
		return fDocument;
	}

	public IDOMDocument getDocument() {
		return fDom;
	}

	public IStructuredModel newInstance() throws IOException {
		DOMModelImpl m = createInstance();
		m.setBaseLocation(fBaseLocation);
		return m;
	}

	protected DOMModelImpl createInstance() {
		return new DOMModelImpl(fJSP);
	}

	/**
	 * Each call wraps the platform's undo manager for the text, connecting the document to the
	 * registry first if it has none; WTP's IStructuredTextUndoManager also records commands
	 * through beginRecording and endRecording, which this one does not, and here an
	 * ExecutionException comes out as an IllegalStateException.
	 */
	public IStructuredTextUndoManager getUndoManager() {
		if (DocumentUndoManagerRegistry.getDocumentUndoManager(fDocument) == null)
			DocumentUndoManagerRegistry.connect(fDocument);
		final IDocumentUndoManager undo = DocumentUndoManagerRegistry.getDocumentUndoManager(fDocument);
		return new IStructuredTextUndoManager() {
			public void undo() {
				try {
					undo.undo();
				} catch (ExecutionException e) {
					throw new IllegalStateException(e);
				}
			}

			public void redo() {
				try {
					undo.redo();
				} catch (ExecutionException e) {
					throw new IllegalStateException(e);
				}
			}

			public boolean undoable() {
				return undo.undoable();
			}

			public boolean redoable() {
				return undo.redoable();
			}
		};
	}

	public void addModelStateListener(IModelStateListener listener) {
		if (!fListeners.contains(listener))
			fListeners.add(listener);
	}

	public void removeModelStateListener(IModelStateListener listener) {
		fListeners.remove(listener);
	}

	public String getBaseLocation() {
		return fBaseLocation;
	}

	public void setBaseLocation(String location) {
		fBaseLocation = location;
	}

	public FactoryRegistry getFactoryRegistry() {
		return fRegistry;
	}

	public boolean isDirty() {
		return fDirty;
	}

	public void setDirtyState(boolean dirty) {
		if (fDirty != dirty) {
			fDirty = dirty;
			for (IModelStateListener l : fListeners)
				l.modelDirtyStateChanged(this, dirty);
		}
	}

	/** The deepest node whose text holds the offset. */
	public IndexedRegion getIndexedRegion(int offset) {
		Node found = null;
		Node n = fDom;
		outer: while (n != null) {
			for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (c instanceof OffsetNode && ((OffsetNode) c).contains(offset)) {
					found = c;
					n = c;
					continue outer;
				}
			}
			break;
		}
		return (IndexedRegion) found;
	}

	public void documentAboutToBeChanged(DocumentEvent event) {
		for (IModelStateListener l : fListeners)
			l.modelAboutToBeChanged(this);
	}

	/**
	 * Edits from outside (fInternal at zero) are reparsed into the whole DOM here, while WTP
	 * updates only the nodes of the changed regions; edits made through edit() skip this, because
	 * their nodes are changed by the DOM operation.
	 */
	public void documentChanged(DocumentEvent event) {
		if (fInternal == 0)
			DOMBuilder.build(fDom, fDocument);
		setDirtyState(true);
		for (IModelStateListener l : fListeners)
			l.modelChanged(this);
	}

	void begin() {
		fBatch++;
	}

	void end() {
		if (--fBatch == 0)
			resync();
	}

	/** A text edit made for a DOM change: domOp changes the held nodes, then their offsets are read from a fresh parse. */
	void edit(int offset, int length, String text, Runnable domOp) {
		fInternal++;
		try {
			fDocument.replace(offset, length, text);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		} finally {
			fInternal--;
		}
		if (domOp != null) {
			fDom.building = true;
			try {
				domOp.run();
			} finally {
				fDom.building = false;
			}
		}
		if (fBatch == 0)
			resync();
	}

	private void resync() {
		DocumentImpl fresh = new DocumentImpl(this);
		DOMBuilder.build(fresh, fDocument);
		if (!DOMBuilder.copyOffsets(fDom, fresh))
			DOMBuilder.build(fDom, fDocument);
	}
}
