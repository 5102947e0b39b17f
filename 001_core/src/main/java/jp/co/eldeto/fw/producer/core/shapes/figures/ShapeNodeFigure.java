/*
 * Contract for node figures that keep connection anchors keyed by terminal name, in separate
 * source and target sets. Implementers map terminal names to anchors and anchors back to names,
 * look up an anchor for a canvas point, and can clear either set. Anchors have to be registered
 * for a terminal before connections can find them by that name.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import java.util.Vector;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;

public interface ShapeNodeFigure {

    /**
     * Registers anchor a under the terminal name in the source set, where connections begin.
     */
    public abstract void addSourceConnectionAnchor(String terminal, ConnectionAnchor a);

    public abstract void addTargetConnectionAnchor(String terminal, ConnectionAnchor a);

    /**
     * Drops the source anchor registered under this terminal name.
     */
    public abstract void removeSourceConnectionAnchor(String terminal);

    public abstract void removeTargetConnectionAnchor(String terminal);

    /**
     * @return ConnectionAnchor
     */
    public abstract ConnectionAnchor connectionAnchorAt(Point p);

    /**
     * @return ConnectionAnchor
     */
    public abstract ConnectionAnchor getConnectionAnchor(String terminal);

    /**
     * @return String
     */
    public abstract String getConnectionAnchorName(ConnectionAnchor c);

    /**
     * @return ConnectionAnchor
     */
    public abstract ConnectionAnchor getSourceConnectionAnchorAt(Point p);

    /**
     * @return Vector
     */
    public abstract Vector getSourceConnectionAnchors();

    /**
     * @return ConnectionAnchor
     */
    public abstract ConnectionAnchor getTargetConnectionAnchorAt(Point p);

    /**
     * @return Vector
     */
    public abstract Vector getTargetConnectionAnchors();

    /**
     * Empties the whole target anchor set at once.
     */
    public abstract void clearTargetConnectionAnchors();

    public abstract void clearSourceConnectionAnchors();

}
