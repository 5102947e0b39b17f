/*
 * Builds the Draw2D figure for a wire: a polyline with a triangular arrowhead at its target end,
 * colored from the wire when one is given.
 */
package jp.co.eldeto.fw.producer.core.shapes.edit;

import jp.co.eldeto.fw.producer.core.shapes.models.Wire;

import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

public class FigureFactory {
	/**
	 * create new wire.
	 * @param wire.
	 * @return wire.
	 */
	public static PolylineConnection createNewWire(Wire wire) {
		PolylineConnection conn = new PolylineConnection();
		//ここで色の設定が可能となる
		if(wire != null){
			conn.setForegroundColor( wire.getColor() );
		}
		//矢印の設定
		PolygonDecoration arrow = new PolygonDecoration();
		arrow.setTemplate(PolygonDecoration.TRIANGLE_TIP);
		// Scales the tip template by 7 along the line and 3.5 across it.
		arrow.setScale(7, 3.5);
		conn.setTargetDecoration(arrow);
		
		return conn;
	}

}
