/*
 * Draws a controller node as an icon label stacked above a centered text label, with four outgoing
 * and four incoming connection anchors keyed by ControllerModel terminal ids. The constructor only
 * sets the layout. The labels and anchors appear when setImage receives a non-null image, and
 * updateText changes the caption only after that.
 */
package jp.co.eldeto.fw.producer.framework.service.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.ControllerModel;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Image;

/**
 * Controller図形を表現するクラスです。
 * 
 */
public class ControllerFigure extends NodeFigure {

    private Label	label	= null;
    private Label	img		= null;

    public ControllerFigure() {
        // Vertical flow, so the children added in setImage stack top to bottom, 3 pixels apart.
        FlowLayout layout = new FlowLayout(false);
        layout.setMajorAlignment(FlowLayout.ALIGN_LEFTTOP);
        layout.setMajorSpacing(3);
        layout.setMinorAlignment(FlowLayout.ALIGN_LEFTTOP);
        layout.setMinorSpacing(3);
        setLayoutManager(layout);
    }

    /**
     * The argument is the icon label, which carries six of the anchors. Terminals 3 and C attach
     * to the text label instead, so label must be set before this runs. Each output is built like
     * its input twin: 1 with A, 2 with B, 3 with C, 4 with D.
     */
    private void setAnchor(IFigure parent) {
        FixedConnectionAnchor anchor = new FixedConnectionAnchor(parent);
        anchor.centerH = true;
        addSourceConnectionAnchor(ControllerModel.TERMINAL_1_OUT, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.leftToRight = false;
        anchor.centerV = true;
        addSourceConnectionAnchor(ControllerModel.TERMINAL_2_OUT, anchor);

        anchor = new FixedConnectionAnchor(label);
        anchor.topDown = false;
        anchor.centerH = true;
        addSourceConnectionAnchor(ControllerModel.TERMINAL_3_OUT, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.centerV = true;
        addSourceConnectionAnchor(ControllerModel.TERMINAL_4_OUT, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.centerH = true;
        addTargetConnectionAnchor(ControllerModel.TERMINAL_A_IN, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.leftToRight = false;
        anchor.centerV = true;
        addTargetConnectionAnchor(ControllerModel.TERMINAL_B_IN, anchor);

        anchor = new FixedConnectionAnchor(label);
        anchor.topDown = false;
        anchor.centerH = true;
        addTargetConnectionAnchor(ControllerModel.TERMINAL_C_IN, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.centerV = true;
        addTargetConnectionAnchor(ControllerModel.TERMINAL_D_IN, anchor);
    }
    
    /**
     * アイコンを設定します。
     *
     * @param text		テキスト
     * @param image		アイコン
     */
	public void setImage(String text, Image image) {
    	// Without an image nothing is added, so the figure keeps no labels and no anchors, and
    	// updateText does nothing.
    	if(image == null){
    		return;
    	}

    	img = new Label(image);
    	add(img);
    	img.setIconAlignment(PositionConstants.LEFT);
    	
    	label = new Label(text);
    	add(label);
    	label.setLabelAlignment(PositionConstants.CENTER);
    	
    	// Runs last because the anchors for terminals 3 and C wrap the label created just above.
    	setAnchor(img);
    }


    /**
     * ラベルのテキストを更新します。
     *
     * @param text		テキスト
     */
    public void updateText(String text) {
    	if(label != null){
    		label.setText(text);
    		label.repaint();
    	}
    }

	@Override
	public String toString() {
		return FwConst.CONTROLLER_NAME;
	}
}
