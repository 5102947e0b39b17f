package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * statusText-changed events.
 * 
 */
public interface StatusTextListener extends SWTEventListener {
	/**
	 * This method is called when the status text changes.
	 *
	 * @param event <code>event.text</code> contains the new statusText value.
	 * 	
	 */
	public void changed(StatusTextEvent event);
}
