/*
 * Draw2d ellipse whose preferred size is made square, so that it draws as a circle rather than an
 * oval.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.geometry.Dimension;

public class Circle extends Ellipse {
    
    /**
     * Circle コンストラクタ.
     */
    public Circle() {
        super();
    }

    /**
     * 
     * @see org.eclipse.draw2d.Ellipse#getPreferredSize(int, int)
     */
    public Dimension getPreferredSize(int wHint, int hHint) {
        Dimension dim = super.getPreferredSize(wHint, hHint);
        // The larger side wins, so the content still fits. For example, a 30x50 preferred size
        // becomes 50x50.
        int maxDim = Math.max(dim.height, dim.width);

        return new Dimension(maxDim, maxDim);
    }

}
