/*
 * Orders objects by where their exact runtime class sits in a registered list of classes, so
 * classes registered earlier sort first.
 */
package jp.co.eldeto.fw.producer.core.models;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class InstanceComparator implements Comparator {
	private List instances = new ArrayList();
	public InstanceComparator(){}
	public InstanceComparator(Class[] instance) {
		addAllInstance(instance);
	}
	public void addInstance(Class instance) {
		instances.add(instance);
	}
	public void addAllInstance(Class[] instance) {
		for(int idx = 0; idx < instance.length; idx++) {
			addInstance(instance[idx]);
		}
	}
	public void clear() {
		instances.clear();
	}
	public void remove(int index) {
		instances.remove(index);
	}
	public void size() {
		instances.size();
	}
	/**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object o1, Object o2) {
		// Each loop stops at the first equal class, so a class missing from the list leaves the
		// index at the list size. Unregistered objects, including subclasses of registered
		// classes, sort after all registered ones and tie with each other. Example: with [A, B],
		// an A against a C gives 0 against 2, so -1.
		int idx1 = 0;
		for(idx1 = 0; idx1 < instances.size(); idx1++) {
			if(instances.get(idx1).equals(o1.getClass())){
				break;
			}
		}
		int idx2 = 0;
		for(idx2 = 0; idx2 < instances.size(); idx2++) {
			if(instances.get(idx2).equals(o2.getClass())) {
				break;
			}
		}
		if(idx1 < idx2){
			return -1;
		} else if(idx1 > idx2) {
			return 1;
		} else {
			return 0;
		}
	}

}
