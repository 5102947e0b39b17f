// Stand-in for WTP's org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory.
package org.eclipse.wst.sse.core.internal.provisional;

public interface INodeAdapterFactory {
	INodeAdapter adapt(INodeNotifier target);
	boolean isFactoryForType(Object type);
}
