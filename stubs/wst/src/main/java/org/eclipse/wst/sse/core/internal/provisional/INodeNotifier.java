// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.INodeNotifier.
package org.eclipse.wst.sse.core.internal.provisional;

public interface INodeNotifier {
	INodeAdapter getAdapterFor(Object type);
}
