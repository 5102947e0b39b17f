// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.IModelStateListener.
package org.eclipse.wst.sse.core.internal.provisional;

public interface IModelStateListener {
	void modelAboutToBeChanged(IStructuredModel model);
	void modelChanged(IStructuredModel model);
	void modelDirtyStateChanged(IStructuredModel model, boolean isDirty);
	void modelResourceDeleted(IStructuredModel model);
	void modelResourceMoved(IStructuredModel oldModel, IStructuredModel newModel);
	void modelAboutToBeReinitialized(IStructuredModel structuredModel);
	void modelReinitialized(IStructuredModel structuredModel);
}
