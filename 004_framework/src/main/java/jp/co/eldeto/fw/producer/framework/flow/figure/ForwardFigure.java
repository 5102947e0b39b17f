/*
 * Renders a forward node as one image label whose tooltip carries its name. setImage adds the
 * label and registers eight anchors on it: source terminals 1 to 4 and target terminals A to D.
 * The anchors come in four pairs of matching flag settings. updateText changes only the tooltip
 * text.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.core.shapes.models.ShapeModel;
import jp.co.eldeto.fw.producer.framework.FwConst;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Image;

public class ForwardFigure extends NodeFigure {

	private Label img = null;

	private Label label = null;
	
	
	public ForwardFigure() {

		FlowLayout layout = new FlowLayout(false);
		layout.setMajorAlignment(FlowLayout.ALIGN_LEFTTOP);
		layout.setMajorSpacing(3);
		layout.setMinorAlignment(FlowLayout.ALIGN_LEFTTOP);
		layout.setMinorSpacing(3);
		setLayoutManager(layout);
	}
	
	/**
	 * アンカーを設定する。
	 * 
	 * @param label
	 */
	private void setAnchor(IFigure label) {
		
		// Anchors are built in matching pairs: 1 and A with centerH; 2 and B with leftToRight
		// cleared and centerV; 3 and C with topDown cleared and centerH; 4 and D with centerV.
		FixedConnectionAnchor anchor = new FixedConnectionAnchor(label);
		anchor.centerH = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_1_OUT, anchor);
	
		anchor = new FixedConnectionAnchor(label);
		anchor.leftToRight = false;
		anchor.centerV = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_2_OUT, anchor);

		anchor = new FixedConnectionAnchor(label);
		anchor.topDown = false;
		anchor.centerH = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_3_OUT, anchor);
		
		anchor = new FixedConnectionAnchor(label);
		anchor.centerV = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_4_OUT, anchor);
		
		
		anchor = new FixedConnectionAnchor(label);
		anchor.centerH = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_A_IN, anchor);
		
		anchor = new FixedConnectionAnchor(label);
		anchor.leftToRight = false;
		anchor.centerV = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_B_IN, anchor);		
		
		anchor = new FixedConnectionAnchor(label);
		anchor.topDown = false;
		anchor.centerH = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_C_IN, anchor);
	
		anchor = new FixedConnectionAnchor(label);
		anchor.centerV = true;
		addTargetConnectionAnchor(ShapeModel.TERMINAL_D_IN, anchor);		
	}

	public void setImage(String name, Image image) {
		
		// A null image leaves the figure empty, with no anchors and no tooltip, so updateText then
		// does nothing.
		if (image == null) return;
		
		img = new Label(image);
		add(img);
		label = new Label(name);
		img.setToolTip(label);
		setAnchor(img);
	}
	
	public void updateText(String text) {
		if (label != null) {
			label.setText(text);
			label.repaint();
		}
	}
	
	@Override
	public String toString() {
		// Returns the controller name constant, not any model data.
		return FwConst.CONTROLLER_NAME;
	}
	
}
