/*
 * Viewer filter that passes an element when it is an instance of any registered class, and passes
 * every element while no class is registered.
 */
package jp.co.eldeto.fw.producer.core.composite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * 登録したクラスのインスタンスだけを表示するフィルタです。クラスが未登録の場合はすべて表示します。
 */
public class InstanceFilter extends ViewerFilter {

	private List<Class> instances = new ArrayList<Class>();

	public InstanceFilter() {
	}

	public InstanceFilter(Class cls) {
		addInstance(cls);
	}

	public void addInstance(Class cls) {
		// Null is ignored, so new InstanceFilter(null) shows everything.
		if (cls != null) {
			instances.add(cls);
		}
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (instances.isEmpty()) {
			return true;
		}
		for (Class cls : instances) {
			if (cls.isInstance(element)) {
				return true;
			}
		}
		return false;
	}
}
