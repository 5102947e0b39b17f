/*
 * Keeps source and target anchors keyed by terminal name and answers two lookups: by name, sources
 * first, and by position, the anchor nearest a point across both tables.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;

/**
 * 端子名ごとのソース・ターゲットのコネクションアンカー（NodeFigure と WireNodeFigure が共有）。
 */
class ConnectionAnchors {

	Hashtable<String, ConnectionAnchor> sources = new Hashtable<String, ConnectionAnchor>(7);
	Hashtable<String, ConnectionAnchor> targets = new Hashtable<String, ConnectionAnchor>(7);

	/** p に一番近いアンカー */
	static ConnectionAnchor closest(Hashtable<String, ConnectionAnchor> table, Point p) {
		ConnectionAnchor closest = null;
		// Compares squared distances, which rank the same as real distances without a square root;
		// an empty table returns null, and on a tie the first anchor enumerated wins.
		long min = Long.MAX_VALUE;
		for (Enumeration<ConnectionAnchor> e = table.elements(); e.hasMoreElements();) {
			ConnectionAnchor c = e.nextElement();
			Point p2 = c.getLocation(null);
			long d = p.getDistance2(p2);
			if (d < min) {
				min = d;
				closest = c;
			}
		}
		return closest;
	}

	ConnectionAnchor connectionAnchorAt(Point p) {
		Hashtable<String, ConnectionAnchor> all = new Hashtable<String, ConnectionAnchor>(sources);
		for (String key : targets.keySet()) {
			// Target keys get a "T" prefix so a target sharing a name with a source does not
			// replace it in the merged table.
			all.put("T" + key, targets.get(key));
		}
		return closest(all, p);
	}

	ConnectionAnchor get(String terminal) {
		if (terminal == null) {
			return null;
		}
		ConnectionAnchor a = sources.get(terminal);
		// A name found in both tables resolves to the source anchor.
		return a != null ? a : targets.get(terminal);
	}

	String getName(ConnectionAnchor c) {
		for (String key : sources.keySet()) {
			if (sources.get(key).equals(c)) {
				return key;
			}
		}
		for (String key : targets.keySet()) {
			if (targets.get(key).equals(c)) {
				return key;
			}
		}
		return null;
	}

	static Vector<ConnectionAnchor> values(Hashtable<String, ConnectionAnchor> table) {
		return new Vector<ConnectionAnchor>(table.values());
	}
}
