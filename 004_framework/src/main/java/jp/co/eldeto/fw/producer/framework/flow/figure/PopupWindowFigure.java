/*
 * Draws a popup window node: a white box framed by a WindowBorder whose title bar shows an icon
 * and the title in white text on a fixed colored background. Children are placed by an XYLayout
 * from their constraints. init runs once from the constructor, and setTitle changes only the
 * border's label.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;
import jp.co.eldeto.fw.producer.framework.FrameworkPlugin;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.TitleBarBorder;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * ポップアップウィンドウフィギュア。<br>
 *
 */
public class PopupWindowFigure extends NodeFigure {

	/**
	 * Set in init; setTitle does nothing while it is null.
	 */
	private WindowBorder border = null;

	/**
	 * All instances share these SWT colors on the default display.
	 */
	private static final Color title_bg_color = new Color(Display.getDefault(), 0, 204, 255);
	private static final Color title_fg_color = new Color(Display.getDefault(), 255, 255, 255);

	private String icon  = "flow/PopupWindowDeco16_2.gif";

	/**
	 * コンストラクタ。
	 */
	public PopupWindowFigure() {
		super();
		init();
	}

	/**
	 * コントローラを初期化する。
	 */
	protected void init() {

		border = new WindowBorder();

		Image image =FrameworkPlugin.getImage(icon);
		border.setIcon(image);

		// The title colors are set on the inner title bar border, reached through this cast.
		TitleBarBorder titleBarBorder = (TitleBarBorder)border.getInnerBorder();
		titleBarBorder.setTextColor(title_fg_color);
		titleBarBorder.setBackgroundColor(title_bg_color);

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
        // A space is appended after the title text, as StartWindowFigure also does.
        if (border != null)
            border.setLabel(title + " ");
   }
}
