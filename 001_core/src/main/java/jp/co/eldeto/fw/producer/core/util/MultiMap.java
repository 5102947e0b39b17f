/*
 * Stores values under key arrays of a fixed length, using nested HashMaps with one level for each
 * key except the last. root_list keeps the values in insertion order for values(). get, put,
 * remove and containsKey act only when the array length equals depth. Other lengths give null or
 * false. lookupMap creates missing levels as it walks, so even get and containsKey can add empty
 * maps.
 */
package jp.co.eldeto.fw.producer.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMap {

	private Map root_map = new HashMap();

	private List root_list = new ArrayList();

	private int depth = 1;

	public MultiMap(int depth) {
		// A depth of zero or less keeps the default of 1.
		if (depth > 0) this.depth = depth;
	}

	public void clear() {
		root_map.clear();
		root_list.clear();
	}

	public Map lookupMap(Object[] keys) {
		Map map = root_map;

		for (int i=0;i < keys.length - 1; i++) {

			Object value = map.get(keys[i]);
			// A non-HashMap value found at an intermediate level is overwritten by a new empty
			// map.
			if (!(value instanceof HashMap)) {
				value = new HashMap();
				map.put(keys[i], value);
			}

			map = (Map) value;

		}
		return map;
	}

	public Object get(Object[] keys) {
		Object result = null;

		if (keys.length == this.depth) {
			Map map = lookupMap(keys);
			result = map.get(keys[keys.length - 1]);
		}

		return result;
	}

	public Object put(Object[] keys, Object value) {
		Object result = null;

		if (keys.length == this.depth) {
			Map map = lookupMap(keys);
			result = map.put(keys[keys.length - 1], value);
			// Replacing a value removes the old one from the list and appends the new one, so
			// putting b over a moves b to the end of values().
			this.root_list.remove(result);
			this.root_list.add(value);
		}

		return result;
	}

	public Object remove(Object[] keys) {
		Object result = null;

		if (keys.length == this.depth) {
			Map map = lookupMap(keys);
			result = map.remove(keys[keys.length - 1]);
			this.root_list.remove(result);
		}

		return result;
	}

	public boolean containsKey(Object[] keys) {

		if (keys.length == this.depth) {
			Map map = lookupMap(keys);
			return map.containsKey(keys[keys.length - 1]);
		} else {
			return false;
		}

	}

	public List values() {
		// A copy is returned, so callers cannot change the internal order list.
		return new ArrayList(this.root_list);
	}

}
