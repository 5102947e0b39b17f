/*
 * Draws a window node as a white box inside a standard draw2d FrameBorder with white title text;
 * children are placed by XYLayout. Unlike the popup window, it has no icon and keeps the default
 * title bar background.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FrameBorder;
import org.eclipse.draw2d.TitleBarBorder;
import org.eclipse.draw2d.XYLayout;

/**
 * ウィンドウフィギュア。<br>
 *
 */
public class StartWindowFigure extends NodeFigure {

	private FrameBorder border = null;

	/**
	 * コンストラクタ。
	 */
	public StartWindowFigure() {
		super();
		init();
	}

	/**
	 * コントローラを初期化する。
	 */
	protected void init() {

		border = new FrameBorder();
		((TitleBarBorder)(border.getInnerBorder())).setTextColor(ColorConstants.white);

		// 境界線を適用する。
		setBorder(border);

		// コントローラの内容を装飾する。
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);

		setLayoutManager(new XYLayout());
	}

   /**
    * タイトルを設定する。
    * 
    * @param title タイトル
    */
   public void setTitle(String title) {
        // Appends a space after the title.
        if (border != null)
            border.setLabel(title + " ");
   }
}
