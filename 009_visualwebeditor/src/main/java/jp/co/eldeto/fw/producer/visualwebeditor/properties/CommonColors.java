package jp.co.eldeto.fw.producer.visualwebeditor.properties;

import org.eclipse.swt.graphics.RGB;

/**
 * 特定の用途に依らないColor定義
 *
 */
public class CommonColors {
    
    /** Colour of Windows */
    public static RGB WINDOWS = new RGB(212,208,200);

    /** Colour of Property Title */
    public static RGB PROPERTY_TITLE = new RGB(124,167,255);

    /** RGB for WHITE */
    public static RGB WHITE = new RGB(255,255,255);

    /** RGB for RED */
    public static RGB RED = new RGB(255,0,0);

    /** for Windows */
    public static RGB WINDOWS1 = new RGB(192,192,192);
}
