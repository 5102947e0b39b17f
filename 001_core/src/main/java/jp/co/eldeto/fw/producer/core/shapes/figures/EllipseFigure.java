/*
 * Node figure that holds one child Circle, drawn with the line style set below. The circle gets
 * its own BorderLayout for any figures placed inside it.
 */
package jp.co.eldeto.fw.producer.core.shapes.figures;

import org.eclipse.draw2d.BorderLayout;

public class EllipseFigure extends NodeFigure {
    protected Circle ellipse = new Circle();

    /**
     * EllipseFigure コンストラクタ.
     */
    public EllipseFigure() {
        super();
        // 点線
        ellipse.setLineStyle(3);
        BorderLayout layout = new BorderLayout();
        ellipse.setLayoutManager(layout);
        add(ellipse);
    }

}
