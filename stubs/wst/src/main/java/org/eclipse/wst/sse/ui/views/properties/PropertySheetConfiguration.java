// Stand-in for WTP's org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration: maps text selections to DOM nodes.
package org.eclipse.wst.sse.ui.views.properties;

import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.wst.sse.core.internal.provisional.IStructuredModel;
import org.eclipse.wst.sse.core.internal.provisional.IndexedRegion;

public class PropertySheetConfiguration {
	/** A text selection in an editor of a structured model becomes the DOM node at its offset. */
	public ISelection getInputSelection(IWorkbenchPart selectingPart, ISelection selection) {
		if (selection instanceof ITextSelection && selectingPart != null) {
			IStructuredModel model = selectingPart.getAdapter(IStructuredModel.class);
			if (model != null) {
				IndexedRegion node = model.getIndexedRegion(((ITextSelection) selection).getOffset());
				return node == null ? StructuredSelection.EMPTY : new StructuredSelection(node);
			}
		}
		return selection;
	}

	public IPropertySourceProvider getPropertySourceProvider(IPropertySheetPage page) {
		return null;
	}

	public void unconfigure() {
	}
}
