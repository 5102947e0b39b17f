/*
 * Draws a connection wire with an icon from flow/ForwardRefError16.gif held at its midpoint by
 * ConnectionLocator.MIDDLE. The icon label also holds the wire's one source anchor,
 * TERMINAL_1_OUT, with both centering flags set.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.WireNodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.Label;

public class ForwardRefWireFigure extends WireNodeFigure {

	public ForwardRefWireFigure() {
		
		Label img = 
			new Label(FrameworkPlugin.getImage("flow/ForwardRefError16.gif"));
		
		FixedConnectionAnchor anchor = new FixedConnectionAnchor(img);
		anchor.centerV = true;
		anchor.centerH = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_1_OUT, anchor);
		
		add(img, new ConnectionLocator(this, ConnectionLocator.MIDDLE));
	}
}
