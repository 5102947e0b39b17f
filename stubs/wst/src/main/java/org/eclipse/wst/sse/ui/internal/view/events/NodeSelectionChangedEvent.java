// Stand-in for WTP's org.eclipse.wst.sse.ui.internal.view.events.NodeSelectionChangedEvent.
package org.eclipse.wst.sse.ui.internal.view.events;

import java.util.EventObject;
import java.util.List;

public class NodeSelectionChangedEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final List fSelectedNodes;

	public NodeSelectionChangedEvent(Object source, List selectedNodes) {
		super(source);
		fSelectedNodes = selectedNodes;
	}

	public List getSelectedNodes() {
		return fSelectedNodes;
	}
}
