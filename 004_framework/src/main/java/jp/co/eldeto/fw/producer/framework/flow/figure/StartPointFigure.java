/*
 * Draws a start point node as an icon label with a tooltip, in a vertical FlowLayout. setImage
 * creates the icon and registers four outgoing connection anchors on it, one per edge, and
 * updateText later changes the tooltip text. toString returns a fixed constant instead of figure
 * details.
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

/**
 * 開始ポイントフィギュア。<br>
 *
 */
public class StartPointFigure extends NodeFigure {

	private Label img = null;

	private Label label = null;

	public StartPointFigure() {
        // false makes the flow vertical; alignment 0 places children at the top and left, with 3
        // pixels between them.
        FlowLayout layout = new FlowLayout(false);
        layout.setMajorAlignment(0);
        layout.setMajorSpacing(3);
        layout.setMinorAlignment(0);
        layout.setMinorSpacing(3);
		setLayoutManager(layout);
	}

	/**
	 * 固定コネクションアンカーを設定する。
	 */
	private void setAnchor(IFigure figure) {

		// 固定コネクションアンカー
		FixedConnectionAnchor anchor = null;

		// 上端
		anchor = new FixedConnectionAnchor(figure);
		// The anchors are placed on the icon rather than on the whole figure, so connections leave
		// from the icon's edges, one per output terminal constant.
		anchor.centerH = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_1_OUT, anchor);

		// 右端
		anchor = new FixedConnectionAnchor(figure);
		anchor.leftToRight = false;
		anchor.centerV = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_2_OUT, anchor);

		// 下端
		anchor = new FixedConnectionAnchor(figure);
		anchor.topDown = false;
		anchor.centerH = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_3_OUT, anchor);

		// 左端
		anchor = new FixedConnectionAnchor(figure);
		anchor.centerV = true;
		addSourceConnectionAnchor(ShapeModel.TERMINAL_4_OUT, anchor);

	}

	/**
	 * 開始ポイントを設定する。
	 * 
	 * @param text ツールチップの文字列。
	 * @param image 開始ポイントを表現するアイコン。
	 */
	public void setImage(String text, Image image) {

		// A null image leaves the figure empty with no anchors, and since label stays null,
		// updateText does nothing.
		if (null == image) {
			return;
		}

		// Each call adds one more icon label and registers the anchors again on the new label
		// under the same terminal keys.
		img = new Label(image);
		add(img);

		// ツールチップを設定する。
		label = new Label(text);
		img.setToolTip(label);

		setAnchor(img);
	}

	/**
	 * ツールチップの文字列を更新する。
	 * 
	 * @param text ツールチップの文字列。
	 */
	public void updateText(String text) {

		// No effect until setImage has run with a non-null image.
		if (null == label) {
			return;
		}
		label.setText(text);
		label.repaint();
	}

	public String toString(){
		return FwConst.CONTROLLER_NAME;
	}}
