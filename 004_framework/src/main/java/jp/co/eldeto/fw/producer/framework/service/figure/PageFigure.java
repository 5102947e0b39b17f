/*
 * Draws a page node as an icon label stacked above a text label, with four outgoing and four
 * incoming connection anchors keyed by PageModel terminal ids. The labels and anchors exist only
 * after setImage gets a non-null image; until then updateText and updateImage do nothing.
 * updateImage swaps the icon on the existing label, so the anchors built on that label stay
 * attached to the same figure.
 */
package jp.co.eldeto.fw.producer.framework.service.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.FixedConnectionAnchor;
import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.framework.FwConst;
import jp.co.eldeto.fw.producer.framework.service.models.PageModel;

import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Image;

/**
 * Page図形を表現するクラスです。
 * 
 */
public class PageFigure extends NodeFigure {

    private Label label	= null;
    private Label img	= null;

    public PageFigure() {
        // Vertical flow, so the icon sits above the text with 3 pixels of spacing.
        FlowLayout layout = new FlowLayout(false);
        layout.setMajorAlignment(FlowLayout.ALIGN_LEFTTOP);
        layout.setMajorSpacing(3);
        layout.setMinorAlignment(FlowLayout.ALIGN_LEFTTOP);
        layout.setMinorSpacing(3);
        setLayoutManager(layout);
    }

    /**
     * The argument is the icon label; terminals 3 and C attach to the text label, so label must be
     * assigned first. Each output terminal is built with the same settings as its input twin: 1
     * with A, 2 with B, 3 with C, 4 with D.
     */
    private void setAnchor(IFigure parent) {
        FixedConnectionAnchor anchor = new FixedConnectionAnchor(parent);
        anchor.centerH = true;
        addSourceConnectionAnchor(PageModel.TERMINAL_1_OUT, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.leftToRight = false;
        anchor.centerV = true;
        addSourceConnectionAnchor(PageModel.TERMINAL_2_OUT, anchor);

        anchor = new FixedConnectionAnchor(label);
        anchor.topDown = false;
        anchor.centerH = true;
        addSourceConnectionAnchor(PageModel.TERMINAL_3_OUT, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.centerV = true;
        addSourceConnectionAnchor(PageModel.TERMINAL_4_OUT, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.centerH = true;
        addTargetConnectionAnchor(PageModel.TERMINAL_A_IN, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.leftToRight = false;
        anchor.centerV = true;
        addTargetConnectionAnchor(PageModel.TERMINAL_B_IN, anchor);

        anchor = new FixedConnectionAnchor(label);
        anchor.topDown = false;
        anchor.centerH = true;
        addTargetConnectionAnchor(PageModel.TERMINAL_C_IN, anchor);

        anchor = new FixedConnectionAnchor(parent);
        anchor.centerV = true;
        addTargetConnectionAnchor(PageModel.TERMINAL_D_IN, anchor);
    }


    /**
     * アイコンを設定します。
     *
     * @param text		テキスト
     * @param image		アイコン
     */
	public void setImage(String text, Image image) {
    	// A null image leaves the figure with no labels and no anchors.
    	if(image == null){
    		return;
    	}

    	img = new Label(image);
    	add(img);

    	label = new Label(text);
    	add(label);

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
    
    /**
     * アイコンのイメージを更新します。
     *
     * @param image		アイコン
     */
    public void updateImage(Image image){
    	// A null image keeps the current icon.
    	if(image == null){
    		return;
    	}
    	
    	if(img != null){
    		img.setIcon(image);
    		img.repaint();
    	}
    }
	
	@Override
	public String toString() {
		return FwConst.PAGE_NAME;
	}
}
