/*
 * Joins the SWT mouse and key listener contracts so one object can receive both.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.core;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;

public interface ICursorListener extends MouseListener,KeyListener{

}
