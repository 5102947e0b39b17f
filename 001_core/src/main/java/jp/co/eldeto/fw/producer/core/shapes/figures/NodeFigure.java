/*
 * A draw2d figure that keeps source and target anchors keyed by terminal name in a
 * ConnectionAnchors instance. The add, remove and clear methods edit its two maps directly, and
 * lookups by point, name or anchor are delegated to it. The target list is returned as an
 * AnchorVector, so clearing that list also empties the target map.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import java.util.Vector;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;

/**
 * 端子名つきのコネクションアンカーを持つノードの図形です。
 */
public class NodeFigure extends Figure implements ShapeNodeFigure {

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

	/** ターゲットのアンカー。返した Vector を clear() するとアンカーが消えます。 */
	public Vector getTargetConnectionAnchors() {
		// A fresh snapshot is built on each call. Only clear() reaches back to the map; adding to
		// or removing from the vector leaves the anchors unchanged.
		return new AnchorVector(anchors.targets);
	}

	public void clearTargetConnectionAnchors() {
		anchors.targets.clear();
	}

	public void clearSourceConnectionAnchors() {
		anchors.sources.clear();
	}

	/** 子図形を置く図形（既定はこの図形） */
	public IFigure getTargetFigure() {
		return this;
	}

	/** 元の表を clear() で空にする Vector */
	private static class AnchorVector extends Vector<ConnectionAnchor> {
		private static final long serialVersionUID = 1L;
		private final java.util.Map<String, ConnectionAnchor> table;

		AnchorVector(java.util.Map<String, ConnectionAnchor> table) {
			// Vector's collection constructor copies the current values, so anchors added to the
			// map later do not show up in this vector.
			super(table.values());
			this.table = table;
		}

		public void clear() {
			super.clear();
			table.clear();
		}
	}
}
