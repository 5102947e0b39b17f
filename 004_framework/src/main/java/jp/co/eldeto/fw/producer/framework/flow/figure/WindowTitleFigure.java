/*
 * Draws a window-title node: a white, beveled box whose vertical ToolbarLayout holds one title bar
 * row. That row is itself a Label with a horizontal ToolbarLayout holding the title text and then
 * an icon. init builds the row once from the constructor, and the three setters then change its
 * color, icon and text, so each relies on init having run.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import jp.co.eldeto.fw.producer.core.shapes.figures.NodeFigure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.SchemeBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * ウィンドウタイトルフィギュア。<br>
 *
 */
public class WindowTitleFigure extends NodeFigure {

	private Label icon = null;

	private Label titleBar = null;

	private Label title = null;

	/**
	 * Light colors on the first edge set and dark ones on the second give the box a raised look.
	 */
	protected static final SchemeBorder.Scheme SCHEME_WINDOW = new SchemeBorder.Scheme(
	  new Color[] {ColorConstants.button, ColorConstants.buttonLightest, ColorConstants.button},
	  new Color[] {ColorConstants.buttonDarkest, ColorConstants.buttonDarker, ColorConstants.button}
	);

	/**
	 * コンストラクタ。
	 */
	public WindowTitleFigure() {
		super();
		init();
	}

	/**
	 * コントローラを初期化する。
	 */
	protected void init() {

		SchemeBorder border = new SchemeBorder(SCHEME_WINDOW);
		setBorder(border);

		// コントローラの内容を装飾する。
		setOpaque(true);
		setBackgroundColor(ColorConstants.white);

		// レイアウトを定義する。
		ToolbarLayout layout = new ToolbarLayout();
		layout.setVertical(true);
		setLayoutManager(layout);

		setTitleLabel();
	}

	/**
	 * The title is added before the icon, so the text sits to the left of the icon.
	 */
	private void setTitleLabel() {
		titleBar = new Label();

		ToolbarLayout titleLayout = new ToolbarLayout();
		titleLayout.setVertical(false);
		titleBar.setLayoutManager(titleLayout);

		title = new Label();
		title.setOpaque(true);
		titleBar.add(title);

		icon = new Label();
		icon.setOpaque(true);
		titleBar.add(icon);

		add(titleBar);
	}

	/**
	 * The color goes on the row label; title and icon are separate opaque labels inside it.
	 */
	public void setTitleBarBackgroundColor(Color color) {
		titleBar.setBackgroundColor(color);
	}

	public void setIcon(Image iconImage) {
		icon.setIcon(iconImage);
	}

	public void setTitle(String titleName) {
		title.setText(titleName);
	}
}
