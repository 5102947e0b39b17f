/*
 * Places a connection anchor at a fixed point on its owner figure. getLocation converts the
 * owner's bounds to absolute coordinates, then takes x and y either from the center flags or from
 * the offset measured from the chosen edge.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * 図形の辺（または中央）の決まった位置にあるアンカーです。
 */
public class FixedConnectionAnchor extends AbstractConnectionAnchor {

	/** true：左端から offsetH、false：右端から offsetH */
	public boolean leftToRight = true;
	/** true：上端から offsetV、false：下端から offsetV */
	public boolean topDown = true;
	public int offsetH;
	public int offsetV;
	/** true：横位置を図形の中央にする */
	public boolean centerH;
	/** true：縦位置を図形の中央にする */
	public boolean centerV;

	public FixedConnectionAnchor(IFigure owner) {
		super(owner);
	}

	public Point getLocation(Point reference) {
		Rectangle r = getOwner().getBounds().getCopy();
		getOwner().translateToAbsolute(r);
		// The right and bottom edges count from the last pixel: with r.x 10, width 100, offsetH 5
		// and leftToRight false, x is 110 - 1 - 5 = 104.
		int x = centerH ? r.x + r.width / 2 : leftToRight ? r.x + offsetH : r.right() - 1 - offsetH;
		int y = centerV ? r.y + r.height / 2 : topDown ? r.y + offsetV : r.bottom() - 1 - offsetV;
		return new Point(x, y);
	}

	public Point getReferencePoint() {
		return getLocation(null);
	}
}
