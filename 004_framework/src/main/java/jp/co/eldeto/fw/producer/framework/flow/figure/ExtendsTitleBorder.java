/*
 * A title-bar border that paints its own header: a filled band holding an optional icon followed
 * by the label text, aligned left, center or right. The band height is the taller of text and
 * icon, plus the padding's top and bottom. calculateInsets reserves exactly that height above the
 * figure's content, so painting and layout agree.
 */
package jp.co.eldeto.fw.producer.framework.flow.figure;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.TitleBarBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ExtendsTitleBorder extends TitleBarBorder {


	/**
	 * Shared by every instance as the initial fill until setBackgroundColor replaces it.
	 */
	private static Color defaultColor = ColorConstants.menuBackgroundSelected;
	
	public ExtendsTitleBorder() {
		super();
	}	
	
	public ExtendsTitleBorder(String label) {
		super();
		
		setLabel(label);
	}	
	
	/**
	 * テキストの位置
	 */
	private int textAlignment = PositionConstants.LEFT;
	/**
	 * テキストのパッディング
	 */
	private Insets padding = new Insets(1, 3, 2, 2);
	
	/**
	 * 背景色
	 */
	private Color fillColor  = defaultColor;
	private Image icon;
	private Dimension iconSize;

	/**
	 * テキスト、ラベル間のギャップ
	 */
	private int gap = 3;

	
	@Override
	protected Insets calculateInsets(IFigure figure) {
		// Example: text 15 high, no icon, default padding of 1 top and 2 bottom gives a top inset
		// of 15 + 3 = 18; the other sides are zero.
		return new Insets(getHeight(figure) + padding.getHeight(), 0, 0, 0);
	}
	
	/**
	 * 背景色を取得する。
	 * 
	 * @return カラー
	 */
	protected Color getBackgroundColor() {
		return fillColor;
	}	
	
	@Override
	protected Insets getPadding() {
		return this.padding;
	}
	
	/**
	 * テキストの位置を取得する。
	 * 
	 * @return
	 */
	public int getTextAlignment(){
		return this.textAlignment;
	}	
	
	public boolean isOpaque() {
		return true;
	}
	
	public void paint(IFigure figure, Graphics g, Insets insets) {
		tempRect.setBounds(getPaintRectangle(figure,insets));
		
		
		Rectangle rec = tempRect;
		// rec is the inherited tempRect itself, not a copy. Its height is clamped to the header
		// band, so clipping and filling stay out of the figure body.
		rec.height = Math.min(rec.height, getHeight(figure) + padding.getHeight());
		g.clipRect(rec);
		g.setBackgroundColor(fillColor);
		g.fillRectangle(rec);
		
		// イメージ描画
		
		int x = rec.x + padding.left;
		int y = rec.y + padding.top;
		int height = getHeight(figure);
		if (icon != null) {
			Dimension iSize = getIconSize();
			
			// Centers the icon in the band: a band of 16 and an icon of 12 give an offset of 2.
			// The text then starts the gap plus the icon width further right.
			int ajust = (height - iSize.height) / 2;
			int iy = y + ajust;
			int ix = x;
			
			g.drawImage(this.icon, ix, iy);
			x = x + gap + iSize.width;
		}
		
		
		
		Dimension tSize = getTextExtents(figure);
		int ajust = (height - tSize.height) / 2;
		int tx = x;
		if (textAlignment == PositionConstants.CENTER) {
			// Centers the text in the width left after the icon. Example: rec x 0, width 100, no
			// icon, default padding and text 40 wide give tx = 3 + (100 - 2 - 3 - 40) / 2 = 30.
			tx = x + (rec.right() - padding.right - x - tSize.width) / 2;
		} else if (textAlignment == PositionConstants.RIGHT) {
			tx = rec.right() - padding.right - tSize.width;
		}
		int ty = y + ajust;
		
		// テキスト描画		
		g.setFont(getFont(figure));
		g.setForegroundColor(getTextColor());
		g.drawString(getLabel(), tx, ty);
	}
	@Override
	public void setBackgroundColor(Color color) {
		fillColor = color;
	}
	
	public void setPadding(int all) {
		this.padding = new Insets(all);
		invalidate();
	}

	public void setPadding(Insets pad) {
		padding = pad;
		invalidate();
	}


	public void setTextAlignment(int align) {
		this.textAlignment = align;
	}
	
	
	public void setIcon(Image icon) {
		// Passing the same image skips the work. Otherwise the cached size is reset and recomputed
		// from the new image, and stays null when the icon is removed.
		if (this.icon == icon) {
			return;
		}
		
		this.icon = icon;
		setIconSize(null);
		if (this.icon != null) {
			Dimension size = new Dimension(this.icon);
			setIconSize(size);
		}
	}
	
    public Image getIcon() {
		return this.icon;
	}
	
    
    private void setIconSize(Dimension size) {
		iconSize = size;
	}

	private Dimension getIconSize() {
		return this.iconSize;
	}

    private void calculatePlacement() {
		if (icon == null) {
			return;
		}
		
	}
    
    private int getHeight(IFigure figure) {
		int height = 0;
		
		Dimension tSize = getTextExtents(figure);
		Dimension iSize = getIconSize();
		
		height = tSize.height;
		if (iSize != null) {
			height = Math.max(height, iSize.height);
		}
		
		return height;
	}
    
	public Dimension getPreferredSize(IFigure figure) {
		//横幅
		Dimension tSize = getTextExtents(figure);
		Dimension iSize = getIconSize();
		
		int h = getHeight(figure);
		
		// The width covers the text plus the gap and icon only; padding is not added.
		int w = tSize.width;
		if (iSize != null) {
			w += gap + iSize.width;
		}		
		
		Dimension result = new Dimension(w, h);
		return result;
	}  
	
	
}
