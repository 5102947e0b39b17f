// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.INodeAdapter.
package org.eclipse.wst.sse.core.internal.provisional;

public interface INodeAdapter {
	boolean isAdapterForType(Object type);
}
