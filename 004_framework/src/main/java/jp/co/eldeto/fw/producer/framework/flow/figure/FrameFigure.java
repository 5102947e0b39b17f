/*
 * A plain container node: opaque white, with a 2-pixel dark border and an XYLayout, so children
 * sit at explicit coordinates. Its title is not painted and is shown only as a tooltip.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.XYLayout;

public class FrameFigure extends NodeFigure {
	
	/**
	 * ツールチップ
	 */
	private Label toolTip = null;	
	
	public FrameFigure() {
		super();
		init();
	}
	
	protected void init() {
		setLayoutManager(new XYLayout());
		setOpaque(true);
		setBorder(new LineBorder(ColorConstants.buttonDarker, 2));
		setBackgroundColor(ColorConstants.white);
	}
	
	public void setTitle(String title) {
		// The tooltip label is created on first use and reused on later calls.
		if (toolTip == null) {
			toolTip = new Label();
			setToolTip(toolTip);
		}
		toolTip.setText(title);
		toolTip.repaint();
	}
}
