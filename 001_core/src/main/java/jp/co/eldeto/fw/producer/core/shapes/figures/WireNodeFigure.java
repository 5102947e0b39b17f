/*
 * A polyline connection that owns named anchors itself, so other wires can be drawn from parts
 * placed on it. Source and target anchors sit in two maps keyed by terminal name inside its own
 * ConnectionAnchors, and lookups by point, name or anchor are delegated to that object, as in
 * NodeFigure.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import java.util.Vector;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;

/**
 * 端子名つきのアンカーを持つワイヤの図形です（ワイヤ上の部品から線を引くため）。
 */
public class WireNodeFigure extends PolylineConnection implements ShapeNodeFigure {

	private ConnectionAnchors anchors = new ConnectionAnchors();

	public void addSourceConnectionAnchor(String terminal, ConnectionAnchor a) {
		anchors.sources.put(terminal, a);
	}

	public void addTargetConnectionAnchor(String terminal, ConnectionAnchor a) {
		anchors.targets.put(terminal, a);
	}

	public void removeSourceConnectionAnchor(String terminal) {
		anchors.sources.remove(terminal);
	}

	public void removeTargetConnectionAnchor(String terminal) {
		anchors.targets.remove(terminal);
	}

	public ConnectionAnchor connectionAnchorAt(Point p) {
		return anchors.connectionAnchorAt(p);
	}

	public ConnectionAnchor getConnectionAnchor(String terminal) {
		return anchors.get(terminal);
	}

	public String getConnectionAnchorName(ConnectionAnchor c) {
		return anchors.getName(c);
	}

	public ConnectionAnchor getSourceConnectionAnchorAt(Point p) {
		return ConnectionAnchors.closest(anchors.sources, p);
	}

	public Vector getSourceConnectionAnchors() {
		return ConnectionAnchors.values(anchors.sources);
	}

	public ConnectionAnchor getTargetConnectionAnchorAt(Point p) {
		return ConnectionAnchors.closest(anchors.targets, p);
	}

	/**
	 * Unlike NodeFigure, this returns ConnectionAnchors.values rather than an AnchorVector, so
	 * clearTargetConnectionAnchors is the way to drop all target anchors.
	 */
	public Vector getTargetConnectionAnchors() {
		return ConnectionAnchors.values(anchors.targets);
	}

	public void clearTargetConnectionAnchors() {
		anchors.targets.clear();
	}

	public void clearSourceConnectionAnchors() {
		anchors.sources.clear();
	}
}
