/*
 * Holds RGB values as public static fields for other editor classes to build colors from.
 */
package jp.co.eldeto.fw.producer.framework.dao.upgrade.editors;

import org.eclipse.swt.graphics.RGB;

public class HelperColors
{

	public static RGB WINDOWS = new RGB(212, 208, 200);

	public static RGB PROPERTY_TITLE = new RGB(124, 167, 255);

	public static RGB WHITE = new RGB(255, 255, 255);

	public static RGB RED = new RGB(255, 0, 0);

	public static RGB WINDOWS1 = new RGB(192, 192, 192);

}
