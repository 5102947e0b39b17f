package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * window-open events.
 * 
 */
public interface OpenWindowListener extends SWTEventListener {
/**
 * This method is called when an event is received for opening a new window.
 * 
 * @param event the WindowEvent which indicates the Browser requested for the new window.
*/
	public void open(WindowEvent event);
}
