// Stand-in for the project's copy of SWT's win32 OleAutomation (IDispatch of an IE object): a handle to a script object in the WebKit page (browser/ieshim.js).
package jp.co.eldeto.fw.producer.visualwebeditor.ole;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.eldeto.fw.producer.visualwebeditor.browser.Browser;

public class OleAutomation {
	/** Member ids: one per lower-cased name (IE names are case-insensitive). */
	private static final Map<String, Integer> IDS = new HashMap<String, Integer>();
	/**
	 * Holds names in first-seen order, and an id is a 1-based index into it, so id n maps back to
	 * NAMES.get(n - 1). Both maps are shared by all instances and guarded by locking IDS.
	 */
	private static final List<String> NAMES = new ArrayList<String>();
	/** The raw DISPIDs of the DOM event properties the code sets. */
	private static final Map<Integer, String> EVENTS = new HashMap<Integer, String>();
	static {
		// Holds pairs of event name and fixed id; the loop keys EVENTS by the id, so name() and
		// setProperty can map the id back to the event name.
		String[] events = {"onhelp", "-2147412099", "onclick", "-2147412104", "ondblclick", "-2147412103", "onkeyup", "-2147412106",
				"onkeydown", "-2147412107", "onkeypress", "-2147412105", "onmouseup", "-2147412109", "onmousedown", "-2147412110",
				"onmousemove", "-2147412108", "onmouseout", "-2147412111", "onmouseover", "-2147412112", "ondragstart", "-2147412077",
				"ondragend", "-2147412062", "ondrag", "-2147412063", "onselectstart", "-2147412075", "ondrop", "-2147412058",
				"oncopy", "-2147412056", "onpaste", "-2147412055", "oncut", "-2147412057"};
		for (int i = 0; i < events.length; i += 2) {
			EVENTS.put(Integer.valueOf(events[i + 1]), events[i]);
		}
	}

	private final Browser browser;
	/**
	 * Index of the object in the page script's table; it is the first argument of each __ole call
	 * and is written as __ole.o[handle] when the object is passed back in.
	 */
	private final int handle;
	/** The page load the object belongs to; -1 for the browser itself. */
	private final int generation;

	public OleAutomation(Browser browser, int handle, int generation) {
		this.browser = browser;
		this.handle = handle;
		this.generation = generation;
	}

	/** Returns null when the object has no member of that name. */
	public int[] getIDsOfNames(String[] names) {
		int[] ids = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			// The browser itself (IWebBrowser2) has its Document also while no page is loaded.
			boolean has = generation < 0 ? names[i].equalsIgnoreCase("document") : Boolean.TRUE.equals(call("has", names[i], null));
			// One unknown name makes the whole lookup return null, discarding any ids already
			// found.
			if (!has) {
				return null;
			}
			synchronized (IDS) {
				// The first lookup of "innerHTML" adds it with id 1, and a later "INNERHTML" finds
				// the same key and also gets 1.
				String key = names[i].toLowerCase();
				Integer id = IDS.get(key);
				if (id == null) {
					NAMES.add(names[i]);
					id = NAMES.size();
					IDS.put(key, id);
				}
				ids[i] = id;
			}
		}
		return ids;
	}

	public Variant getProperty(int dispId) {
		// A stale object or an unknown member gives null here, but for the browser itself it
		// becomes VT_EMPTY.
		Variant result = toVariant(call("get", name(dispId), null));
		if (result == null && generation < 0) {
			return new Variant(Variant.VT_EMPTY, null);
		}
		// HTML text read from the page goes through browser.restore; other strings and types come
		// back as read.
		if (result != null && result.getType() == Variant.VT_BSTR && name(dispId).toLowerCase().matches("outerhtml|innerhtml|htmltext")) {
			return new Variant(browser.restore(result.getString()));
		}
		return result;
	}

	public boolean setProperty(int dispId, Variant value) {
		return setProperty(dispId, new Variant[] {value});
	}

	public boolean setProperty(int dispId, Variant[] values) {
		String event = EVENTS.get(dispId);
		// An event property given a handler pointer, meaning VT_DISPATCH without a script object,
		// registers the pointer's address under the event name; any other value is a plain
		// property write.
		if (event != null && values[0].getType() == Variant.VT_DISPATCH && values[0].getAutomation() == null) {
			return Boolean.TRUE.equals(call("on", event, String.valueOf(values[0].getAddress())));
		}
		return Boolean.TRUE.equals(call("set", name(dispId), toScript(values[0])));
	}

	public Variant invoke(int dispId) {
		return invoke(dispId, new Variant[0]);
	}

	public Variant invoke(int dispId, Variant[] args) {
		// Builds a script array literal; a string a and an int 5 give ["a",5].
		StringBuilder list = new StringBuilder("[");
		for (int i = 0; i < args.length; i++) {
			list.append(i > 0 ? "," : "").append(toScript(args[i]));
		}
		return toVariant(call("call", name(dispId), list.append(']').toString()));
	}

	/**
	 * Uses the same round trip as invoke, with the result discarded.
	 */
	public void invokeNoReply(int dispId) {
		invoke(dispId);
	}

	public void invokeNoReply(int dispId, Variant[] args) {
		invoke(dispId, args);
	}

	public void dispose() {
	}

	private String name(int dispId) {
		String event = EVENTS.get(dispId);
		synchronized (IDS) {
			// Event ids resolve to their event names first; ids outside 1..NAMES.size() resolve to
			// "".
			return event != null ? event : dispId > 0 && dispId <= NAMES.size() ? NAMES.get(dispId - 1) : "";
		}
	}

	private Object call(String function, String member, String argument) {
		// Objects from an earlier page load get null without touching the page; the browser
		// itself, with generation below 0, is never treated as stale.
		if (generation >= 0 && generation != browser.getGeneration()) {
			return null;
		}
		// Handle 4, function get and member title give return __ole.get(4,"title").
		return browser.evaluate("return __ole." + function + "(" + handle + "," + quote(member)
				+ (argument == null ? "" : "," + argument) + ")");
	}

	private String toScript(Variant value) {
		if (value == null) {
			return "null";
		}
		switch (value.getType()) {
		case Variant.VT_BSTR:
			return quote(value.getString());
		case Variant.VT_I4:
			return String.valueOf(value.getInt());
		case Variant.VT_BOOL:
			return String.valueOf(value.getBoolean());
		case Variant.VT_DISPATCH:
			OleAutomation object = value.getAutomation();
			// A script object is passed by reference into the page's table, and a native pointer
			// is passed as its address number.
			return object == null ? String.valueOf(value.getAddress()) : "__ole.o[" + object.handle + "]";
		default:
			// Types without a mapping, such as VT_EMPTY or VT_UNKNOWN, are sent as null.
			return "null";
		}
	}

	private Variant toVariant(Object value) {
		if (value instanceof String) {
			return new Variant((String) value);
		}
		if (value instanceof Boolean) {
			return new Variant(((Boolean) value).booleanValue());
		}
		if (value instanceof Number) {
			// Script numbers are rounded to an int, so 2.5 becomes 3.
			return new Variant((int) Math.round(((Number) value).doubleValue()));
		}
		if (value instanceof Object[]) {
			// An array result stands for a script object whose element 1 is its handle; the new
			// object is bound to the current page load.
			return new Variant(new OleAutomation(browser, ((Number) ((Object[]) value)[1]).intValue(), browser.getGeneration()));
		}
		return null;
	}

	private static String quote(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}
}
