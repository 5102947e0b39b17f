/*
 * A Canvas drawn as a title strip above a select box. The paint listener draws a band of 20
 * horizontal lines fading from light blue toward white, then the title in a 16-point bold font at
 * (5,5). computeSize measures the title with that font to report the preferred size. Two colors
 * and the font are created in the constructor and freed by the dispose listener. setTitleLabel
 * only stores new text, which appears at the next paint.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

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

/**
 * <p>Selectbox上部のバータイトル表示するTab
 * </p>
 * 
 */
public class SqlBuilderTitleBar extends Canvas{
    
    private Color white, blue;
    private String title;
    private Font font;
    
    
    /**
     * 设定
     * @param parent 亲Composite,
     * @param title タイトル
     */
    public SqlBuilderTitleBar(Composite parent, String title) {
        // Style 0 means no SWT style bits.
        super(parent, 0);
        
        this.title = title;
        
        white = new Color(getDisplay(), 255, 255, 255);
        blue = new Color(getDisplay(), 128, 128, 255);
        
        font = new Font(getDisplay(), "", 16, SWT.BOLD);
        //レイアウト設定
        GridLayout layout = new GridLayout();
        setLayout(layout);
        // numColumns and marginWidth are set after setLayout, which still works because GridLayout
        // reads its fields when the layout runs.
        layout.numColumns = 1;
        layout.marginWidth = 0;
        
        // Stretches horizontally only when the parent uses GridLayout.
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        //このComposite基调色(白)
        setBackground(white);
        // Frees the Colors and the Font created above, which SWT does not release on its own.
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
        // Disposes blue, white and font in turn; each was created exactly once in the constructor.
        blue.dispose();
        white.dispose();
        font.dispose();
    }

    
    protected void paint(GC gc) {
        Point point = getSize();
        
        // The original foreground is saved so the title text is not drawn in the last gradient
        // shade.
        Color temp = gc.getForeground();
        int y = 0;
        
        // 上端に青のグラデーション線を描画
        for(int shade = 215; shade < 255; shade += 2){
            // Shade runs 215, 217 … 253, which gives 20 lines at y = 0 to 19 with colors from
            // (215,215,255) to (253,253,255). Each Color is disposed right after its line is
            // drawn.
            Color color = new Color(null, shade, shade, 255);
            gc.setForeground(color);
            gc.drawLine(0, y, point.x, y);
            color.dispose();
            y++;
        }
        
        gc.setForeground(temp);
        
        //文字列
        gc.setFont(font);
        if(title != null) {
            // Passing true draws the text transparently, so the gradient behind the glyphs stays
            // visible.
            gc.drawText(title, 5, 5, true); //文字列描画位置
        }
    }
    
    /**
     * <p>Title表示領域計算
     * </p>
     * 
     * @param wHint int
     * @param hHint int
     * @return Point
     */
    public Point computeSize(int wHint, int hHint, boolean changed) {
        int width = 0;
        int height = 0;
        
        if(title != null) {
            GC gc = new GC(this);
            gc.setFont(font);
            Point extent = gc.stringExtent(title);
            gc.dispose();
            
            // Adds the 5-pixel text offset used in paint, and later 2 more. For example, a 100x20
            // text extent gives 105x25, and the method returns 107x27. With no title and no hints
            // the result is 2x2.
            width += extent.x + 5;
            height = Math.max(height, extent.y) + 5;
        }

        // A hint other than SWT.DEFAULT replaces the measured size, but the 2-pixel padding is
        // still added.
        if(wHint != SWT.DEFAULT) {
            width = wHint;
        }
        
        if(hHint != SWT.DEFAULT) {
            height = hHint;
        }
        
        return new Point(width + 2, height + 2);
    }
    
    /**
     * <p>Title表示
     * </p>
     * 
     * @param label String
     */
    public void setTitleLabel(String label){
        // The label is not redrawn here; it changes on screen only after the next repaint.
        this.title = label;
    }
}
