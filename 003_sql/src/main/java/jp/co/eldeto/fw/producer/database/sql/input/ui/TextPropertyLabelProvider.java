/*
 * Lazily created shared label provider that returns no image for any element and keeps
 * LabelProvider's default text.
 */
package jp.co.eldeto.fw.producer.database.sql.input.ui;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TextPropertyLabelProvider extends LabelProvider {

	public static TextPropertyLabelProvider INSTANCE() {
		if (instance == null) {
			instance = new TextPropertyLabelProvider();
		}
		return instance;
	}

	private static TextPropertyLabelProvider instance = null;

	public Image getImage(Object element) {
		return null	;
	}

}
