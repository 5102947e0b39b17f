package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * window-visibility events.
 * 
 */
public interface VisibilityWindowListener extends SWTEventListener {
/**
 * This method is called when a javascript requests that the containing
 * window should become visible. 
 * 
 * @param event the <code>WindowEvent</code> for the subject window.
 */
	public void show(WindowEvent event);
	
/**
 * This method is called when a javascript requests that the containing
 * window should hide itself.
 * 
 * @param event the <code>WindowEvent</code> for the subject window.
 */
	public void hide(WindowEvent event);
}
