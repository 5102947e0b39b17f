package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * window-close events.
 *  
 *
 */
public interface CloseWindowListener extends SWTEventListener {
	/**
	 * This method is called when window-close events are received.
	 * 
	 * @param event the <code>WindowEvent</code> for the window which should be closed.
 */
	public void close(WindowEvent event);
}
