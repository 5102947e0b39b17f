// Stand-in for WTP's org.eclipse.wst.sse.ui.internal.properties.ShowPropertiesAction: opens the Properties view.
package org.eclipse.wst.sse.ui.internal.properties;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ShowPropertiesAction extends Action {
	public void run() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null && window.getActivePage() != null) {
			try {
				window.getActivePage().showView(IPageLayout.ID_PROP_SHEET);
			} catch (PartInitException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
