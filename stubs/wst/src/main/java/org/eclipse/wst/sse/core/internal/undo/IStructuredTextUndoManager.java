// Stand-in for WTP's org.eclipse.wst.sse.core.internal.undo.IStructuredTextUndoManager.
package org.eclipse.wst.sse.core.internal.undo;

public interface IStructuredTextUndoManager {
	void undo();
	void redo();
	boolean undoable();
	boolean redoable();
}
