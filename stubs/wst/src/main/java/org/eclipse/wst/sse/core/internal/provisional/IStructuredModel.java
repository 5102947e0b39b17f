// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.IStructuredModel (members the visual editor calls).
package org.eclipse.wst.sse.core.internal.provisional;

import java.io.IOException;

import org.eclipse.wst.sse.core.internal.model.FactoryRegistry;
import org.eclipse.wst.sse.core.internal.provisional.text.IStructuredDocument;
import org.eclipse.wst.sse.core.internal.undo.IStructuredTextUndoManager;

public interface IStructuredModel {
	IStructuredDocument getStructuredDocument();
	IStructuredModel newInstance() throws IOException;
	IStructuredTextUndoManager getUndoManager();
	void addModelStateListener(IModelStateListener listener);
	void removeModelStateListener(IModelStateListener listener);
	String getBaseLocation();
	void setBaseLocation(String location);
	FactoryRegistry getFactoryRegistry();
	IndexedRegion getIndexedRegion(int offset);
	boolean isDirty();
}
