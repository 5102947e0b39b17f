/*
 * Draws a header strip: a blue-to-white gradient along the top with a bold title over it, sized to
 * fit the title. Colours and font are made in the constructor and released by a dispose listener.
 */
package jp.co.eldeto.fw.producer.core.composite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class TitleBar extends Canvas {

	private Color white;
	private Color blue;
	private String title;
	private Font font;

	public TitleBar(Composite parent, String title) {
		super(parent, SWT.NONE);
		this.title = title;

		// These three resources belong to this widget and are released in widsetDispose when it is
		// disposed.
		white = new Color(getDisplay(), 255, 255, 255);
		blue = new Color(getDisplay(), 128, 128, 255);
		font = new Font(getDisplay(), "", 16, SWT.BOLD);

		GridLayout layout = new GridLayout();
		setLayout(layout);
		layout.numColumns = 1;
		layout.marginWidth = 0;
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		setBackground(white);

		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				widsetDispose(e);
			}
		});
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
	}

	protected void widsetDispose(DisposeEvent e) {
		blue.dispose();
		white.dispose();
		font.dispose();
	}

	protected void paint(GC gc) {
		Point point = getSize();
		Color temp = gc.getForeground();

		int i = 0;
		// Draws one line per step: rg runs 215, 217 and so on up to 253, giving 20 lines at rows 0
		// to 19. Each colour is made and disposed at once. The foreground is then restored, and
		// the title is drawn at (5, 5) with a transparent background.
		for( int rg = 215; rg < 255; rg += 2 ) {
			Color color = new Color(null, rg, rg, 0xFF);
			gc.setForeground(color);
			gc.drawLine(0, i, point.x, i);
			color.dispose();
			i++;
		}
		gc.setForeground(temp);
		gc.setFont(font);
		gc.drawText(title, 5, 5, true);
	}

	/**
	 * Sizes to the title's extent in the bold font plus 5 pixels, lets explicit hints replace
	 * either dimension, then adds 2. An 80 by 20 title gives 87 by 27, and wHint 300 gives width
	 * 302. With no title and no hints the result is 2 by 2.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int width = 0;
		int height = 0;

		// タイトル文字列の大きさに余白を加える
		if( title != null ) {
			GC gc = new GC(this);
			gc.setFont(font);
			Point extent = gc.stringExtent(title);
			gc.dispose();

			width += extent.x + 5;
			height = Math.max(height, extent.y) + 5;
		}

		if( wHint != SWT.DEFAULT )
			width = wHint;
		if( hHint != SWT.DEFAULT )
			height = hHint;

		return new Point(width + 2, height + 2);
	}
}
