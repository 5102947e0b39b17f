/*
 * Caches one SWT Color per RGB value, so repeated lookups share one instance until dispose
 * releases them all.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * XMLTagScanner の色を RGB ごとに一つ作って保持する<br>
 */
public class ColorManager {

	private Map<RGB, Color> colorTable = new HashMap<RGB, Color>();

	public Color getColor(RGB rgb) {
		Color color = colorTable.get(rgb);
		if (color == null) {
			// Display.getCurrent returns null off the UI thread, so the first lookup of a value
			// has to run on that thread.
			color = new Color(Display.getCurrent(), rgb);
			colorTable.put(rgb, color);
		}
		return color;
	}

	public void dispose() {
		for (Color color : colorTable.values()) {
			color.dispose();
		}
		colorTable.clear();
	}
}
