package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * location-changed events.
 * 
 */
public interface LocationListener extends SWTEventListener {
	/**
	 * This method is called when the current location is about to be changed.
	 * <p>
	 * Typically, listeners might implement this method in order to
	 * block navigation to specific urls.  
	 * </p>
	 *
	 * @param event <code>event.location</code>contains the url 
	 * that the browser is about to automatically navigate to.  Set event.doit 
	 * to false if you do not want the browser to navigate to that URL.
 */
	public void changing(LocationEvent event);
	
	/**
	 * This method is called after the current location has been changed.
	 *
	 * @param event <code>event.location</code> contains the url 
	 * that the browser is now displaying.
	 * <code>event.top</code> will be true if this event is for the top
	 * browser frame.
	 */
	public void changed(LocationEvent event);
}
