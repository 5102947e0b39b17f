package jp.co.eldeto.fw.producer.visualwebeditor.browser;

import org.eclipse.swt.internal.SWTEventListener;

/**
 * This listener interface may be implemented in order to receive
 * Title-changed events.
 * 
 */
public interface TitleListener extends SWTEventListener {
	/**
	 * This method is called when the title of the document changes.
	 *
	 * @param event <code>event.title</code> contains the new title of the document.
	 * 	
	 */
	public void changed(TitleEvent event);
}
