/*
 * A FrameBorder whose title bar is an ExtendsTitleBorder, so it can show an icon next to the
 * label; PopupWindowFigure uses it.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import org.eclipse.draw2d.FrameBorder;
import org.eclipse.draw2d.SchemeBorder;
import org.eclipse.swt.graphics.Image;

/**
 * ウィンドウ枠。<br>
 * ウィンドウの枠について、タイトルバーを拡張する。
 *
 */
public class WindowBorder extends FrameBorder {

	/**
	 * コンストラクタ
	 */
	public WindowBorder() {
	}

	/**
	 * コンストラクタ
	 * 
	 * @param label タイトルバー
	 */
	public WindowBorder(String label) {
		setLabel(label);
	}

	/**
	 * ボーダーを生成する。
	 */
	protected void createBorders() {
		// Called by the FrameBorder constructor, so the inner border is already an
		// ExtendsTitleBorder before either constructor body here runs; the outer bevel uses
		// FrameBorder's frame scheme.
		inner = new ExtendsTitleBorder();
		outer = new SchemeBorder(SCHEME_FRAME);
	}

	public void setIcon(Image image) {
		// The cast holds because createBorders made the inner border this type.
		ExtendsTitleBorder titleBorder = (ExtendsTitleBorder)getInnerBorder();
		titleBorder.setIcon(image);
	}
}
