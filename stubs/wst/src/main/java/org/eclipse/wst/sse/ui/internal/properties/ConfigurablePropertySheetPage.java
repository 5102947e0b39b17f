// Stand-in for WTP's org.eclipse.wst.sse.ui.internal.properties.ConfigurablePropertySheetPage: a property sheet page fed by a configuration.
package org.eclipse.wst.sse.ui.internal.properties;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.PageBookView;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.wst.sse.ui.views.properties.PropertySheetConfiguration;

public class ConfigurablePropertySheetPage extends PropertySheetPage {
	private PropertySheetConfiguration fConfiguration;

	public void setConfiguration(PropertySheetConfiguration configuration) {
		fConfiguration = configuration;
		if (configuration != null)
			setPropertySourceProvider(configuration.getPropertySourceProvider(this));
	}

	/** As WTP's page: a selection from the page book view that shows this page (the Properties view itself) is skipped. */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (part instanceof PageBookView && ((PageBookView) part).getCurrentPage() instanceof IPageBookViewPage
				&& ((IPageBookViewPage) ((PageBookView) part).getCurrentPage()).getSite() == getSite())
			return;
		super.selectionChanged(part, fConfiguration == null ? selection : fConfiguration.getInputSelection(part, selection));
	}
}
