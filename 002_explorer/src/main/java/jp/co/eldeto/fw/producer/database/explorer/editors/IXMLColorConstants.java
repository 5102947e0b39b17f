/*
 * Defines the STRING color as RGB(0, 128, 0), a dark green.
 */
package jp.co.eldeto.fw.producer.database.explorer.editors;

import org.eclipse.swt.graphics.RGB;

/**
 * XMLTagScanner の色定数<br>
 */
public interface IXMLColorConstants {
	RGB STRING = new RGB(0, 128, 0);
}
