/*
 * Shared SWT colors for drawing shapes, added on top of the Draw2D color constants so implementing
 * classes can use both sets by simple name.
 */
package jp.co.eldeto.fw.producer.core.shapes;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.swt.graphics.Color;

/**
 * シェイプ描画用の色定数.
 */
public interface ShapeColorConstants extends ColorConstants {
	public final static Color shapeGreen =new Color(null,40, 100, 70);
	public final static Color shapePrimarySelectedColor =new Color(null,10, 36, 106);
	/**
	 * Mixes the primary selection color with the inherited button color, so this shade follows the
	 * platform button color.
	 */
	public final static Color shapeSecondarySelectedColor= FigureUtilities.mixColors(shapePrimarySelectedColor, button);
	public final static Color shapeBackgroundBlue = new Color(null, 200, 200, 240);
}
