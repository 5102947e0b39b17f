/*
 * Draws a connection wire with an icon from flow/Execute16.gif held at its midpoint. The icon
 * label also carries the wire's one source anchor, TERMINAL_1_OUT, with both centering flags set.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.WireNodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.Label;

public class ActionWireFigure extends WireNodeFigure {

	public ActionWireFigure() {
		
		Label img = 
			new Label(FrameworkPlugin.getImage("flow/Execute16.gif"));
		
		FixedConnectionAnchor anchor = new FixedConnectionAnchor(img);
		anchor.centerV = true;
		anchor.centerH = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_1_OUT, anchor);
		
		// ConnectionLocator.MIDDLE keeps the icon on the wire's midpoint as its endpoints move.
		add(img, new ConnectionLocator(this, ConnectionLocator.MIDDLE));
	}
}
