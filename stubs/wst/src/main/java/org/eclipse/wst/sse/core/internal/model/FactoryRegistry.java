// Stand-in for WTP's org.eclipse.wst.sse.core.internal.model.FactoryRegistry: adapter factories of a model.
package org.eclipse.wst.sse.core.internal.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;
import org.eclipse.wst.sse.core.internal.provisional.INodeAdapterFactory;
import org.eclipse.wst.sse.core.internal.provisional.INodeNotifier;

public class FactoryRegistry {
	private final List<INodeAdapterFactory> factories = new ArrayList<>();

	/** Returns the factory for the type; a plain one (adapting to nothing) when none is registered. */
	public INodeAdapterFactory getFactoryFor(Object type) {
		for (INodeAdapterFactory f : factories) {
			if (f.isFactoryForType(type))
				return f;
		}
		INodeAdapterFactory plain = new INodeAdapterFactory() {
			public INodeAdapter adapt(INodeNotifier target) {
				return target == null ? null : target.getAdapterFor(type);
			}
			public boolean isFactoryForType(Object t) {
				return t == type;
			}
		};
		factories.add(plain);
		return plain;
	}
}
