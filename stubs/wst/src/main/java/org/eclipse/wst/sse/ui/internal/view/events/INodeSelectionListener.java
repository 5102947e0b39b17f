// Stand-in for WTP's org.eclipse.wst.sse.ui.internal.view.events.INodeSelectionListener.
package org.eclipse.wst.sse.ui.internal.view.events;

public interface INodeSelectionListener {
	void nodeSelectionChanged(NodeSelectionChangedEvent event);
}
